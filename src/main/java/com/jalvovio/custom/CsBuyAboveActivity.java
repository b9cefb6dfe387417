/*
 * Shows a payment notice screen whose confirm button and back area both just close it, while the
 * phone label opens the dialer prefilled with a fixed number. ACTION_DIAL only fills in the number
 * and leaves placing the call to the user, so no call permission is needed.
 */
package com.jalvovio.custom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;

public class CsBuyAboveActivity extends BaseActivity implements OnClickListener {

	/**
	 * Holds the id of the last clicked view; it is only read inside onClick.
	 */
	int viewId;
	private RelativeLayout mLeftLayout;
	private TextView mSurelLabel,mPhoneLabel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_pay_result);
		init();
		setListener();
	}

	private void init() {
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		BarUtils.setBar(this, "支付提示", R.drawable.cs_top_back, 0, true, false);
		mSurelLabel = (TextView) findViewById(R.id.cs_pay_result_btn);
		mPhoneLabel = (TextView) findViewById(R.id.cs_phone);
	}

	private void setListener() {
		mSurelLabel.setOnClickListener(this);
		mLeftLayout.setOnClickListener(this);
		mPhoneLabel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		viewId = v.getId();
		if (viewId == R.id.cs_pay_result_btn) {
			finish();
		}else if(viewId == R.id.cs_left_layout){
			finish();
		}else if(viewId == R.id.cs_phone){
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4001234567"));
			// NEW_TASK launches the dialer in its own task rather than on top of this screen's
			// task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

}
