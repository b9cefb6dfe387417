/*
 * Home screen that shows a rotating image banner, one featured product card and four category
 * tiles that open a product list. onCreate loads the banner images (ImageTask). Each onResume
 * reloads the product (PDTMsg) while the shared Contants.home_flag is set, fills the card, and
 * fetches a token (TokenTask) when none is cached. TokenTask may then show a two-step guide
 * overlay. Banner taps are routed by each image's flag to a page or to one of two voucher
 * requests, and pressing back twice within 3 seconds finishes every activity.
 */
package com.jalvovio.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsHomeImageInfo;
import com.jalvovio.bean.CsProductInfo;
import com.jalvovio.bean.CsVouchersBannerInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.ActivityStack;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CsHomeActivity2 extends BaseActivity implements OnClickListener {

	/**
	 * Product card; it stays disabled until PDTMsg has stored info, so the card branch of onClick
	 * does nothing before that.
	 */
	private RelativeLayout mPdtLayout;
	private LinearLayout mWinsureLayout, mHighInvateLayout, mTatureLayout,
			mVipLayout;
	private TextView mTitleLabel, mRateLabel, mDateLabel, mPriceLabel;
	private TextView mBuyLabel, mOverLabel, mBuyOverLabel;
	/**
	 * First product returned by PDTMsg; the buy and card branches of onClick read it.
	 */
	private CsProductInfo info;
	AlertDialog myDialog;
	private TextView mTitle;
	private ConvenientBanner convenientBanner;// 广告栏
	/**
	 * Banner URLs built in the same order as infos, so a banner position also indexes infos.
	 */
	private ArrayList<String> mHomeImages;
	private ArrayList<Integer> mImages;
	private List<CsHomeImageInfo> infos;
	PopupWindow popupWindow;
	Intent intent;
	/**
	 * Guide overlay step: false until the first tap on the overlay, then true for the rest of the
	 * activity's life.
	 */
	boolean flag1;
	private Context mContext;
	/**
	 * Time of the back press that last showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long mFirstClickTime;
	private String mImageUrl;
	private String flag, mText;
	int clickedId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_home2);
		mContext = this;
		// Views must be looked up before getData and setListerner use them; the product itself is
		// loaded in onResume, not here.
		init();
		getData();
		setListerner();
	}

	private void init() {
		convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		mWinsureLayout = (LinearLayout) findViewById(R.id.cs_home_layout1);
		mHighInvateLayout = (LinearLayout) findViewById(R.id.cs_home_layout2);
		mTatureLayout = (LinearLayout) findViewById(R.id.cs_home_layout3);
		mVipLayout = (LinearLayout) findViewById(R.id.cs_home_layout4);

		mTitleLabel = (TextView) findViewById(R.id.cs_home_title);
		mRateLabel = (TextView) findViewById(R.id.cs_home_export_rate);
		mDateLabel = (TextView) findViewById(R.id.cs_home_date);
		mPriceLabel = (TextView) findViewById(R.id.cs_home_price);
		mBuyLabel = (TextView) findViewById(R.id.cs_home_buy);
		mOverLabel = (TextView) findViewById(R.id.cs_home_over);
		mBuyOverLabel = (TextView) findViewById(R.id.cs_home_buyover);
		mPdtLayout = (RelativeLayout) findViewById(R.id.cs_home_pdt);
		mPdtLayout.setEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any click handled by onClick clears this flag, so coming back from a screen opened here
		// does not reload the product unless the flag is set again elsewhere.
		if (Contants.home_flag) {
			getIntentData();
		}
		// Pages advance every 3000 ms while the screen is visible; onPause stops the turning.
		convenientBanner.startTurning(3000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		convenientBanner.stopTurning();
	}

	private void getIntentData() {
		// The loading dialog opened here is closed by PDTMsg, or by TokenTask when PDTMsg hands
		// off to it.
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "");
			new PDTMsg().execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}

	}

	private void setListerner() {
		mWinsureLayout.setOnClickListener(this);
		mHighInvateLayout.setOnClickListener(this);
		mTatureLayout.setOnClickListener(this);
		mVipLayout.setOnClickListener(this);
		mPdtLayout.setOnClickListener(this);
		mBuyLabel.setOnClickListener(this);
		mOverLabel.setOnClickListener(this);
		mBuyOverLabel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		clickedId = v.getId();
		// Cleared before the target screen opens, so the next onResume skips the product reload.
		Contants.home_flag = false;
		// The four tiles open the same list screen and differ only in home_click, which is "0" to
		// "3" in tile order.
		if (clickedId == R.id.cs_home_layout1) {
			intent = new Intent(mContext, CsHomePdtActivity.class);
			intent.putExtra("home_click", "0");
			startActivity(intent);
		} else if (clickedId == R.id.cs_home_layout2) {
			intent = new Intent(mContext, CsHomePdtActivity.class);
			intent.putExtra("home_click", "1");
			startActivity(intent);
		} else if (clickedId == R.id.cs_home_layout3) {
			intent = new Intent(mContext, CsHomePdtActivity.class);
			intent.putExtra("home_click", "2");
			startActivity(intent);
		} else if (clickedId == R.id.cs_home_layout4) {
			intent = new Intent(mContext, CsHomePdtActivity.class);
			intent.putExtra("home_click", "3");
			startActivity(intent);
		} else if (clickedId == R.id.cs_home_buy) {
			Bundle mBundle = new Bundle();
			// A user id of 0 or more counts as signed in here, while the banner click handler
			// requires more than 0. Signed-out users get the login screen with a jump value and
			// the same pInfo bundle.
			if (ShareHelper.getUserId(mContext) >= 0) {
				intent = new Intent(this, CsPdtBuyActivity.class);
				mBundle.putSerializable("pInfo", Utils.setParamsToClass(info,
						"3"));
				intent.putExtras(mBundle);
				startActivity(intent);
			} else {
				intent = new Intent(mContext, CsLoginActivity.class);
				intent.putExtra("jump", "com.jump.pdt.buy");
				mBundle.putSerializable("pInfo", Utils.setParamsToClass(info,
						"3"));
				intent.putExtras(mBundle);
				mContext.startActivity(intent);
			}
		} else if (clickedId == R.id.cs_home_over) {
			Utils.showToast(mContext, "该产品已售罄，请选择其他的产品");
		} else if (clickedId == R.id.cs_home_buyover) {
			Utils.showToast(mContext, "该产品已停止购买，请选择其他的产品");
		} else if (clickedId == R.id.cs_home_pdt && mPdtLayout.isEnabled()) {
			// The detail screen opens only when the product is neither sold out nor closed. If
			// proce is "100" and the time text also says purchase has ended, the sold-out toast
			// wins because its test comes first.
			if (!info.getField_proce().equals("100")
					&& !info.getField_product_time().equals("购买已结束")) {
				intent = new Intent(this, CsPdtDetailActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("pInfo", Utils.setParamsToClass(info,
						"4"));
				intent.putExtras(mBundle);
				startActivity(intent);
			} else if (info.getField_proce().equals("100")) {
				Utils.showToast(mContext, "该产品已售罄，请选择其他的产品");
			} else if (info.getField_product_time().equals("购买已结束")) {
				Utils.showToast(mContext, "该产品已停止购买，请选择其他的产品");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		checkedBack();
	}

	private void checkedBack() {
		// Example: the first press at t=10000 gives 10000 > 3000, so the toast shows and 10000 is
		// stored. A press at 11500 gives 1500, which exits. A press at 14000 instead gives 4000,
		// so the toast shows again and the window restarts.
		if ((System.currentTimeMillis() - mFirstClickTime) > 3000) {
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			mFirstClickTime = System.currentTimeMillis();
		} else {
			goBack();
		}
	}

	private void goBack() {
		ActivityStack.getInstance().finishAllActivity();
	}

	private void getData() {
		new ImageTask().execute();
	}

	private void setVouchersDialog(String content) {
		// The custom layout is set on the dialog's window after show(), replacing the default
		// AlertDialog content; the title and button lookups depend on that layout.
		myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		// Touches outside the dialog do not close it; the confirm button dismisses it.
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.getWindow().setContentView(R.layout.cs_dialog_vouchers);
		mTitle = (TextView) myDialog.getWindow().findViewById(
				R.id.cs_vouchers_title);
		mTitle.setText(content);
		myDialog.getWindow().findViewById(R.id.cs_vouchers_sure)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
	}

	/**
	 * Builds the full-screen guide overlay starting on the first image; the shared flag1 decides
	 * what each tap does.
	 */
	protected void initPopuptWindow() {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.cs_floot, null, false);
		final ImageView imageView = (ImageView) popupWindow_view
				.findViewById(R.id.cs_image);
		imageView.setImageResource(R.drawable.meng1);
		// MATCH_PARENT on both sides plus focusable=true makes the overlay cover the screen and
		// take the taps.
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// 第一次点击切换引导图，第二次点击关闭并记录已显示
		popupWindow_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (flag1 == true) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						// Storing 1 here is what TokenTask checks, so the guide is not shown again
						// on later token fetches.
						ShareHelper.setHomeFloor(mContext, 1);
						popupWindow = null;
					}
				} else {
					imageView.setImageResource(R.drawable.meng2);
					flag1 = true;
				}
			}
		});
	}

	/**
	 * Posts the given JSON to CS_VOUCHERSBANNER2 and handles the reply in the same way as
	 * VouchersBannerTask. The loading dialog is closed only on RESULT_OK.
	 */
	public class VouchersBannerTask2 extends BaseTask1 {
		public VouchersBannerTask2(JSONObject list) {
			super(true, mContext, Contants.CS_VOUCHERSBANNER2, list, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				Utils.closeDialog();
				if (result != null) {
					CsVouchersBannerInfo vouchersBannerInfo = JsonTools.jsonObj(
							result, CsVouchersBannerInfo.class);
					// The URL is read before the code is checked but is used only for code "1".
					mImageUrl = vouchersBannerInfo.getSuccess().getUrl();
					// Code "1" opens the returned URL in CsVouchersBannerActivity, codes "2" and
					// "3" show the returned message in the voucher dialog, and any other code does
					// nothing.
					if (vouchersBannerInfo.getSuccess().getCode().equals("1")) {
						Intent intent = new Intent(mContext,
								CsVouchersBannerActivity.class);
						intent.putExtra("mImageUrl", mImageUrl);
						startActivity(intent);
					} else if (vouchersBannerInfo.getSuccess().getCode()
							.equals("2")) {
						mText = vouchersBannerInfo.getSuccess().getMsg();
						setVouchersDialog(mText);
					} else if (vouchersBannerInfo.getSuccess().getCode()
							.equals("3")) {
						mText = vouchersBannerInfo.getSuccess().getMsg();
						setVouchersDialog(mText);
					}
				}
			}
		}
	}

	/**
	 * Same reply handling as VouchersBannerTask2 but posted to CS_VOUCHERSBANNER; a banner with
	 * flag "2" starts it.
	 */
	public class VouchersBannerTask extends BaseTask1 {
		public VouchersBannerTask(JSONObject list) {
			super(true, mContext, Contants.CS_VOUCHERSBANNER, list, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				Utils.closeDialog();
				if (result != null) {

					CsVouchersBannerInfo vouchersBannerInfo = JsonTools.jsonObj(
							result, CsVouchersBannerInfo.class);
					mImageUrl = vouchersBannerInfo.getSuccess().getUrl();
					if (vouchersBannerInfo.getSuccess().getCode().equals("1")) {
						Intent intent = new Intent(mContext,
								CsVouchersBannerActivity.class);
						intent.putExtra("mImageUrl", mImageUrl);
						startActivity(intent);
					} else if (vouchersBannerInfo.getSuccess().getCode()
							.equals("2")) {
						mText = vouchersBannerInfo.getSuccess().getMsg();
						setVouchersDialog(mText);
					} else if (vouchersBannerInfo.getSuccess().getCode()
							.equals("3")) {
						mText = vouchersBannerInfo.getSuccess().getMsg();
						setVouchersDialog(mText);
					}
				}
			}
		}
	}

	/**
	 * Banner page holder: createView makes one ImageView, stretched by FIT_XY to fill the page,
	 * and UpdateUI loads the page's URL into it with Glide. The loading image is shown both while
	 * loading and on error.
	 */
	public class LocalImageHolderView implements Holder<String> {
		private ImageView imageView;

		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, final int position, String data) {
			Glide.with(context)
			.load(data)
			.placeholder(R.drawable.cs_home_image_loading)
			.error(R.drawable.cs_home_image_loading)	.into(imageView);
						
			
		}
	}

	/**
	 * Fetches the banner list with GET, turns each entry's body into a page URL and sets up the
	 * banner and its click routing. When resultOk is not RESULT_OK or result is null, no pages are
	 * set.
	 */
	class ImageTask extends BaseTask {
		public ImageTask() {
			super(mContext, Contants.HOME_IMAGES2, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
						if (resultOk == RESULT_OK) {
				mHomeImages = new ArrayList<String>();
				if (result != null) {
					infos = JsonTools.jsonArray(result, CsHomeImageInfo.class);
					for (int i = 0; i < infos.size(); i++) {
						mHomeImages.add(infos.get(i).getBody());
					}

					// The indicator array is the unselected dot followed by the selected dot,
					// centred under the pages.
					convenientBanner.setPages(
									new CBViewHolderCreator<CsHomeActivity2.LocalImageHolderView>() {
										@Override
										public LocalImageHolderView createHolder() {
											return new LocalImageHolderView();
										}
									}, mHomeImages)
							.setPageIndicator(
									new int[] {
											R.drawable.cicle_banner_dian_blur,
											R.drawable.cicle_banner_dian_focus })
							.setPageIndicatorAlign(
									PageIndicatorAlign.CENTER_HORIZONTAL);
					convenientBanner
							.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(int position) {
									// Because mHomeImages was built from infos in order, the
									// clicked position picks the matching entry.
									CsHomeImageInfo imageInfo = infos
											.get(position);
									// Signed-out users, whose id is 0 or less, are sent to the
									// login screen whatever the image's flag.
									if (ShareHelper.getUserId(mContext) > 0) {
										if (HttpUtil
												.netWorkStatus(mContext)) {
											// Flag "0" and unknown flags only print. "1" opens
											// image_action as a page. "2" and "3" post the user id
											// through VouchersBannerTask and VouchersBannerTask2
											// respectively.
											if ("0".equals(imageInfo.getFlag())) {
												System.out.print("...");
											} else if ("1".equals(imageInfo.getFlag())) {
												Intent intent = new Intent(
														mContext,
														CsVouchersBannerActivity.class);
												intent.putExtra(
														"mImageUrl",
														imageInfo
																.getImage_action());
												startActivity(intent);
											} else if ("2".equals(imageInfo.getFlag())) {
												new VouchersBannerTask(
														HttpPostDate
																.setVouchersBanner(ShareHelper
																		.getUserId(mContext)))
														.execute();
											} else if ("3" .equals(imageInfo.getFlag())) {
												new VouchersBannerTask2(
														HttpPostDate
																.setVouchersBanner2(ShareHelper
																		.getUserId(mContext)))
														.execute();
											} else {
												System.out.print("...");
											}
										} else {
											Utils.showToast(mContext,
													"与服务器连接失败，请稍后重试");
										}
									} else {
										Intent intent = new Intent(mContext,
												CsLoginActivity.class);
										startActivity(intent);
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Fetches a token with GET and stores the raw result in the shared Contants.MTOKEN. It closes
	 * the loading dialog before checking the result.
	 */
	class TokenTask extends BaseTask {
		public TokenTask() {
			super(mContext, Contants.GET_TOKEN, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {
				if (result != null) {
					Contants.MTOKEN = result;
					// The guide is shown until the stored floor value is 1. The anchor view only
					// supplies the window to attach to, because Gravity.CENTER places the overlay.
					if (ShareHelper.getHomeFloor(mContext) != 1) {
						initPopuptWindow();
						popupWindow.showAtLocation(mWinsureLayout,
								Gravity.CENTER, 0, 0);
					}
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}

	/**
	 * Loads the featured product list with GET and uses only its first element. It sets the card's
	 * labels, price and enabled state, then either closes the loading dialog or hands it to
	 * TokenTask.
	 */
	class PDTMsg extends BaseTask {

		public PDTMsg() {
			super(true, mContext, Contants.GET_HOME_PDT, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				List<CsProductInfo> products = JsonTools.jsonArray(result, CsProductInfo.class);
				if (products != null && products.size() > 0) {
					info = products.get(0);
					// Label states: an open product shows the buy label, reading "预约" for private
					// products and "购买" otherwise. If both sold out and ended, or ended only, the
					// stopped label shows. If sold out only, the sold-out label shows.
					if (!info.getField_proce().equals("100")
							&& !info.getField_product_time().equals("购买已结束")) {
						if (info.getField_products_type().equals("私募类产品")) {
							mBuyLabel.setText("预约");
							mOverLabel.setVisibility(View.GONE);
							mBuyOverLabel.setVisibility(View.GONE);
						} else {
							mBuyLabel.setText("购买");
							mOverLabel.setVisibility(View.GONE);
							mBuyOverLabel.setVisibility(View.GONE);
						}

					} else if (info.getField_proce().equals("100")
							&& info.getField_product_time().equals("购买已结束")) {
						mBuyLabel.setVisibility(View.GONE);
						mOverLabel.setVisibility(View.GONE);
						mBuyOverLabel.setVisibility(View.VISIBLE);
					} else if (info.getField_proce().equals("100")) {
						mBuyLabel.setVisibility(View.GONE);
						mOverLabel.setVisibility(View.VISIBLE);
						mBuyOverLabel.setVisibility(View.GONE);
					} else if (info.getField_product_time().equals("购买已结束")) {
						mBuyLabel.setVisibility(View.GONE);
						mOverLabel.setVisibility(View.GONE);
						mBuyOverLabel.setVisibility(View.VISIBLE);
					}

					// The card fields come from getMapForCard by key. Concatenating with "" turns
					// a missing value into the text "null".
					mTitleLabel.setText(info.getMapForCard().get("title")
							+ "");
					mRateLabel.setText(info.getMapForCard().get("预期年化收益率")
							+ "");
					mDateLabel.setText(info.getMapForCard().get("产品期限") + "");

					// Private products format the start amount through getParseMoney1 with a 万元
					// suffix; other products show the raw amount with 元.
					if (info.getField_products_type().equals("私募类产品")) {
						mPriceLabel.setText(Utils.getParseMoney1(info
								.getField_start_amount()) + "万元起购");
					} else {
						mPriceLabel.setText(info
								.getField_start_amount() + "元起购");
					}
					
					// Both views are enabled only after info is set, which is what the card branch
					// of onClick relies on.
					mPdtLayout.setEnabled(true);
					mBuyLabel.setEnabled(true);

					// With no cached token, TokenTask is started and closes the loading dialog
					// itself. Otherwise the dialog is closed here.
					if (Contants.MTOKEN == null) {
						if (HttpUtil.netWorkStatus(mContext)) {
							new TokenTask().execute();
						} else {
							Utils.closeDialog();
							Utils.showToast(mContext, "网络未连接,请链接网络");
						}
					} else {
						Utils.closeDialog();
					}
				} else {
					Utils.closeDialog();
				}
			} else if (resultOk == RESULT_RETRY) {
				// On RESULT_RETRY the card and buy label are disabled and a token is requested;
				// TokenTask then closes the dialog.
				mBuyLabel.setEnabled(false);
				mPdtLayout.setEnabled(false);
				new TokenTask().execute();
			} else {
				// On any other result code the dialog is closed, both views are disabled and an
				// error toast is shown.
				Utils.closeDialog();
				mBuyLabel.setEnabled(false);
				mPdtLayout.setEnabled(false);
				Utils.showToast(mContext, "网络异常，请重新尝试");
			}
		}
	}

}
