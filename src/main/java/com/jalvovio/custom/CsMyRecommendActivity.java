/*
 * Shows the user's invite QR code and shares an invite link. onCreate decodes the background at
 * full size, then the Share task asks the server for the share URL, title and uid. The reply fills
 * mUrl, mTitle and mInvitecode and calls CreateQRImage. That method writes a 400x400 QR PNG of
 * mUrl + mInvitecode on a worker thread and shows it on the UI thread. The invite button refuses
 * to share until mUrl has been set by that reply.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsShareInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.QRCodeUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.verify.ShareUils;

import java.io.File;

import org.json.JSONObject;

/**
 * 推荐给好友的二维码界面
 */
public class CsMyRecommendActivity extends BaseActivity implements
		OnClickListener {
	private Context mContext;
	private RelativeLayout mBackLayout, mRecomendLayout;
	private Bitmap bmp;
	private Drawable drawblw;
	private Button mInvateBtn;
	private ImageView mImageView;
	private String mUrl;
	private String mUrl2       = Contants.HOST + "/qrapi/qrcode?d=" + Contants.HOST + "/user/register?invite=phone";
	private String mInvitecode, mTitle;
	private Resources res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_my_invate);
		mContext = this;
		init();
		setData();
		setListener();
	}

	private void init() {
		mInvateBtn = (Button) findViewById(R.id.cs_invate_btn);
		mBackLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		BarUtils.setBar(this, "我的二维码", R.drawable.cs_top_back, 0, true, false);
		mRecomendLayout = (RelativeLayout) findViewById(R.id.cs_recommend_layout);
		// setDrawabletoBitmap assigns bmp here, and onDestroy later recycles it.
		mRecomendLayout.setBackground(setDrawabletoBitmap());
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 这个值是设置取样大小的，假设为2,那么图片的宽高都为原来的1/2，
		// 图片的大小就为原来的1/4,inSampleSize只能为整数。
		options.inSampleSize = 4;
		mImageView = (ImageView) findViewById(R.id.create_qr_iv);
		
	}

	private void setListener() {
		mInvateBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清理bmp的内存
		if (!bmp.isRecycled()) {
			bmp.recycle();
		}

	}

	private void setData() {
		new Share(HttpPostDate.setShare(ShareHelper.getUserId(mContext),"1")).execute();
	}

	// 获取文件存储根目录路径
	private String getFileRoot(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}

	private void CreateQRImage() {
		// The millisecond timestamp gives each call its own file, such as qr_<millis>.png, so
		// repeated replies never overwrite an earlier image.
		final String filePath = getFileRoot(mContext) + File.separator + "qr_"
				+ System.currentTimeMillis() + ".png";

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The encoded text is mUrl + mInvitecode, and the decoded cslogo bitmap is passed
				// along. The file write runs off the UI thread, and the ImageView is updated only
				// on success, through runOnUiThread.
				boolean success = QRCodeUtil.createQRImage(mUrl
						+ mInvitecode, 400, 400, BitmapFactory.decodeResource(
						getResources(), R.drawable.cslogo), filePath);
				if (success) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mImageView.setImageBitmap(BitmapFactory
									.decodeFile(filePath));
						}
					});
				}
			}
		}).start();
	}

	private Drawable setDrawabletoBitmap() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// 读取图片
		bmp = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.cs_my_invate, options);
		// 创建一个drawable
		drawblw = new BitmapDrawable(bmp);
		return drawblw;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 邀请好友
		if (id == R.id.cs_invate_btn) {
			// The share title and address come with the share-info reply.
			if (mUrl == null) {
				Utils.showToast(mContext, "分享信息还未加载完整，请稍等");
				return;
			}
			// initImagePath runs 200 ms later, after share() below has already been called.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ShareUils.initImagePath(CsMyRecommendActivity.this);
				}
			}, 200);
			new ShareUils(this, mTitle, "recommend", mUrl
					+ mInvitecode).share();
		} else if (id == R.id.cs_left_layout) {
			finish();
		}
	}

	/**
	 * 请求分享信息
	 */
	class Share extends BaseTask1 {

		public Share(JSONObject lists) {
			super(true, mContext, Contants.CS_SHARE, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				if (result != null) {
					CsShareInfo mShareInfo = JsonTools.jsonObj(
							result, CsShareInfo.class);
					mUrl = mShareInfo.getUrl();
					mTitle = mShareInfo.getTitle();
					// A uid of "0" appends the stored user number as the invite code; any other
					// uid leaves it empty, so the QR code and shared link hold just mUrl.
					if ("0".equals(mShareInfo.getUid())) {
						mInvitecode = ShareHelper.getUserNumShared(mContext);
					} else {
						mInvitecode = "";
					}
					CreateQRImage();
				}
			}else {
				// On failure mUrl stays null, so the invite button keeps showing its wait message.
				Utils.showToast(mContext, "网络异常，请重新尝试");
			}
		}
	}
}
