/*
 * Shows the purse balance passed in through the "purse" extra and lets the user top it up from a
 * pop-up dialog. A top-up runs as a chain of tasks. If the user is not yet marked real-named,
 * IsRealTask checks that first. PayServerTask then posts an order, keeps order_no and starts the
 * payment activity for result. On "success", onActivityResult posts the deposit through
 * AccountTask, which runs SelectAccountTask to refresh the balance label. The static money and
 * order_no fields carry the amount and order number across that round trip, so both must be set
 * before the payment result comes back.
 */
package com.jalvovio.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;
import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.PayWechatInfo;
import com.jalvovio.bean.RealInfo;
import com.jalvovio.bean.ResultInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CsMyPurseActivity extends BaseActivity implements OnClickListener {
	/**
	 * Holds this activity; the inner task classes use it as the context for dialogs, toasts and
	 * the stored user settings.
	 */
	private Context mContext;
	private TextView mMoneyLabel, mGainLabel, mPayLabel, mPay_moneyLabel,
			mPay_payLabel;
	private RelativeLayout mLeftLayout;
	private Dialog dialog;
	private ImageView mCancelImage;
	private String order_id;
	
	/**
	 * Amount text typed in the dialog. It is set just before an order is created and read again in
	 * onActivityResult to build the deposit record. Being static, it is shared by every instance
	 * of this activity.
	 */
	private static String money;
	String account;

	/**
	 * Filled from the order reply in PayServerTask; if that reply cannot be parsed it keeps its
	 * previous value, which the deposit record then uses.
	 */
	private static String order_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_my_purse);
		mContext = this;
		init();
		setListener();

	}

	private void init() {
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		BarUtils.setBar(this, "会生钱的零钱包", R.drawable.cs_top_back, 0, true,
				false);
		mGainLabel = (TextView) findViewById(R.id.cs_purse_gain);
		mPayLabel = (TextView) findViewById(R.id.cs_purse_pay);
		mMoneyLabel = (TextView) findViewById(R.id.cs_purse_money);
		// The balance extra is optional; without it the label keeps the text from the layout.
		if(getIntent().getStringExtra("purse")!=null){
			mMoneyLabel.setText(getIntent().getStringExtra("purse"));
		}

	}

	private void setListener() {
		mLeftLayout.setOnClickListener(this);
		mGainLabel.setOnClickListener(this);
		mPayLabel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		} else if (v.getId() == R.id.cs_purse_gain) {
			Intent intent = new Intent(mContext, CsMyPurseGainActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.cs_purse_pay) {
			setDialog();
		}
	}

	/**
	 * Turns a decimal amount into whole hundredths: "12.345" gives 12.345f * 100, about 1234.5,
	 * which Math.round makes 1235. Non-numeric text throws NumberFormatException; empty input is
	 * blocked earlier by the pay button's check.
	 */
	private String setMoneyParse(String money) {
		Float value = Float.parseFloat(money);
		return "" + Math.round(value * 100);

	}

	/**
	 * A new dialog is built on every tap, and the amount and button fields are rebound to its
	 * views, so the later tasks read the amount from the most recent dialog.
	 */
	private void setDialog() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layout = LayoutInflater.from(this).inflate(
				R.layout.cs_dialog_purse_pay, null);
		mCancelImage = (ImageView) layout.findViewById(R.id.cs_purse_cancel);
		mPay_moneyLabel = (EditText) layout.findViewById(R.id.cs_dialog_pay);
		mPay_moneyLabel.requestFocus();
		mPay_payLabel = (TextView) layout.findViewById(R.id.cs_dialog_pay_btn);
		mCancelImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The soft keyboard is hidden 1000 ms later, while the dialog itself is dismissed
				// at once.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Utils.hideSoftKey(mContext);
					}
				}, 1000);
				dialog.dismiss();
			}
		});

		mPay_payLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.hideSoftKey(mContext);
				// The checks run in order: empty amount, then the stored real-name flag. When the
				// flag is false, the dialog stays open and IsRealTask creates the order itself
				// once the check passes.
				if (TextUtils.isEmpty(mPay_moneyLabel.getText().toString())) {
					Utils.showToast(mContext, "购买金额不能为空");
				} else if(!ShareHelper.getUserRealName(mContext)){
					new IsRealTask().execute();
				} else {
					dialog.dismiss();
					money = mPay_moneyLabel.getText().toString();
					if (HttpUtil.netWorkStatus(mContext)) {
						Utils.dialogLoad(mContext, "正在提交中");
						// The amount is sent in hundredths via setMoneyParse; the other
						// constructor arguments are fixed values.
						PayWechatInfo mWX = new PayWechatInfo("wx", setMoneyParse(money), "111", "123456456", "0", "123456", ShareHelper.getUserId(mContext), "2", "1");
						new PayServerTask(HttpPostDate.setPayWechatData(mWX)).execute();
					} else {
						Utils.showToast(mContext, "网络未连接,请链接网络");
					}
				}
			}
		});

		dialog.setContentView(layout);
		Window win = dialog.getWindow();
		// Zero decor padding together with a MATCH_PARENT width makes the dialog span the full
		// screen width.
		win.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult call in PayServerTask.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// Assumes the result Intent and its extras are non-null whenever the result is
				// RESULT_OK.
				String result = data.getExtras().getString("pay_result");

				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息

				String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息

				if (result != null) {
					// "invalid" starts the plugin install, "success" records the deposit from the
					// static order_no and money, and any other value is shown through showMsg.
					if (result.equals("invalid")) {

						UPPayAssistEx.installUPPayPlugin(mContext);
					} else if (result.equals("success")) {
						Utils.dialogLoad(mContext, "");
						
						new AccountTask(HttpPostDate.setPurseMoney(ShareHelper.getUserId(mContext) + "", ShareHelper.getUserNumShared(mContext), order_no, setMoneyParse(money), "银联充值", "1", "1")).execute();
					} else {
						showMsg(result, errorMsg, extraMsg);
					}
				}

			} else if (resultCode == Activity.RESULT_CANCELED) {
				showMsg("User canceled", "", "");
			} else if (resultCode == 2) {
				Toast.makeText(this, "An invalid Credential was submitted.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Joins the title with each non-empty message, one per line; for example, ("fail", "no funds",
	 * "") gives "fail\nno funds".
	 */
	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		if (null != msg1 && msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (null != msg2 && msg2.length() != 0) {
			str += "\n" + msg2;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	/**
	 * 服务器起初支付
	 */
	class PayServerTask extends BaseTask1 {

		public PayServerTask(JSONObject lists) {
			super(true, mContext, Contants.GET_ORDER, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			// On a non-null reply, the whole reply is passed as the charge extra to the
			// .wxapi.WXPayEntryActivity of this package. A null reply with RESULT_OK leaves the
			// loading dialog open.
			if (resultOk == RESULT_OK) {
				if (result != null) {
					Utils.closeDialog();
					Intent intent = new Intent();
					String packageName = getPackageName();
					ComponentName componentName = new ComponentName(
							packageName, packageName + ".wxapi.WXPayEntryActivity");
					intent.setComponent(componentName);
					try {
						// A parse failure is only logged, and the payment activity still starts.
						order_no = (new JSONObject(result)).getString("order_no");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", result);
					startActivityForResult(intent, 1);
				}
			} else {
				Utils.closeDialog();
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}

	/**
	 * 请求是否实名
	 */
	class IsRealTask extends BaseTask1 {

		public IsRealTask() {
			super(true, mContext, Contants.NAME_REAL, null, null);
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {
				if (result != null) {
					// A reply shorter than 20 characters counts as not real-named and opens the
					// real-name screen with bank set to "1". A longer reply is parsed as RealInfo,
					// cached, and the flag is set before the same order flow runs.
					if (result.length() < 20) {
						Intent intent = new Intent(mContext,
								CsMyRealNameActivity.class);
						intent.putExtra("bank", "1");
						startActivity(intent);
					} else {
						RealInfo realInfo = JsonTools.jsonObj(
								result, RealInfo.class);
						ShareHelper.setRealuser(mContext,
								realInfo.getField_userrealname());
						ShareHelper.setRealCard(mContext,
								realInfo.getField_usercreditial());
						ShareHelper.setUserRealName(mContext, true);
						// Reads the amount from the dialog, which is still open on this path.
						money = mPay_moneyLabel.getText().toString();
						if (HttpUtil.netWorkStatus(mContext)) {
							Utils.dialogLoad(mContext, "正在提交中");
							PayWechatInfo mWX = new PayWechatInfo("wx", setMoneyParse(money), "111", "12312345646", "0", "123456", ShareHelper.getUserId(mContext), "2", "1");
							new PayServerTask(HttpPostDate.setPayWechatData(mWX)).execute();
						} else {
							Utils.showToast(mContext, "网络未连接,请链接网络");
						}
					}
				}
			}
		}
	}

	/**
	 * 支付完成获取零钱包金额
	 */
	class AccountTask extends BaseTask1 {

		public AccountTask(JSONObject lists) {
			super(true, mContext, Contants.PURSE_ACCOUNT, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				Utils.closeDialog();
				if (result != null) {
					ResultInfo suInfo = JsonTools.jsonObj(result,
							ResultInfo.class);
					// "1" leads to the balance query and "2" to an error toast; any other value
					// does nothing further.
					if (suInfo.success.equals("1")) {
						
						new SelectAccountTask(HttpPostDate.selectPurseMoney(ShareHelper.getUserId(mContext) + "")).execute();
					} else if (suInfo.success.equals("2")) {
						Utils.closeDialog();
						Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
					}
				}
			} else {
				Utils.closeDialog();
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
	

	/**
	 *  零钱包金额查询
	 */
	class SelectAccountTask extends BaseTask1 {

		public SelectAccountTask(JSONObject lists) {
			super(true, mContext, Contants.SELECT_PURSE_ACCOUNT, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				if (result != null) {
					Utils.closeDialog();
					
					try {
						// A missing "amount" key makes getString throw, so that case ends in the
						// catch, where it is only logged.
						if ((new JSONObject(result)).getString("amount") != null) {
							account = (new JSONObject(result)).getString("amount");
							// The raw amount is formatted by Utils.getParseMoney before it is
							// displayed.
							mMoneyLabel.setText(Utils.getParseMoney(account));
						} else {
							Utils.closeDialog();
							Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				Utils.closeDialog();
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
	
}
