/*
 * Withdraws part of the available balance, passed in the gain_money extra, to the saved bank card.
 * onClick validates the amount and checks that a trade password was typed, then opens a loading
 * dialog and starts CheckPass. Only when the password check returns success "1" does CheckPass
 * start GainTask, using the amount captured at click time. The one dialog stays open across both
 * requests and is closed on every path that ends the flow. A successful withdrawal sets
 * Contants.my_flag and finishes the screen.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.os.Bundle;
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
 * 提现到银行卡，gain_money为可提现金额（元）
 */
public class CsMyAccountRemainGainActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private RelativeLayout mLeftLayout;
	private TextView mMoneyLabel, mCardLabel, mSureLabel;
	private EditText mAmountLabel, mPassLabel;
	/**
	 * mAmount holds the amount text from the last submit, and CheckPass reads it later when
	 * building the withdrawal request.
	 */
	private String mGainMoney, mAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_my_account_remain_gain);
		mContext = this;
		BarUtils.setBar(this, "提现", R.drawable.cs_top_back, 0, true, false);
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mMoneyLabel = (TextView) findViewById(R.id.cs_gain_money);
		mCardLabel = (TextView) findViewById(R.id.cs_gain_bankcard);
		mAmountLabel = (EditText) findViewById(R.id.cs_gain_amount);
		mPassLabel = (EditText) findViewById(R.id.cs_gain_pass);
		mSureLabel = (TextView) findViewById(R.id.cs_gain_sure);
		mGainMoney = getIntent().getStringExtra("gain_money");
		mMoneyLabel.setText("可提现金额：" + mGainMoney + "元");
		mCardLabel.setText("到账银行卡：尾号" + Utils.getCardLast4Num(ShareHelper.getUserBankCard(mContext)));
		mLeftLayout.setOnClickListener(this);
		mSureLabel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		} else if (v.getId() == R.id.cs_gain_sure) {
			mAmount = mAmountLabel.getText().toString();
			// The second test runs only for nonempty text; an amount of "0" or "-5" gets the
			// format toast.
			if (TextUtils.isEmpty(mAmount) || Double.parseDouble(mAmount) <= 0) {
				Utils.showToast(mContext, "提现金额格式不正确");
			} else if (Double.parseDouble(mAmount) > Double.parseDouble(mGainMoney)) {
				// For example, with gain_money "30", an entry of "50" is rejected here while "30"
				// passes.
				Utils.showToast(mContext, "提现金额超出可提现金额");
			} else if (TextUtils.isEmpty(mPassLabel.getText().toString())) {
				Utils.showToast(mContext, "请输入交易密码");
			} else if (HttpUtil.netWorkStatus(mContext)) {
				// The keyboard is hidden before the loading dialog appears.
				Utils.hideSoftKey(mContext);
				Utils.dialogLoad(mContext, "正在提交中");
				new CheckPass(HttpPostDate.tradePass_check("3", mPassLabel.getText().toString())).execute();
			} else {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			}
		}
	}

	// 先核对交易密码，再提交提现
	class CheckPass extends BaseTask1 {
		public CheckPass(JSONObject lists) {
			super(true, mContext, Contants.CS_TRADE_PASS, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			// On success the dialog is left open so it also covers the withdrawal request that
			// follows; each failure branch closes it.
			if (resultOk == RESULT_OK && result != null) {
				if ("1".equals(JsonTools.jsonObj(result, ResultInfo.class).success)) {
					new GainTask(HttpPostDate.setGain(ShareHelper.getUserId(mContext) + "", Utils.setMoneyParse(mAmount),
							ShareHelper.getUserBankCard(mContext), "", "", "", "", ShareHelper.getRealuser(mContext))).execute();
				} else {
					Utils.closeDialog();
					Utils.showToast(mContext, "交易密码错误");
				}
			} else {
				Utils.closeDialog();
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}

	class GainTask extends BaseTask1 {
		public GainTask(JSONObject lists) {
			super(true, mContext, Contants.CS_GAIN, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				if ("1".equals(JsonTools.jsonObj(result, ResultInfo.class).success)) {
					Utils.showToast(mContext, "提现申请已提交");
					// The flag is raised before finish(), so it is already set when the previous
					// screen comes back.
					Contants.my_flag = true;
					finish();
				} else {
					Utils.showToast(mContext, "提现失败，请稍后再试");
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
