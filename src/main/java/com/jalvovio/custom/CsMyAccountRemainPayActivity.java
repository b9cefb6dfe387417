/*
 * Lets the user top up their account balance with the bank card stored by ShareHelper. The amount
 * field is corrected as the user types, and the buy button is enabled only while the protocol
 * checkbox is ticked. Pressing buy with the radio option checked validates the amount, looks for
 * an activity in this app's own package that handles the pay action, and launches it for a result
 * with the amount and session values from ShareHelper. onActivityResult reads the "result" extra
 * and either reports success and closes after a delay, or explains the failure or cancellation in
 * a dialog.
 */
package com.jalvovio.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.R;
import com.jalvovio.ui.WebActivity;
import com.jalvovio.util.CustomEditText;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.TimeTextView;

import java.util.List;

public class CsMyAccountRemainPayActivity extends BaseActivity implements View.OnClickListener {
	
	private Context mContext;
	private Intent intent;
	private static String order_num;
	private static String order_time;
	private static String flag;
	private static String order_no;
	
	private Dialog dialog;
	private RelativeLayout mLeftlayout;
	private CustomEditText mMoneyLabel;
	private TextView mBuyLabel;
	private RadioButton mUpacpRadio;
	private CheckBox mCheckBox;
	private TextView mProtocolLabel;
	private LinearLayout mCardLayout;
	private LinearLayout mLayout;
	private TextView mBankCardLabel;
	private TextView mBankLabel;
	private TimeTextView mTimeLabel;
	private RadioGroup mGroup;
	private String amount;
	private String title;
	private String order_id;
	private String mamount;
	private RelativeLayout mRightLayout;
	/**
	 * Holds the id of the most recently clicked view, overwritten at the start of each onClick.
	 */
	int viewId;
	private final String mMode = "00";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_my_account_remain_pay);
		mContext = this;
		init();
		setListener();
	}

	/**
	 * 功能描述：初始化控件
	 */
	private void init() {
		mLeftlayout = (RelativeLayout) findViewById(R.id.cs_remain_pay_left_layout);
		mRightLayout = (RelativeLayout) findViewById(R.id.cs_remain_pay_right_layout);
		mMoneyLabel = (CustomEditText) findViewById(R.id.cs_remain_pay_money);
		mBuyLabel = (TextView) findViewById(R.id.cs_remain_pay_buy);
		mUpacpRadio = (RadioButton) findViewById(R.id.cs_remain_pay_radio);
		mCheckBox = (CheckBox) findViewById(R.id.cs_remain_pay_cbProtocol);
		mProtocolLabel = (TextView) findViewById(R.id.cs_remain_pay_service);
		mCardLayout = (LinearLayout) findViewById(R.id.cs_remain_pay_layout3);
		mBankCardLabel = (TextView) findViewById(R.id.cs_remain_pay_bandcard);
		// The card number is read from ShareHelper once per onCreate, so only the last four digits
		// of the card saved at that moment are shown.
		mBankCardLabel.setText("尾号" + Utils.getCardLast4Num(ShareHelper.getUserBankCard(mContext)));
	}

	/**
	 * 功能描述：设置监听事件
	 */
	private void setListener() {
		mBuyLabel.setOnClickListener(this);
		mLeftlayout.setOnClickListener(this);
		mProtocolLabel.setOnClickListener(this);
		mRightLayout.setOnClickListener(this);
		// The button's starting enabled state comes from the layout until the checkbox is first
		// toggled.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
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
		
		// Each setText below runs this watcher again on the corrected text; that pass finds
		// nothing left to fix, so the correction does not loop.
		mMoneyLabel.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					//保留俩位小数
					if (s.toString().contains(".")) {
						// Counts the digits after the point, e.g. "12.345" has length 6 and the
						// point at index 2, so 6-1-2=3>2 cuts it to index 5, giving "12.34".
						if (s.length() - 1 - s.toString().indexOf(".") > 2) {
							s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
							mMoneyLabel.setText(s);
							mMoneyLabel.setSelection(s.length());
						}
					}
					//单独输入"."时补全为"0."
					if(s.toString().trim().substring(0).equals(".")){
						s = "0"+s;
						mMoneyLabel.setText(s);
						mMoneyLabel.setSelection(2);
					}
					//设置第一位不能为0
					if (s.toString().startsWith("0")&&s.toString().trim().length()>1) {
						if(!s.toString().substring(1, 2).equals(".")){
							mMoneyLabel.setText(s.subSequence(0, 1));
							mMoneyLabel.setSelection(1);
							return;
						}
					}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {			
			}
		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	

	@Override
	public void onClick(View view) {
		viewId = view.getId();
		if (viewId == R.id.cs_remain_pay_left_layout) {
			finish();
		}else if (viewId == R.id.cs_remain_pay_buy) {
			// The radio button is the only payment method handled; without it the user is asked to
			// pick one.
			if (mUpacpRadio.isChecked()) {
				//银联
				amount = mMoneyLabel.getText().toString();
				// The comparison is by string, not by number, so only these exact spellings of
				// zero are rejected. The watcher stops leading zeros such as "00" from reaching
				// this check.
				if (TextUtils.isEmpty(amount) || TextUtils.equals(amount, "0") || TextUtils.equals(amount, "0.") || TextUtils.equals(amount, "0.0") || TextUtils.equals(amount, "0.00")) {
					Utils.showToast(mContext, "充值金额格式不正确");
				}else {
					String actionName = "com.urmoney.payAction";
					PackageManager packageManager =  getBaseContext().getPackageManager();
					Intent intent = new Intent(actionName).setPackage(getPackageName());
					// setPackage limits the lookup to this app, so the pay action must be handled
					// by an activity declared in the same package.
					List<ResolveInfo> resolveinfo = packageManager.queryIntentActivities( intent, PackageManager.MATCH_DEFAULT_ONLY);
					if( resolveinfo.size( ) > 0 ) {
						Utils.showToast(mContext, "请稍候......");
						// Every extra is sent as a string; appending "" turns a null value from
						// ShareHelper into the text "null".
						Intent installedIntent = new Intent(actionName).setPackage(getPackageName());
						installedIntent.putExtra("flag", "1");
						installedIntent.putExtra("uid", ShareHelper.getUserId(mContext));
						installedIntent.putExtra("amount", amount+"");
						installedIntent.putExtra("cardNum", ShareHelper.getUserBankCard(mContext)+"");
						installedIntent.putExtra("sessionId", ShareHelper.getSessionId(mContext)+"");
						installedIntent.putExtra("sessionName", ShareHelper.getSessionName(mContext)+"");
						installedIntent.putExtra("token", ShareHelper.getToken(mContext)+"");
						installedIntent.putExtra("createdTime", ShareHelper.getCreatedTime(mContext)+"");
						// Request code 1 has the same value as REQUEST_CODE_PAYMENT;
						// onActivityResult does not check it.
						startActivityForResult(installedIntent, 1);
					}else {
						Utils.showToast(mContext, "请安装长盈优加完成支付");
					}
				}
			}else {
				Utils.showToast(mContext, "请选择支付的方式");
			}
		}else if (viewId == R.id.cs_remain_pay_service) {
			Intent intent = new Intent(mContext,WebActivity.class);
			intent.putExtra("deal", Contants.DEAL_BUY2);
			startActivity(intent);
		}else if (viewId == R.id.cs_remain_pay_right_layout) {
			Intent intent = new Intent(mContext,CsPayLimitActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The shared dialog from Utils is closed before the result is read, whatever the outcome.
		Utils.closeDialog();
		// When the pay activity returns no data, nothing is shown and the screen stays open.
		if (data != null) {
			String res = data.getStringExtra("result");
			// The match ignores case; a result other than the three values handled here is ignored
			// without any message.
			if (res.equalsIgnoreCase("paysucess")) {
				Utils.showToast(mContext, "充值成功");
				// The 1500 ms delay leaves the success toast on screen before the activity
				// finishes.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1500);
			}else if (res.equalsIgnoreCase("fail")) {
				setMsgDialog("支付失败！");
			}else if (res.equalsIgnoreCase("cancel")) {
				setMsgDialog("用户取消了支付");
			}
		}
	}
	
	/**
	 * Shows the payment result as a titled alert whose only button just dismisses it.
	 */
	public void setMsgDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes both the dialog held by Utils and this screen's own dialog, if it is showing, as
		// the activity is destroyed.
		Utils.closeDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public void showMsg(String title, String msg1, String msg2) {

		// Empty messages are skipped, so title "A" with msg1 "" and msg2 "B" becomes "A\nB".
		String str = title;
		if (msg1.length() != 0)
			str += "\n" + msg1;
		if (msg2.length() != 0)
			str += "\n" + msg2;

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(str);
		alert.setTitle("提示");
		alert.setPositiveButton( "OK", null);
		alert.create().show();
	}
	
	/**
	 * Has the same value as the request code used in startActivityForResult.
	 */
	public static final int REQUEST_CODE_PAYMENT = 1;
	
	// plugin not installed
	public static final int PLUGIN_NOT_INSTALLED = -1;
	// plugin need upgrade
	public static final int PLUGIN_NEED_UPGRADE = 2;
	// plugin has installed
	public static final int PLUGIN_VALID = 0;

}
