/*
 * Binds a bank card to the user in two requests. The card number is first sent for lookup. Only
 * when the lookup succeeds and its quirk is not "1" is a second request made with the user id, the
 * cached real name, the card and the bank name. A successful bind caches the card and bank name
 * and closes the screen. One loading dialog spans both requests and is closed by whichever branch
 * ends the chain.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.os.Bundle;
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
 * 绑定银行卡：持卡人为已实名的姓名，先查询卡所属银行，再提交绑定
 */
public class CsMyBoundBankActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private EditText mCardLabel;
	private TextView mBankNameLabel;
	/**
	 * Set on submit and by the lookup, then read when the bind succeeds, so the cached values
	 * match what was sent.
	 */
	private String mCard, mBankName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_my_bound_bank);
		mContext = this;
		BarUtils.setBar(this, "绑定银行卡", R.drawable.cs_top_back, 0, true, false);
		((TextView) findViewById(R.id.cs_bound_name)).setText("持卡人：" + ShareHelper.getRealuser(mContext));
		mCardLabel = (EditText) findViewById(R.id.cs_bound_card);
		mBankNameLabel = (TextView) findViewById(R.id.cs_bound_bankname);
		findViewById(R.id.cs_left_layout).setOnClickListener(this);
		findViewById(R.id.cs_bound_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		} else if (v.getId() == R.id.cs_bound_submit) {
			mCard = mCardLabel.getText().toString().trim();
			// Only the trimmed length is checked, so any text of 12 or more characters goes to the
			// lookup.
			if (mCard.length() < 12) {
				Utils.showToast(mContext, "请输入正确的银行卡号");
			} else if (HttpUtil.netWorkStatus(mContext)) {
				Utils.dialogLoad(mContext, "正在加载中");
				new BankTask(HttpPostDate.setBank(mCard)).execute();
			} else {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			}
		}
	}

	class BankTask extends BaseTask1 {
		public BankTask(JSONObject json) {
			super(true, mContext, Contants.CS_ACCOUNT_BANK, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK && result != null) {
				CsBankCardInfo info = JsonTools.jsonObj(result, CsBankCardInfo.class);
				// A quirk of "1" gives the unsupported-card message even when success is "1".
				// Other failures ask the user to retry.
				if ("1".equals(info.success) && !"1".equals(info.getQuirk())) {
					mBankName = info.getBank_name();
					mBankNameLabel.setText(mBankName);
					// The dialog stays open here; AddCardTask closes it.
					new AddCardTask(HttpPostDate.setAddCard(ShareHelper.getUserId(mContext) + "",
							ShareHelper.getRealuser(mContext), mCard, mBankName)).execute();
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

	class AddCardTask extends BaseTask1 {
		public AddCardTask(JSONObject json) {
			super(true, mContext, Contants.ADD_CARD, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			// All three conditions must hold. A failed connection and a refused bind share one
			// message.
			if (resultOk == RESULT_OK && result != null && "1".equals(JsonTools.jsonObj(result, ResultInfo.class).success)) {
				ShareHelper.setUserBankCard(mContext, mCard);
				ShareHelper.setUserBankType(mContext, mBankName);
				// 从支付页来绑卡时提示回去继续支付
				Utils.showToast(mContext, Contants.Bound_card_show ? "绑定成功，请继续支付" : "绑定成功");
				finish();
			} else {
				Utils.showToast(mContext, "绑定失败，请稍后再试");
			}
		}
	}
}
