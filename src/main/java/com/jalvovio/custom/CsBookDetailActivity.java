/*
 * Shows an order's title, amount with unit and status, all taken from the launching intent, and
 * lets the user supply a payment voucher image by camera or gallery. A picked image is downscaled,
 * saved as a JPEG copy on external storage, shown in the ImageView and uploaded in the background
 * under a name built from the user id and the creation timestamp; this sets mPictureUrl. Tapping
 * the upload label then posts the user id, title, amount scaled by one million, mPictureUrl and
 * order id. A success reply opens a confirmation dialog whose button sets shared flags in
 * Contants, may send a local broadcast, and closes the screen.
 */
package com.jalvovio.custom;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvovio.advisor.picture.GetAndUploadDataDemo;
import com.jalvovio.advisor.picture.Utile;
import com.jalvovio.advisor.util.ActionSheetDialog;
import com.jalvovio.advisor.util.ActionSheetDialog.OnSheetItemClickListener;
import com.jalvovio.advisor.util.ActionSheetDialog.SheetItemColor;
import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsSuccessInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CsBookDetailActivity extends BaseActivity implements OnClickListener{

	private ImageView mImageView;
	private RelativeLayout backLayout;
	/**
	 * Raw extras from the launching intent: status is only displayed, while status2 is the code
	 * init compares against, so the intent must carry status2.
	 */
	private String mTitle,money,status,status2,voucher_img,order_id;
	private TextView mBookId,mPayMoney,mPayStatus,mPayUpload;
	private Intent intent;
	/**
	 * mPictureUrl is set by sendImage and cleared by a failed upload. picturname is built once in
	 * init, so every image picked on one opening of the screen is uploaded under the same name.
	 */
	private String mPictureUrl,picturname,mIntentflag,timeStamp;
	private Context mContext;
	public static final float DISPLAY_WIDTH = 200;// 拍摄取景的屏幕宽度使用
	public static final float DISPLAY_HEIGHT = 200;// 拍摄取景的屏幕高度使用
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static int CAMERA_REQUEST_CODE = 1; // 相机
	private static int GALLERY_REQUEST_CODE = 2; // 图库
	private static int CROP_REQUEST_CODE = 3; // 裁剪
	private String mUnit;
	AlertDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_book_detail);
		mContext = this;
		setData();
		// The timestamp must exist before init, which builds picturname from it. The pattern gives
		// 14 digits with a 24-hour clock, so 2:05:09 PM ends in 140509.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		timeStamp = formatter.format(curDate);
		init();
		Utile.store(this);
		setListener();
	}

	private void setData() {
		intent = getIntent();
		mTitle = intent.getStringExtra("mTitle");
		money = intent.getStringExtra("money");
		status = intent.getStringExtra("status");
		status2 = intent.getStringExtra("status2");
		voucher_img = intent.getStringExtra("voucher_img");
		mIntentflag = intent.getStringExtra("intenttype");
		order_id = intent.getStringExtra("order_id");
		mUnit = intent.getStringExtra("unit");
	}

	/*
	 * 初始化
	 */
	private void init() {
		BarUtils.setBar(this, "订单详情", R.drawable.cs_top_back, 0, true, false);
		
		backLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		
		mBookId = (TextView) findViewById(R.id.cs_book_id);
		mBookId.setText(mTitle);
		
		mPayMoney = (TextView) findViewById(R.id.cs_pay_money);
		// Amount and unit are joined as plain strings, e.g. "500" and "USD" give "500USD".
		mPayMoney.setText(money+mUnit);
		
		mPayStatus = (TextView) findViewById(R.id.cs_pay_status);
		mPayStatus.setText(status);
		
		mPayUpload = (TextView) findViewById(R.id.cs_pay_upload);
		
		mImageView = (ImageView) findViewById(R.id.cs_pay_im);
		// The upload name is the user id directly followed by the 14-digit timestamp.
		picturname = ShareHelper.getUserId(this) + timeStamp;
		// Only checkout_review loads the existing voucher and relabels the button for re-upload;
		// checkout_checkout and any other value leave the image and label as the layout defines
		// them.
		if(status2.equals("checkout_review")){
			Utils.showToast(mContext, "点击图片重新上传");
			Glide.with(mContext).load(voucher_img).placeholder(R.drawable.new_loading).error(R.drawable.new_loading).into(mImageView);
			mPayUpload.setText("重新上传支付凭证");	
		}else if(status2.equals("checkout_checkout")){
		}
	}

	private void setListener() {
		backLayout.setOnClickListener(this);
		mPayUpload.setOnClickListener(this);
		mImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		} else if (v.getId() == R.id.cs_pay_im) {
			new ActionSheetDialog(mContext)
					.builder()
					.setTitle("请选择一种方式上传")
					.setCancelable(true)
					.setCanceledOnTouchOutside(false)
					.addSheetItem("拍照上传",
							SheetItemColor.Red,
							new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									// The camera app writes the full image to the fixed file from
									// getPhotopath, and onActivityResult reads that same file back
									// instead of relying on the result intent.
									Intent intentPhote = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intentPhote.putExtra(
											MediaStore.EXTRA_VIDEO_QUALITY, 1);
									File out = new File(getPhotopath());
									Uri uri = Uri.fromFile(out);
									intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
									// Starts the camera only if some app can handle the capture
									// intent; otherwise a toast is shown.
									if (intentPhote.resolveActivity(getPackageManager()) != null) {
										startActivityForResult(intentPhote,
												CAMERA_REQUEST_CODE);
									} else {
										Utils.showToast(mContext, "相机未找到");
									}
								}
							})
					.addSheetItem("图库选择上传", SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The picked image comes back as a content Uri in the result
									// intent, which onActivityResult opens through the
									// ContentResolver.
									Intent intent = new Intent(
											Intent.ACTION_GET_CONTENT);
									intent.setType("image/*");
									File out = new File(getPhotopath());
									Uri uri = Uri.fromFile(out);
									startActivityForResult(intent, GALLERY_REQUEST_CODE);
								}
							}).show();
		} else if (v.getId() == R.id.cs_pay_upload) {
			// With no network reported, the tap does nothing.
			if(HttpUtil.netWorkStatus(mContext)){
				Utils.dialogLoad(mContext, "正在加载中");
				// money must parse as a number; it is scaled by one million and truncated, e.g.
				// "12.5" becomes 12500000. mPictureUrl is still null if no image was picked or the
				// upload failed.
				long aa = (long) (Double.parseDouble(money)*1000000);
				new UpLoadPayTask(HttpPostDate.setUpLoadPay(ShareHelper.getUserId(mContext), mTitle,aa, mPictureUrl,order_id)).execute();
			}
		}
	}
	/**
	 * Posts the payment JSON to CS_UPLOADPAYURL through BaseTask1, which hands the response to
	 * getData.
	 */
	class UpLoadPayTask extends BaseTask1{
		public UpLoadPayTask(JSONObject lists) {
			super(true, mContext, Contants.CS_UPLOADPAYURL, lists, "POST");
		}
		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			// A success of "1" opens the confirmation dialog and "0" asks for a voucher image; any
			// other value, a failed request or a null body only closes the loading dialog.
			if (resultOk == RESULT_OK && result != null) {
				CsSuccessInfo info = JsonTools.jsonObj(result,
						CsSuccessInfo.class);
				String success = info.success;
				if (success.equals("1")) {
					setUpLoadSucessDialog();
				} else if (success.equals("0")) {
					Utils.showToast(mContext, "请选择凭证图片");
				}
			}
		}
	}

	/**
	 * Called from UploadPictureTask's background thread; returns what GetAndUploadDataDemo.upload
	 * reports.
	 */
	public boolean uploadPicture(byte[] data, String name) {
		return new GetAndUploadDataDemo(data, name).upload();
	}

	/**
	 * Always the same file, umoney/imageTest.jpg under external storage, so each shot overwrites
	 * the previous one. mkdirs ensures the folder exists before the camera writes into it.
	 */
	private String getPhotopath() {
		String pathUrl = Environment.getExternalStorageDirectory() + "/umoney/";// 获取SD卡路径
		String imageName = "imageTest.jpg";
		File file = new File(pathUrl);
		file.mkdirs();// 创建文件夹
		pathUrl = pathUrl + imageName;
		return pathUrl;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/******** 调用相机成功 ********/
		if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
			// Reloads the photo the camera wrote, downsampled toward the 200 by 200 display size.
			Bitmap bitmap = getBitmapFromUrl(getPhotopath(), DISPLAY_WIDTH * 1.5675,
					DISPLAY_WIDTH * 2.31);
			// saveScalePhoto returns early on a null bitmap, so it can run before the null check
			// below.
			saveScalePhoto(bitmap);
			/** 读取相片后对图片进行操作 * */
			if (bitmap != null) {
				mImageView.setImageBitmap(bitmap);
				sendImage(bitmap);
			} else {
				Utils.showToast(mContext, "加载失败");
			}
		}

		else if (requestCode == GALLERY_REQUEST_CODE) { // 图库选图加载已选照片

			if (data != null) { // 如果有数据才进行显示
				Uri uri = data.getData();

				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				// Gallery images are always decoded at a quarter of their width and height, e.g.
				// 4000x3000 becomes 1000x750, whatever their original size.
				bitmapOptions.inSampleSize = 4;

				// 对图库选取得图片进行再一次处理

				// 获取内容解析者对象
				ContentResolver cres = getContentResolver();
				// 传入Uri来对图像进行加载 // 获取Bitmap对象
				Bitmap bm = null;
				try {
					// A failed open or read leaves bm null, which leads to the load-failure toast.
					InputStream is = cres.openInputStream(uri);
					bm = BitmapFactory.decodeStream(is, null, bitmapOptions);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				saveScalePhoto(bm);

				// 是否加载成功
				if (bm != null) { // 读取相片后对图片进行操作
					mImageView.setImageBitmap(bm);
					sendImage(bm);
				} else {
					Utils.showToast(mContext, "加载失败");
				}
			}
		}

		else if (requestCode == CROP_REQUEST_CODE) { // 裁剪完成返回data中含有图像存放的地方
			if (data != null) { // 如果有数据才进行显示
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// The bitmap is expected in the "data" extra of the returned bundle.
					Bitmap bm = bundle.getParcelable("data");
					mImageView.setImageBitmap(bm);
					sendImage(bm);
				}
			}
		}
	}

	/************************ 根据URL得到Bitmap对象 *******************************/
	private Bitmap getBitmapFromUrl(String url, double width, double height) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		// 当inJustDecodeBounds设为true时，不会加载图片仅获取图片尺寸信息
		op.inJustDecodeBounds = true;
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(url, op);
		// Float division, e.g. 1600x1200 gives ceil(8.0)=8 and ceil(6.0)=6, so inSampleSize
		// becomes 8 and the result is 200x150. The size is set only when both ratios exceed 1; a
		// missing file leaves outWidth at -1, so no size is set and the second decode returns
		// null.
		int wRatio = (int) Math.ceil(op.outWidth / DISPLAY_WIDTH);
		int hRatio = (int) Math.ceil(op.outHeight / DISPLAY_HEIGHT);
		if (wRatio > 1 && hRatio > 1) {
			if (wRatio > hRatio) {
				op.inSampleSize = wRatio;
			} else {
				op.inSampleSize = hRatio;
			}
		}
		// 设置inJustDecodeBounds为false表示读取图片到内存
		op.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(url, op);
	}

	/** 保存调整大小后的图片 **/
	private void saveScalePhoto(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// Writes the fixed file imageScale.jpg at JPEG quality 60, replacing any earlier copy.
		String pathUrl = Environment.getExternalStorageDirectory().getPath()
				+ "/umoney/"; // 获取SD卡路径
		String imageName = "imageScale.jpg";

		FileOutputStream fos = null;

		File file = new File(pathUrl);
		file.mkdirs();// 创建文件夹

		String fileName = pathUrl + imageName;

		try {
			fos = new FileOutputStream(fileName);
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// flush and close run even if compress threw; a stream that never opened is skipped.
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void sendImage(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 80 has no effect; the whole encoded image is held
		// in memory for the upload.
		bm.compress(Bitmap.CompressFormat.PNG, 80, baos);// 把此 Bitmap 压缩成流对象
		byte[] data = baos.toByteArray();
		// The URL is fixed here, before the upload below has run; a failed upload clears it.
		mPictureUrl = Contants.PICTURE
				+ picturname;
		final UploadPictureTask mTask = new UploadPictureTask(mContext,data, picturname);
		mTask.execute();
		
	}

	/**
	 * One task per picked image. Its loading dialog covers the whole upload, and a failed result
	 * undoes mPictureUrl.
	 */
	class UploadPictureTask extends AsyncTask<Void, Integer, Integer> {

		private Context mContext;
		private byte[] data;
		public String name;

		UploadPictureTask(Context context, byte[] data, String name) {
			this.mContext = context;
			this.data = data;
			this.name = name;
		}

		@Override
		protected void onPreExecute() {
			Utils.dialogLoad(mContext, "正在加载，请稍候");
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The upload runs here, so the loading dialog closes only when uploadPicture finishes.
			return uploadPicture(data, name) ? 1 : 0;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			Utils.closeDialog();
			// 0 means uploadPicture returned false; clearing mPictureUrl means a later submit
			// sends no picture URL.
			if (integer == 0) {
				mPictureUrl = null;
				Utils.showToast(mContext, "上传失败");
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			System.out.println(values[0] + "成功是否 ");
		}
	}
	/**
	 * The dialog is created and shown before its window gets the custom layout, and the confirm
	 * button is then looked up in that window.
	 */
	private void setUpLoadSucessDialog(){
		myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.getWindow().setContentView(R.layout.cs_dialog_uploadsucess);
		myDialog.getWindow().findViewById(R.id.cs_uloadsucess_sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				setParams(true);
				finish();
			}
			// flag is true at the only call, so INTENT_BUY becomes 1. Only intent type "5" also
			// sets INTENT_ORDER to 1 and sends com.buy.order through LocalBroadcastManager,
			// reaching receivers in this app's process. mIntentflag must not be null here.
			private void setParams(boolean flag) {
				if (flag) {
					Contants.INTENT_BUY = 1;
				} else {
					Contants.INTENT_BUY = 2;
				}
				if (mIntentflag.equals("5")) {
					Contants.INTENT_ORDER = 1;
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.order"));
				}
			}
		});
	}
}
