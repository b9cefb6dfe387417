package com.jalvovio.finance.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for the WeChat pay entry screen of the payment SDK (which can't be had here). Billing
 * stand-in: it finishes at once and answers unpaid, as its callers read it ("result" and
 * "pay_result" = "cancel", RESULT_CANCELED); only a test's own call to setPaid(true) makes it
 * answer "sucess" / "success" with RESULT_OK.
 */
public class WXPayEntryActivity extends Activity {

	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("result", paid ? "sucess" : "cancel");
		data.putExtra("pay_result", paid ? "success" : "cancel");
		data.putExtra("error_msg", paid ? "" : "未支付");
		data.putExtra("extra_msg", "");
		setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}
}
