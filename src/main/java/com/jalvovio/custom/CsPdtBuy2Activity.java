/*
 * Checkout screen that pays for one order by WeChat, by a bank-card quick pay that runs in a
 * separate in-app activity, or from the wallet balance after a trade-password check. The order and
 * screen options come from the launching intent in setData. Each resume reloads the account
 * (balance and linkvip) and then the coupon quote, chained as MyAccountTask, then
 * SelectCouponTask. The buy button branches on the checked radio button, and each path ends in
 * onActivityResult or PayBalanceTask, which confirm the payment with PayTask. The success dialog
 * then broadcasts to the calling screen through Contants flags and finishes.
 */
package com.jalvovio.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsBankCardInfo;
import com.jalvovio.bean.CsMyAccountInfo;
import com.jalvovio.bean.CsVouchersAmountInfo;
import com.jalvovio.bean.OrderCheck;
import com.jalvovio.bean.OrderInfo;
import com.jalvovio.bean.PayWechatInfo;
import com.jalvovio.bean.ResultInfo;
import com.jalvovio.finance.R;
import com.jalvovio.ui.WebActivity;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.LoginDialog;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.TimeTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品购买成功支付页面
 */
public class CsPdtBuy2Activity extends BaseActivity implements OnClickListener {

	private Intent intent;
	private Context mContext;
	private RelativeLayout mLeftlayout, mRightLayout;
	private TextView mTitleLabel, mMoneyLabel, mBuyLabel;
	private TextView mBankMsgLabel, mService2Label;
	private RadioGroup mGroup;
	private RadioButton mWechatRadio, mPurseRadio, mUpacpRadio;
	private CheckBox mCheckBox, mCouponCheckBox;
	private TimeTextView mTimeLabel;
	private LinearLayout mLayout, mService2Layout;
	private Dialog dialog;
	private TextView mProtocolLabel, mBankCardLabel, mBalanceLabel, mCouponAmountLabel;
	private RelativeLayout mCouponLayout;
	private LinearLayout mCardLayout;
	/**
	 * Raw intent values; amount is a decimal yuan string such as "150.5", and linkvip is filled
	 * only by MyAccountTask.
	 */
	private String amount, title, order_id, linkvip;
	/**
	 * Order amount rounded up to whole yuan, recomputed on every click that needs it.
	 */
	private Long mamount;
	/**
	 * money is the coupon-reduced whole-yuan total shown when the coupon box is ticked, and
	 * balance is the wallet balance truncated to whole yuan.
	 */
	private long money, balance = 0;
	private TextView mTitle, mTitle1, mTitle2, mTitle3, mTitle4, mTitle5;
	private static String order_no;
	AlertDialog myDialog, myDialogResult;
	/**
	 * Coupon fields filled by SelectCouponTask and sent with the wallet order; couponSelected is
	 * "1" or "0" from the coupon checkbox, or null if it was never toggled.
	 */
	private String mDates, mIntentflag, couponAmount, couponType, couponCode, couponCode2, couponSelected;
	private String mBank_name, mBank_once, mBank_day;
	private String mTips;
	private String mAgreement, mAgreement1;
	private String mTradePass;
	private EditText mTradePassLabel;
	private String mType;
	/**
	 * Id of the last clicked view, kept in a field and overwritten on each onClick.
	 */
	int clickedId;
	
	/**
	 * Static so they outlive this instance; order_time and order_num feed the OrderCheck sent by
	 * PayTask.
	 */
	private static String order_time;
	private static String order_num;
	/**
	 * Request code 1 is the only one onActivityResult processes; both payment launches use it.
	 */
	public static final int REQUEST_CODE_PAYMENT = 1;
	private final String mMode = "00";
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	private static String flag;

	// 倒计时结束时提示订单已删除并退出页面
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 1 is handled: a toast, then finish one second later so the toast can be
			// read first.
			if (msg.what == 1) {
				Utils.showToast(mContext, "订单被删除,1s后退出该页面");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);
			}
		}
	};
	

	/**
	 * init must run before setData because setData writes into the views that init looks up;
	 * listeners are attached last, after the initial values are set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cs_pdt_buy2);
		mContext = this;
		init();
		setData();
		Contants.Bound_card_show = true;
		Contants.manager_isNoPay= false;
		setListener();
	}

	private void init() {
		mLeftlayout = (RelativeLayout) findViewById(R.id.cs_buy_left_layout);
		mRightLayout = (RelativeLayout) findViewById(R.id.cs_buy_right_layout);
		mTitleLabel = (TextView) findViewById(R.id.cs_buy2_title);
		mMoneyLabel = (TextView) findViewById(R.id.cs_buy2_money);
		mBuyLabel = (TextView) findViewById(R.id.cs_buy2_buy);
		mBankMsgLabel = (TextView) findViewById(R.id.cs_buy2_bankmsg);
		mGroup = (RadioGroup) findViewById(R.id.cs_buy2_group);


        // This check runs before any listener exists, so the card-limit lookup only starts if the
        // layout has the bank-card radio checked at creation; otherwise the user just gets a
        // prompt to choose a method.
        if (mGroup.getCheckedRadioButtonId() == R.id.cs_buy2_radio2){
            if (HttpUtil.netWorkStatus(mContext)) {
                Utils.dialogLoad(mContext, "正在加载中");
                new BankTask(HttpPostDate.setBank(ShareHelper.getUserBankCard(mContext))).execute();
            } else {
                Utils.showToast(mContext, "网络未连接,请链接网络");
            }
        } else{
            Utils.showToast(mContext, "请选择支付方式");
        }

		mWechatRadio = (RadioButton) findViewById(R.id.cs_buy2_radio);
		mPurseRadio = (RadioButton) findViewById(R.id.cs_buy2_radio1);
		mUpacpRadio = (RadioButton) findViewById(R.id.cs_buy2_radio2);
		mCouponCheckBox = (CheckBox) findViewById(R.id.cs_buy2_cbCoupon);
		mCheckBox = (CheckBox) findViewById(R.id.cs_buy2_cbProtocol);
		mTimeLabel = (TimeTextView) findViewById(R.id.cs_buy2_time);
		mLayout = (LinearLayout) findViewById(R.id.cs_pay_layout);
		mProtocolLabel = (TextView) findViewById(R.id.cs_buy2_service);
		mCardLayout = (LinearLayout) findViewById(R.id.cs_buy2_layout3);
		mBankCardLabel = (TextView) findViewById(R.id.cs_buy2_bandcard);
		mBalanceLabel = (TextView) findViewById(R.id.cs_balance);
		mCouponAmountLabel = (TextView) findViewById(R.id.cs_coupon_amount);
		mCouponLayout = (RelativeLayout) findViewById(R.id.cs_coupon_layout);
		mService2Layout=(LinearLayout) findViewById(R.id.cs_buy2_service2_layout);
		mService2Label=(TextView)findViewById(R.id.cs_buy2_service2);

		// Reset to 0 so that a value of 1 or 2 set by setParams is cleared for this new checkout.
		Contants.INTENT_BUY = 0;

	}

	private void setData() {
		intent = getIntent();
		amount = intent.getStringExtra("amount");
		title = intent.getStringExtra("title");
		order_id = intent.getStringExtra("order_id");
		flag = intent.getStringExtra("flag");
		mIntentflag = intent.getStringExtra("intenttype");
		mDates = intent.getStringExtra("mDates");
		mTips = intent.getStringExtra("tips");
		mAgreement = intent.getStringExtra("mAgreement");
		mAgreement1=intent.getStringExtra("mAgreement1");
		mType = intent.getStringExtra("mType");
	
		mTitleLabel.setText(title);
		mMoneyLabel.setText(Utils.setText_small(amount + "元", true));
		// Shows only the last four digits of the stored card number.
		mBankCardLabel.setText("尾号"+Utils.getCardLast4Num(ShareHelper.getUserBankCard(mContext)));

		// Both spellings of the type enable the second agreement link; any other value, including
		// null, hides it.
		if (("nyis".equals(mType))
				|| ("NYIS".equals(mType))) {
			mService2Layout.setVisibility(View.VISIBLE);
		} else {
			mService2Layout.setVisibility(View.GONE);
		}
		
		// "1" hides the pay layout; "2" shows it and starts the countdown with the handler, which
		// finishes the page when it gets message 1. Any other value leaves the layout as inflated.
		if (flag.equals("1")) {
			mLayout.setVisibility(View.GONE);
		} else if (flag.equals("2")) {
			mLayout.setVisibility(View.VISIBLE);
			long[] times = { 0, 0, 10, 0 };
			mTimeLabel.setTimes(times, handler);
			// Guards against starting the timer a second time if it is already running.
			if (!mTimeLabel.isRun()) {
				mTimeLabel.setFlag(true);
				mTimeLabel.run();
			}
		}

	}

	private void setListener() {
		mBuyLabel.setOnClickListener(this);
		mLeftlayout.setOnClickListener(this);
		mProtocolLabel.setOnClickListener(this);
		mRightLayout.setOnClickListener(this);
		mWechatRadio.setOnClickListener(this);
		mPurseRadio.setOnClickListener(this);
		mUpacpRadio.setOnClickListener(this);
		mService2Label.setOnClickListener(this);

		// The buy button is usable only while the protocol box is ticked; a later radio click can
		// enable it again regardless.
		mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mBuyLabel.setEnabled(true);
					mBuyLabel.setBackgroundResource(R.drawable.cs_blue_btn_bg);
				} else {
					mBuyLabel.setEnabled(false);
					mBuyLabel.setBackgroundResource(R.drawable.cs_gray_btn_bg);
				}
			}
		});
		mCouponCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticked shows the coupon-reduced total computed by SelectCouponTask; unticked
				// restores the original amount string. couponSelected travels with the wallet
				// order in CheckPass.
				if (isChecked) {

					couponSelected = "1";
					mMoneyLabel.setText(money + "");
					
				} else {
					
					couponSelected = "0";
					mMoneyLabel.setText(amount);
					
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Balance and coupon are refreshed on every resume so that a top-up or a payment elsewhere
		// is reflected; when offline, nothing happens and no message is shown.
		if (HttpUtil.netWorkStatus(mContext)) {
			new MyAccountTask().execute();
		} 
	}

	@Override
	public void onClick(View v) {
		clickedId = v.getId();
		if (clickedId == R.id.cs_buy_left_layout) {
			finish();
		} else if (clickedId == R.id.cs_buy2_radio) {
			mBankMsgLabel.setVisibility(View.VISIBLE);
			mBuyLabel.setEnabled(true);
			mBuyLabel.setBackgroundResource(R.drawable.cs_blue_btn_bg);
		} else if (clickedId == R.id.cs_buy2_radio1) {
			mBankMsgLabel.setVisibility(View.GONE);
			// Rounding up makes any fraction count against the balance: amount "99.5" gives 100,
			// which exceeds a balance of 99, so the button is disabled.
			mamount = (long) Math.ceil(Double.parseDouble(amount));
			if (mamount > balance) {
				Utils.showToast(mContext, "余额不足,请选择快捷支付");
				mBuyLabel.setEnabled(false);
				mBuyLabel.setBackgroundResource(R.drawable.cs_gray_btn_bg);
			} else {
				mBuyLabel.setEnabled(true);
				mBuyLabel.setBackgroundResource(R.drawable.cs_blue_btn_bg);
			}
		} else if (clickedId == R.id.cs_buy2_radio2) {

			mBankMsgLabel.setVisibility(View.VISIBLE);
		
			mBuyLabel.setEnabled(true);
			mBuyLabel.setBackgroundResource(R.drawable.cs_blue_btn_bg);
	
		} else if (clickedId == R.id.cs_buy2_buy) {
			// Branches on the radio group's checked id, not on the clicked view, so the method
			// chosen earlier decides the path.
			if (mGroup.getCheckedRadioButtonId() == R.id.cs_buy2_radio) {
				// 微信支付
				mamount = (long) Math.ceil(Double.parseDouble(amount));
				// Amounts above 20000 whole yuan, for example "20000.5", which rounds up to 20001,
				// go to a separate screen instead of paying here.
				if (mamount > 20000) {
					Intent intent = new Intent(mContext, CsBuyAboveActivity.class);
					startActivity(intent);
				} else {
					Utils.dialogLoad(mContext, "正在加载中");
					PayWechatInfo info = new PayWechatInfo("wx", Utils.setMoneyParse2(amount), title, order_id, "0", order_id,
							ShareHelper.getUserId(mContext), "2", "1");
					new PayWechatTask(HttpPostDate.setPayWechatData(info)).execute();
				}
			} else if (mGroup.getCheckedRadioButtonId() == R.id.cs_buy2_radio2) {
				// 银联支付
				mamount = (long) Math.ceil(Double.parseDouble(amount));
				if (mamount > 20000) {
					Intent intent = new Intent(mContext, CsBuyAboveActivity.class);
					startActivity(intent);
				} else {
					// 判断银联快捷是否实名认证
					if ("0".equals(linkvip)) {
						Intent intent = new Intent(mContext, CsPayMessageActivity.class);
						startActivity(intent);
					} else if ("1".equals(linkvip)) {

						// 判断银联安全控件是否安装
						String action = "com.urmoney.payAction";
						PackageManager packageManager = getBaseContext().getPackageManager();
						// The intent is limited to this app's own package, so only a matching
						// activity inside this APK counts as installed.
						Intent intent = new Intent(action).setPackage(getPackageName());
						List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
								PackageManager.MATCH_DEFAULT_ONLY);
						if (resolveInfo.size() > 0) {

							Utils.showToast(mContext, "请稍候......");
							// 成功加载安全控件
							Intent intent1 = new Intent(action).setPackage(getPackageName());
							intent1.putExtra("flag", "2");
							intent1.putExtra("uid", ShareHelper.getUserId(mContext));
							intent1.putExtra("amount", amount + "");
							intent1.putExtra("cardNum", ShareHelper.getUserBankCard(mContext) + "");
							intent1.putExtra("sessionId", ShareHelper.getSessionId(mContext) + "");
							intent1.putExtra("sessionName", ShareHelper.getSessionName(mContext) + "");
							intent1.putExtra("token", ShareHelper.getToken(mContext) + "");
							intent1.putExtra("createdTime", ShareHelper.getCreatedTime(mContext) + "");
							// The started activity returns a "result" string that onActivityResult
							// reads under request code 1.
							startActivityForResult(intent1, 1);// 调用远程APK,取得成功或失败的返回值
						} else {
							Utils.showToast(mContext, "请安装长盈优加完成支付");
						}
					} else {

						Intent intent = new Intent(mContext, CsPayMessageActivity.class);
						startActivityForResult(intent, 1);
						Utils.dialogLoad(mContext, "正在加载中");
					}
				}
			} else if (mGroup.getCheckedRadioButtonId() == R.id.cs_buy2_radio1) {
				//零钱包
				mamount = (long) Math.ceil(Double.parseDouble(amount));
				// Uses the same rounded-up comparison as the wallet radio click, so an
				// insufficient balance never opens the password dialog.
				if (mamount > balance) {
					Utils.showToast(mContext, "余额不足,请选择快捷支付");
				} else {
					setTradePassDialog();
				}
			}else{
				Utils.showToast(mContext, "零钱包暂未开通");
			}
		} else if (clickedId == R.id.cs_buy2_service) {
			// 服务协议
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("deal", mAgreement);
			startActivity(intent);
		}else if (clickedId == R.id.cs_buy2_service2) {
			// 服务协议
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("deal", mAgreement1);
			startActivity(intent);
		} else if (clickedId == R.id.cs_buy_right_layout) {
			Intent intent = new Intent(mContext, CsPayLimitActivity.class);
			startActivity(intent);
		} 
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent is ignored completely, whatever the request code.
		if (data != null) {
			if (requestCode == 1) {

				String res = data.getStringExtra("result");
				// The result string is compared case-insensitively against "sucess", "fail" and
				// "cancel"; any other value does nothing.
				if (res.equalsIgnoreCase("sucess")) {

					Utils.dialogLoad(mContext, "");
					OrderCheck check = new OrderCheck();
					check.setStatus("checkout_payment");
					check.setField_order_number(ShareHelper.getCreatedTime(mContext));
					// order_id must be an integer string here, or parseInt throws.
					check.setOrder_id(Integer.parseInt(order_id));
					check.setField_txn_time(order_time);
					check.setField_query_id(order_num);

					// Cleared before confirming the payment; onCreate sets it back to true on the
					// next checkout.
					Contants.Bound_card_show = false;
					new PayTask(HttpPostDate.setPay(check)).execute();

				} else if (res.equalsIgnoreCase("fail")) {
					setMsgDialog("支付失败", amount, order_id, title, Utils.getTime());
				} else if (res.equalsIgnoreCase("cancel")) {
					setMsgDialog("用户取消了支付", amount, order_id, title, Utils.getTime());
				}

			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * 显示支付结果信息
	 */
	private void setMsgDialog(String msg1, String msg2, String msg3, String msg4, String msg5) {
		// The dialog is shown first and its window content is then replaced by the custom layout.
		// The values fill the five fields in order: message, amount plus the yuan suffix, order
		// id, title and time.
		myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.getWindow().setContentView(R.layout.cs_dialog_paymsg);
		mTitle1 = (TextView) myDialog.getWindow().findViewById(R.id.cs_paymsg_title1);
		mTitle1.setText(msg1);
		mTitle2 = (TextView) myDialog.getWindow().findViewById(R.id.cs_paymsg_title2);
		mTitle2.setText(msg2 + "元");
		mTitle3 = (TextView) myDialog.getWindow().findViewById(R.id.cs_paymsg_title3);
		mTitle3.setText(msg3);
		mTitle4 = (TextView) myDialog.getWindow().findViewById(R.id.cs_paymsg_title4);
		mTitle4.setText(msg4);
		mTitle5 = (TextView) myDialog.getWindow().findViewById(R.id.cs_paymsg_title5);
		mTitle5.setText(msg5);

		// Confirming broadcasts the unpaid-order action and then closes this screen.
		myDialog.getWindow().findViewById(R.id.cs_paymsg_dialog_sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.no.pay"));
				finish();

			}
		});
	}

	class PayTask extends BaseTask1 {

		public PayTask(JSONObject lists) {
			// Confirms the payment with a PUT to the order-pay URL with order_id appended.
			super(true, mContext, Contants.GET_ORDER_pay + order_id, lists, "PUT");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			// Only a successful response with a body opens the success dialog; a null body just
			// closes the loader.
			if (resultOk == RESULT_OK) {
				if (result != null) {
					setDialog();
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}

		}
	}

	private void setDialog() {
		myDialogResult = new AlertDialog.Builder(mContext).create();
		myDialogResult.show();
		myDialogResult.setCanceledOnTouchOutside(false);
		myDialogResult.getWindow().setContentView(R.layout.cs_buy_result);
		mTitle = (TextView) myDialogResult.getWindow().findViewById(R.id.cs_result_msg);
		// When no tips extra was passed, the layout's own text stays.
		if (mTips != null) {
			mTitle.setText(mTips);
		}
		myDialogResult.getWindow().findViewById(R.id.cs_buy_know).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialogResult.dismiss();
				// false marks the purchase as completed (INTENT_BUY = 2) before the screen
				// finishes.
				setParams(false);
				finish();
			}
		});

	}

	/**
	 * The parameter hides the static field flag. mIntentflag "1" to "7" selects which Contants
	 * value is set and which local broadcast is sent; any other value sends nothing.
	 */
	private void setParams(boolean flag) {
		if (flag) {
			// 取消支付
			Contants.INTENT_BUY = 1;
		} else {
			Contants.INTENT_BUY = 2;
		}

		if (mIntentflag.equals("1")) {
			// 全部通知
			Contants.INTENT_ORDER = 1;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.order"));
		} else if (mIntentflag.equals("2")) {
			// 待付款通知
			Contants.INTENT_ORDER = 2;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.order"));
		} else if (mIntentflag.equals("3")) {
			// 待确认通知
			Contants.INTENT_ORDER = 3;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.order"));

		} else if (mIntentflag.equals("4")) {
			// 待收货通知
			Contants.INTENT_ORDER = 4;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.order"));
		} else if (mIntentflag.equals("5")) {
			// 自营
			Contants.INTENT_ORDER = 5;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.own"));
		} else if (mIntentflag.equals("6")) {
			// 商品
			Contants.INTENT_ORDER = 6;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.pdt"));
		}else if (mIntentflag.equals("7")) {
			// 详情
			Contants.INTENT_DETAIL = 1;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.detail"));
		}
		

	}


	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.closeDialog();
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		// Both messages must be non-null; empty ones are left out rather than adding blank lines.
		if (msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (msg2.length() != 0) {
			str += "\n" + msg2;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	private void setCardDialog() {
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		// Not cancelable, so the only way out is the button, which leads to the card-binding
		// screen.
		myDialog.setCancelable(false);
		myDialog.setTitle("提示");
		myDialog.getWindow().setContentView(R.layout.login_dialog);
		((TextView) myDialog.getWindow().findViewById(R.id.cs_login_dialog_title))
				.setText("您还没有绑定银行卡，请进行绑定");
		TextView kownLabel = (TextView) myDialog.getWindow().findViewById(R.id.cs_login_dialog_know);
		kownLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				Intent intent = new Intent(mContext, CsMyBoundBankActivity.class);
				mContext.startActivity(intent);
			}
		});
	}
	

	class MyAccountTask extends BaseTask1 {

		public MyAccountTask() {
			// POST with no body; the response carries the wallet balance and linkvip.
			super(true, mContext, Contants.MIAN_ACCOUNT1, null, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				if (result != null) {
					// A response under 20 characters is treated as a session failure and shows the
					// login dialog.
					if (result.length() < 20) {
						if (ShareHelper.getUserId(mContext) >= 0) {
							new LoginDialog(mContext).setLoginDialog();
						}
					} else {
						try {
							CsMyAccountInfo info = JsonTools.jsonObj(result, CsMyAccountInfo.class);
							mBalanceLabel.setText("余额为" + info.getFiled_balance() + "元");
							// The float is truncated to whole yuan: "99.9" gives 99, which makes
							// the wallet check stricter than the displayed balance.
							balance = (long) Float.parseFloat(info.getFiled_balance());
							linkvip = info.getField_linkvip();

							if (HttpUtil.netWorkStatus(mContext)) {

								// The coupon quote depends on the account having loaded, so it is
								// started only from here.
								new SelectCouponTask(HttpPostDate.setSelectCoupon(ShareHelper.getUserId(mContext),
										Utils.setMoneyParse2(amount), mDates)).execute();
							} else {
								Utils.showToast(mContext, "网络未连接,请链接网络");
							}
						} catch (Exception e) {
							mBalanceLabel.setText("余额为0元");
						}
					}
				}
			}
		}
	}

public class SelectCouponTask extends BaseTask1{

	public SelectCouponTask(JSONObject json) {
		super(true, mContext, Contants.CS_SELECTCOUPON, json, "POST");

	}

	@Override
	protected void getData(String result, int resultOk) {

		if (resultOk == RESULT_OK) {
			if (result != null) {
		
				CsVouchersAmountInfo VouchersAmountInfo = JsonTools.jsonObj(result,
						CsVouchersAmountInfo.class);

				couponAmount=VouchersAmountInfo.getAmount();
				couponType=VouchersAmountInfo.getType();
				couponCode=VouchersAmountInfo.getC_code();
				
				couponCode2=VouchersAmountInfo.getCode();
				// "1" leaves money at its previous value, "2" sets it to 0, and "3" shows the
				// coupon row and computes the reduced total.
				if(couponCode2.equals("1")){
					
					//无优惠券
				}else if(couponCode2.equals("2")){
					
					//优惠券不符合该订单
					money=0;
				}else if(couponCode2.equals("3")){
					
					//有可用优惠券
					mCouponLayout.setVisibility(View.VISIBLE);
					mCouponAmountLabel.setText(Utils.getParseMoney(VouchersAmountInfo.getAmount()) + "元");
					// The coupon amount is in cents and integer-divided: amount "150.5" with
					// coupon "2050" gives 150 minus 20, which is 130.
					money = (long) Double.parseDouble(amount)-Long.parseLong(VouchersAmountInfo.getAmount())/100;
				}
				
			}
		}else if (!isFinishing()) {
			Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
		}
		
		
	}
	
}

	// 微信支付获取ID
	class PayWechatTask extends BaseTask1 {

		public PayWechatTask(JSONObject lists) {
			// Creates a charge on the server and passes the raw response to the in-app pay
			// activity.
			super(true, mContext, Contants.GET_ORDER, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				if (result != null) {
					Utils.closeDialog();
				
					JSONObject chargeJson = null;
					try {
						chargeJson = new JSONObject(result);
						// If parsing fails, order_no keeps its old value, but the pay activity is
						// still launched with the raw result.
						order_no = chargeJson.getString("order_no");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent();
					String packageName = getPackageName();
					// The target activity is resolved by name under this app's own package.
					ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
					intent.setComponent(componentName);
					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", result);
					// Its result comes back to onActivityResult under request code 1, the same as
					// the card path.
					startActivityForResult(intent, 1);
				}
			} else {
				Utils.closeDialog();
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}

		}
	}
	
	class CheckPass extends BaseTask1 {
		public CheckPass(JSONObject json){
			super(true, mContext, Contants.CS_TRADE_PASS, json, "POST");
		}
		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				if (result != null) {
				
					ResultInfo resultInfo=JsonTools.jsonObj(result, ResultInfo.class);
					String  success=resultInfo.success;
					// Only success "1" places the wallet order; it carries the coupon fields and
					// couponSelected so that the server can apply the coupon.
					if ("1".equals(success)) {
						OrderInfo info = new OrderInfo(ShareHelper.getUserId(mContext), Utils.setMoneyParse2(amount), title, "2", "bal", order_id,couponAmount,couponType,couponCode,couponSelected,ShareHelper.getUserBankCard(mContext));
						new PayBalanceTask(Contants.BALANCE_PAY, HttpPostDate.setOrderData(info)).execute();
					}else{
						// The loader from the password dialog is closed on every failure path.
						Utils.closeDialog();
						Utils.showToast(mContext, "交易密码错误，请重新输入");
					}
				}
			}else{
				Utils.closeDialog();
				Utils.showToast(mContext, "网络异常，请重新尝试");
			}
		}
	}
	
	// 零钱包余额支付
		class PayBalanceTask extends BaseTask1 {

			public PayBalanceTask(String url, JSONObject lists) {
				super(true, mContext, url, lists, "POST");
			}

			@Override
			protected void getData(String result, int resultOk) {
				Utils.closeDialog();
				if (resultOk == RESULT_OK) {
					if (result != null) {
						try {
							// A "tn" value of "0" means the balance payment went through and is
							// confirmed with PayTask; any other value only shows a toast.
							order_num = new JSONObject(result).getString("tn");
							if ("0".equals(order_num)) {
								Utils.dialogLoad(mContext, "");
								OrderCheck check = new OrderCheck();
								check.setStatus("checkout_payment");
								check.setField_order_number(ShareHelper.getCreatedTime(mContext));
								check.setOrder_id(Integer.parseInt(order_id));
								check.setField_txn_time(order_time);
								check.setField_query_id(order_num);
								Contants.Bound_card_show = false;
								new PayTask(HttpPostDate.setPay(check)).execute();
							} else {
								Utils.showToast(mContext, "快捷支付返回");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Utils.closeDialog();
					}
				} else {
					Utils.closeDialog();
					Utils.showToast(mContext, "网络异常，请重新尝试");
				}

			}
		}
		
		public class BankTask extends BaseTask1 {
			public BankTask(JSONObject list){
				super(true, mContext, Contants.CS_ACCOUNT_BANK, list, "POST");
			}
			@Override
			protected void getData(String result, int resultOk) {
				if(resultOk==RESULT_OK){
					Utils.closeDialog();
					if(result!=null){
					

						CsBankCardInfo bankcardInfo = JsonTools.jsonObj(result, CsBankCardInfo.class);
						mBank_name = bankcardInfo.getBank_name();
						mBank_once = Utils.getParseMoney(bankcardInfo.getQuota_once());
						mBank_day = Utils.getParseMoney(bankcardInfo.getQuota_day());
						// success "1" with quirk 0, 2, 3 or 4 shows the card's bank and limits
						// (quirk 3 adds a certificate note), quirk 1 reports the card as
						// unsupported, and other quirk values are only logged.
						if (bankcardInfo.success.equals("1")) {
							if (bankcardInfo.getQuirk().equals("0")) {
								mBankMsgLabel.setText("*您绑定的是" + mBank_name + "储蓄卡，单笔限额" + mBank_once + "元    单日限额"
										+ mBank_day + "元");
							} else if (bankcardInfo.getQuirk().equals("1")) {
								Utils.showToast(mContext, "您的银行卡不支持");
							} else if (bankcardInfo.getQuirk().equals("2")) {
								mBankMsgLabel.setText("*您绑定的是" + mBank_name + "储蓄卡，单笔限额" + mBank_once + "元    单日限额"
										+ mBank_day + "元");
							} else if (bankcardInfo.getQuirk().equals("3")) {
								mBankMsgLabel.setText(
										"*您绑定的是" + mBank_name + "储蓄卡（需要开通移动证书版网银），单笔限额" + mBank_once + "元    单日限额"
												+ mBank_day + "元");
								
							} else if (bankcardInfo.getQuirk().equals("4")) {
								mBankMsgLabel.setText("*您绑定的是" + mBank_name + "储蓄卡，单笔限额" + mBank_once + "元    单日限额"
										+ mBank_day + "元");
								
							} else {
								Log.e("mBank_name", mBank_name);
							}

						} else if (bankcardInfo.success.equals("2")) {
							Utils.showToast(mContext, "银行卡验证失败,请重新尝试");
						}
					}
				}
			}
		}
		
		private void setTradePassDialog() {
			myDialog = new AlertDialog.Builder(mContext).create();
			// An EditText view is set before show() so that the window can take keyboard input
			// once the custom layout replaces its content.
			myDialog.setView(new EditText(mContext));
			myDialog.show();
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.getWindow().setContentView(R.layout.cs_dialog_tradepass);
			mTradePassLabel = (EditText) myDialog.getWindow().findViewById(R.id.cs_trade_pass);

			mTradePassLabel.requestFocus();

			myDialog.getWindow().findViewById(R.id.cs_trade_dialog_sure).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mTradePass = mTradePassLabel.getText().toString();
					// An empty password keeps the dialog open; otherwise the check starts first
					// and the dialog is dismissed afterward.
					if (TextUtils.isEmpty(mTradePass)) {
						Utils.showToast(mContext, "交易密码不能为空");
					} else {
						Utils.dialogLoad2(mContext, "正在加载中");
						new CheckPass(HttpPostDate.tradePass_check("3", mTradePass)).execute();
						myDialog.dismiss();
					}

				}
			});
		}

}
