/*
 * Looks up the single-transaction and daily limits of the bank behind a card number. The number
 * comes from the user's stored card or is typed into the field. query() checks the network and
 * posts the number to Contants.CS_ACCOUNT_BANK through BankTask. BankTask's getData callback fills
 * the bank, limit and note labels. On screen open the stored card is queried at once; after that
 * the query button queries whatever number is in the field.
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
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import org.json.JSONObject;

/**
 * 银行限额：按卡号查询所属银行的单笔、单日限额，默认查询已绑定的银行卡
 */
public class CsPayLimitActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private EditText mCardLabel;
	private TextView mBankLabel, mOnceLabel, mDayLabel, mNoteLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_pay_limit);
		mContext = this;
		BarUtils.setBar(this, "银行限额", R.drawable.cs_top_back, 0, true, false);
		mCardLabel = (EditText) findViewById(R.id.cs_limit_card);
		mBankLabel = (TextView) findViewById(R.id.cs_limit_bank);
		mOnceLabel = (TextView) findViewById(R.id.cs_limit_once);
		mDayLabel = (TextView) findViewById(R.id.cs_limit_day);
		mNoteLabel = (TextView) findViewById(R.id.cs_limit_note);
		findViewById(R.id.cs_left_layout).setOnClickListener(this);
		findViewById(R.id.cs_limit_query).setOnClickListener(this);
		String card = ShareHelper.getUserBankCard(mContext);
		// The stored card can be the literal text "null" when no card is bound, so that case is
		// treated like a missing card and no query is sent.
		if (card != null && !"null".equals(card)) {
			mCardLabel.setText(card);
			// This automatic query skips the 12-character check that the query button applies.
			query();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		} else if (v.getId() == R.id.cs_limit_query) {
			// Only the trimmed length is checked, so an input of at least 12 characters of any
			// kind is sent to the server.
			if (mCardLabel.getText().toString().trim().length() < 12) {
				Utils.showToast(mContext, "请输入正确的银行卡号");
			} else {
				query();
			}
		}
	}

	private void query() {
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载中");
			new BankTask(HttpPostDate.setBank(mCardLabel.getText().toString().trim())).execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	class BankTask extends BaseTask1 {
		public BankTask(JSONObject json) {
			super(true, mContext, Contants.CS_ACCOUNT_BANK, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				CsBankCardInfo info = JsonTools.jsonObj(result, CsBankCardInfo.class);
				// A success of "1" fills all three labels; any other value shows a toast and
				// leaves the previous results on screen.
				if ("1".equals(info.success)) {
					mBankLabel.setText(info.getBank_name());
					mOnceLabel.setText(Utils.getParseMoney(info.getQuota_once()) + "元");
					mDayLabel.setText(Utils.getParseMoney(info.getQuota_day()) + "元");
					// Only quirk codes "1" and "3" have a note; every other value clears the note
					// so it does not carry over from an earlier card.
					if ("1".equals(info.getQuirk())) {
						mNoteLabel.setText("该银行卡暂不支持快捷支付");
					} else if ("3".equals(info.getQuirk())) {
						mNoteLabel.setText("需要开通移动证书版网银");
					} else {
						mNoteLabel.setText("");
					}
				} else {
					Utils.showToast(mContext, "银行卡验证失败,请重新尝试");
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
