/*
 * Shows the account's invested capital, accumulated income and total assets. onCreate starts
 * MyAccountTask when online, and getData either asks the user to log in or fills the three
 * amounts.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.CsMyAccountInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;

/**
 * 功能:累计交易，显示投资总额、累计收益和账户资产
 */
public class ADIntegral extends BaseActivityAd {
	private Context mContext;
	private TextView mCapital;
	private TextView mAccuin;
	private TextView mTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_integral);
		mContext = this;
		initActionBarWithTitle("累计交易");
		mCapital = (TextView) findViewById(R.id.ad_integral_capital);
		mAccuin = (TextView) findViewById(R.id.ad_integral_accuin);
		mTotal = (TextView) findViewById(R.id.ad_integral_total);
		if (HttpUtil.netWorkStatus(mContext)) {
			// No loading dialog is opened here, so getData closes none.
			new MyAccountTask().execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	class MyAccountTask extends BaseTask1 {
		public MyAccountTask() {
			super(true, mContext, Contants2.MIAN_ACCOUNT, null, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK && result != null) {
				// A reply under 20 characters is taken as a not-logged-in answer. For example, a
				// 10-character reply opens the login dialog; only longer replies are parsed as
				// account data.
				if (result.length() < 20) {
					Utils.setADLoginDialog(mContext);
				} else {
					CsMyAccountInfo info = JsonTools.jsonObj(result, CsMyAccountInfo.class);
					// Each amount is shown as returned, with 元 appended.
					mCapital.setText(info.getField_capital() + "元");
					mAccuin.setText(info.getField_accuin() + "元");
					mTotal.setText(info.getField_totalcapital() + "元");
				}
			} else {
				// A failed request only shows a toast; the fields keep their layout text.
				Utils.showToast(mContext, "网络异常，与服务器链接失败");
			}
		}
	}
}
