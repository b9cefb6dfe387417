/*
 * Confirms a booked product by showing the title and the float amount from the launching intent,
 * formatted by Utils.getParseMoney1 and followed by the unit. The confirm button sets
 * Contants.INTENT_BUY to 2. For intent types "1" to "4" it also sets INTENT_ORDER to that number
 * and sends the com.buy.order local broadcast, then finishes. The back area finishes without
 * touching these flags.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.Utils;

public class CsBookSuccessActivity extends BaseActivity implements OnClickListener{

	private RelativeLayout backLayout;
	private Intent intent;
	float money;
	private TextView mBookProductId,mBookMoney,mBookSure,mTextView,mtv;
	private String mTitle,mIntentflag,mUnit;
	private Context mContext; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_book_success);
		mContext = this;
		setData();
		init();
		setListener();
	}
	private void setData() {
		intent = getIntent();
		mTitle = intent.getStringExtra("mTitle");
		// The default is money itself, still 0 here, so a missing extra yields 0.0.
		money = intent.getFloatExtra("money", money); 
		mIntentflag = intent.getStringExtra("intenttype");
		mUnit = intent.getStringExtra("unit");
	}
	private void init() {
		BarUtils.setBar(this, "产品预约成功", R.drawable.cs_top_back, 0, true, false);
		backLayout  = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mtv = (TextView) findViewById(R.id.title_bar_text);
		mBookProductId = (TextView) findViewById(R.id.cs_book_productid);
		mBookProductId.setText(mTitle);
		mBookMoney = (TextView) findViewById(R.id.cs_book_money);
		// The float becomes text before formatting, e.g. 1500f turns into "1500.0".
		mBookMoney.setText(Utils.getParseMoney1(money+"")+mUnit);
		mBookSure = (TextView) findViewById(R.id.cs_book_sure);
	}
	private void setListener() {
		backLayout.setOnClickListener(this);
		mBookSure.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.cs_left_layout){
			finish();
		}else if(v.getId() == R.id.cs_book_sure){
			setParams(false);
			finish();
		}
	}
	/**
	 * Only called with false, so INTENT_BUY becomes 2. Intent types other than "1" to "4" change
	 * no order flag and send no broadcast, and a null mIntentflag must not reach the equals
	 * checks.
	 */
	private void setParams(boolean flag) {
		Log.e("aa", mIntentflag + "");
		if (flag) {
			Contants.INTENT_BUY = 1;
		} else {
			Contants.INTENT_BUY = 2;
		}
		if (mIntentflag.equals("1")) {
			Contants.INTENT_ORDER = 1;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.order"));
		} else if (mIntentflag.equals("2")) {
			Contants.INTENT_ORDER = 2;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.order"));
		} else if (mIntentflag.equals("3")) {
			Contants.INTENT_ORDER = 3;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.order"));
		} else if(mIntentflag.equals("4")){
			Contants.INTENT_ORDER = 4;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.order"));
		}
	}
	
}
