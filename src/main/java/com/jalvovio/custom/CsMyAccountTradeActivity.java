/*
 * Lets the user set a trade password. Both fields must be non-empty and equal before anything is
 * sent. The password and the starting intent's "pass" extra are then posted. On a success flag of
 * "1", the password is cached, the broadcast named by the "jump" extra is sent and the screen
 * closes.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.ResultInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import org.json.JSONObject;

/**
 * 设置交易密码，成功后发送jump
 */
public class CsMyAccountTradeActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private RelativeLayout mLeftLayout;
	private EditText mPassLabel, mPassLabel2;
	private TextView mSureLabel;
	/**
	 * Kept from the tap, so getData caches the same value that was posted even if the fields
	 * change while the request runs.
	 */
	private String mPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_my_account_trade);
		mContext = this;
		BarUtils.setBar(this, "设置交易密码", R.drawable.cs_top_back, 0, true, false);
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mPassLabel = (EditText) findViewById(R.id.cs_trade_pass1);
		mPassLabel2 = (EditText) findViewById(R.id.cs_trade_pass2);
		mSureLabel = (TextView) findViewById(R.id.cs_trade_sure);
		mLeftLayout.setOnClickListener(this);
		mSureLabel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		} else if (v.getId() == R.id.cs_trade_sure) {
			// Checks run in order: empty, then mismatch, then network. Only the first failing
			// check shows a toast.
			mPass = mPassLabel.getText().toString();
			if (TextUtils.isEmpty(mPass)) {
				Utils.showToast(mContext, "交易密码不能为空");
			} else if (!mPass.equals(mPassLabel2.getText().toString())) {
				Utils.showToast(mContext, "两次输入的交易密码不一致");
			} else if (HttpUtil.netWorkStatus(mContext)) {
				Utils.hideSoftKey(mContext);
				Utils.dialogLoad(mContext, "正在提交中");
				// The loading dialog opened above is closed in getData on every outcome.
				new TradePassTask(HttpPostDate.tradePass_add(mPass, getIntent().getStringExtra("pass"))).execute();
			} else {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			}
		}
	}

	class TradePassTask extends BaseTask1 {
		public TradePassTask(JSONObject lists) {
			super(true, mContext, Contants.CS_TRADE_PASS, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				// Only a success of "1" counts. Any other value, or none, shows the retry toast.
				if ("1".equals(JsonTools.jsonObj(result, ResultInfo.class).success)) {
					ShareHelper.setTradePass(mContext, mPass);
					Utils.showToast(mContext, "交易密码设置成功");
					// The "jump" extra names a local broadcast action, so the screen that asked
					// for the password can go on. Without it the screen just closes.
					if (getIntent().getStringExtra("jump") != null) {
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(getIntent().getStringExtra("jump")));
					}
					finish();
				} else {
					Utils.showToast(mContext, "交易密码设置失败，请重试");
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
