/*
 * Builds a recharge or payment order from the "amount" and "flag" extras as soon as the screen is
 * created, and hands it to ADPayServerTask together with this activity; the screen itself only
 * offers a link to CsPayLimitActivity.
 */
package com.jalvovio.advisor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.bean.OrderInfo;
import com.jalvovio.custom.CsPayLimitActivity;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.ADPayServerTask;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

public class ADMyAccountPayActivity extends BaseActivityAd implements
		View.OnClickListener {

	private Context mContext;
	private Dialog dialog;
	private Intent intent;
	private String amount;
	private String order_id;
	private String order_no;
	private String mflag;
	private RadioButton mUpacpRadio;
	private RelativeLayout mRightLayout;
	private TextView mBuyLabel;
	private boolean flag;
	private int uid;
	private String title;
	private boolean is_preauth = false;
	public static final boolean needLogin = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_my_account_pay);
		mContext = this;
		initActionBarWithTitle("支付");
		init();
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			amount = bundle.getString("amount");
			mflag = bundle.getString("flag");
			// Flag "1" builds a recharge order of type "1"; any other flag, including a missing
			// one, builds a payment of type "2". Both use order id "0" and the stored bank card.
			if ("1".equals(mflag)) {
				OrderInfo info1 = new OrderInfo(ShareHelper.getUserId(mContext),
						"" + Utils.setMoneyParse(amount),"充值", "1", "lianlian", "0", "0", "0",
						"0", "0", ShareHelper.getUserBankCard(mContext));

				new ADPayServerTask(mContext, this, info1);
			} else {// 支付
				OrderInfo info1 = new OrderInfo(ShareHelper.getUserId(mContext),
						Utils.setMoneyParse(amount), "支付", "2", "lianlian", "0", "0", "0", "0",
						"0", ShareHelper.getUserBankCard(mContext));
				new ADPayServerTask(mContext, this, info1);
			}
		} else {
			// Without extras no order is built and only a toast is shown; setListener still runs,
			// so the limits link works.
			Utils.showToast(mContext, "请在蓝鲸理财进行操作");
		}

		setListener();
	}

	private void init() {
		mRightLayout = (RelativeLayout) findViewById(R.id.ad_remain_pay_right_layout);
		mUpacpRadio = (RadioButton) findViewById(R.id.ad_remain_pay_radio);

	}

	private void setListener() {
		mRightLayout.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	int viewId;

	@Override
	public void onClick(View arg0) {

		viewId = arg0.getId();
		if (viewId == R.id.ad_remain_pay_right_layout) {

			Intent intent = new Intent(mContext, CsPayLimitActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shared loading dialog from Utils so it does not outlive the activity.
		Utils.closeDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
