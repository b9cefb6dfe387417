/*
 * Lets the advisor pick a qualification image from the gallery, previews it and, on confirm,
 * uploads it and submits its URL with the user data. onActivityResult decodes the chosen image
 * into mBitmap, which the confirm tap requires. The upload returns a URL that is added as
 * picture_url to the JSON from HttpPostDate.setUserData. ADMyself.CommitChange then posts that
 * JSON and closes this screen when the post succeeds.
 */
package com.jalvovio.advisor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovio.base.AliyunOSS;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:资质认证，从图库选一张资质图片上传，提交后等待审核
 */
public class ADcertification extends BaseActivityAd implements View.OnClickListener {
	/**
	 * Request code passed with the gallery intent and matched in onActivityResult to recognise its
	 * result.
	 */
	private static final int GALLERY_REQUEST_CODE = 2;
	private Context mContext;
	private ImageView mImage;
	private TextView mSure;
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_certification);
		mContext = this;
		initActionBarWithTitle("资质认证");
		mImage = (ImageView) findViewById(R.id.ad_certification_image);
		mSure = (TextView) findViewById(R.id.ad_certification_sure);
		mImage.setOnClickListener(this);
		mSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mImage) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, GALLERY_REQUEST_CODE);
		} else if (v == mSure) {
			if (mBitmap == null) {
				Utils.showToast(mContext, "请选择资质图片");
			} else if (!HttpUtil.netWorkStatus(mContext)) {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			} else {
				// The file name joins the user id and the current milliseconds; user 12 at 1000 ms
				// gives "12_1000.jpg", so uploads at different times get different names.
				String name = ShareHelper.getUserId(mContext) + "_" + System.currentTimeMillis() + ".jpg";
				String url = AliyunOSS.sendImage(this, mBitmap, "report", name, null);
				JSONObject json = HttpPostDate.setUserData(mContext, 3);
				try {
					json.put("picture_url", url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new ADMyself.CommitChange(mContext, Contants2.UserData, json) {
					@Override
					public void getData(String result, int resultOk) {
						// The parent's handling runs first; the screen then closes only when the
						// result is RESULT_OK.
						super.getData(result, resultOk);
						if (resultOk == RESULT_OK) {
							finish();
						}
					}
				}.execute();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of the width and height, about 1/16 of the pixels; a 4000x3000
			// image becomes 1000x750, which keeps the bitmap small.
			options.inSampleSize = 4;
			try {
				mBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()), null, options);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// When decoding returns null, mBitmap is null, so a later confirm tap asks for an
			// image again.
			if (mBitmap != null) {
				mImage.setImageBitmap(mBitmap);
			} else {
				Utils.showToast(mContext, "加载失败");
			}
		}
	}
}
