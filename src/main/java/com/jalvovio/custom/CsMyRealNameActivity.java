/*
 * Submits real-name verification. When the "bank" extra is "1", it also submits a bank card and a
 * reserved phone number. In bank mode, BankTask first looks up the card, and only a supported card
 * leads to the combined RealTask. Without bank mode, RealTask is sent at once with the id, ID
 * number, name and shared user number. On success the entered values are cached, the broadcast
 * named by the "jump" extra is sent and the screen closes.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsBankCardInfo;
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
 * 实名认证（客户与理财师共用）：姓名、身份证号；extra "bank" 为 "1" 时同时绑定银行卡。
 * 成功后保存实名信息，并发送 extra "jump" 给出的广播，让发起的页面继续。
 */
public class CsMyRealNameActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private EditText mNameLabel, mCardLabel, mBankCardLabel, mPhoneLabel;
	private TextView mBankNameLabel;
	/**
	 * Both are read once from the starting intent in onCreate and stay fixed for this screen.
	 */
	private String mBank, mJump;
	/**
	 * Set from the fields on each submit, and bankName by BankTask, then read by the tasks so a
	 * success caches what was sent.
	 */
	private String name, card, bankCard, phone, bankName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_my_real_name);
		mContext = this;
		mBank = getIntent().getStringExtra("bank");
		mJump = getIntent().getStringExtra("jump");
		BarUtils.setBar(this, "实名认证", R.drawable.cs_top_back, 0, true, false);
		mNameLabel = (EditText) findViewById(R.id.cs_real_name);
		mCardLabel = (EditText) findViewById(R.id.cs_real_card);
		mBankCardLabel = (EditText) findViewById(R.id.cs_real_bankcard);
		mPhoneLabel = (EditText) findViewById(R.id.cs_real_phone);
		mBankNameLabel = (TextView) findViewById(R.id.cs_real_bankname);
		// Without bank mode the card and phone row is hidden, and the checks in onClick skip those
		// fields too.
		if (!"1".equals(mBank)) {
			findViewById(R.id.cs_real_bank_layout).setVisibility(View.GONE);
		}
		findViewById(R.id.cs_left_layout).setOnClickListener(this);
		findViewById(R.id.cs_real_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		} else if (v.getId() == R.id.cs_real_submit) {
			name = mNameLabel.getText().toString().trim();
			card = mCardLabel.getText().toString().trim();
			bankCard = mBankCardLabel.getText().toString().trim();
			phone = mPhoneLabel.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				Utils.showToast(mContext, "请输入真实姓名");
			} else if (card.length() != 15 && card.length() != 18) {
				Utils.showToast(mContext, "请输入正确的身份证号");
			} else if ("1".equals(mBank) && bankCard.length() < 12) {
				Utils.showToast(mContext, "请输入正确的银行卡号");
			} else if ("1".equals(mBank) && phone.length() != 11) {
				Utils.showToast(mContext, "请输入银行预留手机号");
			} else if (!HttpUtil.netWorkStatus(mContext)) {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			} else {
				Utils.dialogLoad(mContext, "正在加载中");
				// The loading dialog opened above is closed by whichever task ends the chain.
				if ("1".equals(mBank)) {
					new BankTask(HttpPostDate.setBank(bankCard)).execute();
				} else {
					new RealTask(HttpPostDate.setRealName(ShareHelper.getUserId(mContext) + "", card, name,
							ShareHelper.getUserNumShared(mContext))).execute();
				}
			}
		}
	}

	// 查询银行卡所属银行，可用时再提交实名与绑卡
	class BankTask extends BaseTask1 {
		public BankTask(JSONObject json) {
			super(true, mContext, Contants.CS_ACCOUNT_BANK, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK && result != null) {
				CsBankCardInfo info = JsonTools.jsonObj(result, CsBankCardInfo.class);
				if ("1".equals(info.success) && !"1".equals(info.getQuirk())) {
					bankName = info.getBank_name();
					// Shows the bank with its single-payment and daily limits before the combined
					// request is sent.
					mBankNameLabel.setText(bankName + "储蓄卡，单笔限额" + Utils.getParseMoney(info.getQuota_once())
							+ "元，单日限额" + Utils.getParseMoney(info.getQuota_day()) + "元");
					// The same RealTask handles both payloads; only the request body differs.
					new RealTask(HttpPostDate.setAccountReal(ShareHelper.getUserId(mContext) + "", card, name, phone,
							bankCard, ShareHelper.getUserNumShared(mContext))).execute();
				} else {
					Utils.closeDialog();
					Utils.showToast(mContext, "1".equals(info.getQuirk()) ? "您的银行卡不支持" : "银行卡验证失败,请重新尝试");
				}
			} else {
				Utils.closeDialog();
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}

	class RealTask extends BaseTask1 {
		public RealTask(JSONObject json) {
			super(true, mContext, Contants.REAL_NAME, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				ResultInfo info = JsonTools.jsonObj(result, ResultInfo.class);
				if ("1".equals(info.success)) {
					ShareHelper.setRealuser(mContext, name);
					ShareHelper.setRealCard(mContext, card);
					ShareHelper.setUserRealName(mContext, true);
					// Bank card and type are cached only in bank mode, where bankName was filled
					// by BankTask.
					if ("1".equals(mBank)) {
						ShareHelper.setUserBankCard(mContext, bankCard);
						ShareHelper.setUserBankType(mContext, bankName);
					}
					Utils.showToast(mContext, "认证成功");
					// The jump broadcast lets the screen that started verification go on.
					if (mJump != null) {
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(mJump));
					}
					finish();
				} else {
					Utils.showToast(mContext, "认证失败，请核对您的信息");
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
