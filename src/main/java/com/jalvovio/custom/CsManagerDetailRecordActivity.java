/*
 * Shows a single trade record built only from string extras that CsManagerDetailActivity puts on
 * its intent. onCreate runs init, then setDate, then setListener. setDate writes every label and
 * then chooses between a redemption block and a month header, depending on whether the redemption
 * amount text marks a missing value.
 */
package com.jalvovio.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;

public class CsManagerDetailRecordActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mBackLayout;
	private TextView mTitleLabel,mValueLabel,mTimeLabel,mStateLabel,mOrderLabel,mOrderGainLabel,mValueGainLabel,mTimeGainLabel,mStateGainLabel;
	private LinearLayout mOwnGainLayout;
	/**
	 * Each field holds one intent extra; mTradeState is null when the record came from a "detail"
	 * order.
	 */
	private String mValue,mTime,mState,mOrder,mTradeState,mTimeGain,mStateGain,mValueGain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_own_detail_record);
		init();
		setDate();
		setListener();
	}
	
	private void setDate() {
		Intent intent = getIntent();
		mValue = intent.getStringExtra("detail_market");
		mState = intent.getStringExtra("detail_state");
		mValueGain = intent.getStringExtra("detail_marketgain");
		mTime = intent.getStringExtra("detail_trade_time");
		mOrder = intent.getStringExtra("detail_order_num");
		mTimeGain = intent.getStringExtra("detail_trade_timegain");
		mTradeState = intent.getStringExtra("detail_trade_state");
		mStateGain = intent.getStringExtra("detail_trade_stategain");
		mValueLabel.setText(mValue);
		mTimeLabel.setText(mTime);
		mOrderLabel.setText(mOrder);
		// The order number appears in both the purchase block and the redemption block.
		mOrderGainLabel.setText(mOrder);
		mValueGainLabel.setText(mValueGain);
		mTimeGainLabel.setText(mTimeGain);
		mStateGainLabel.setText(mStateGain);
		// Upstream concatenation turns a missing redemption amount into "null元", "null万元" or
		// "null万美元". Any other value, including a missing extra, shows the redemption block with
		// the trade state instead of the order status.
		if(!"null元".equals(mValueGain) && !"null万元".equals(mValueGain) && !"null万美元".equals(mValueGain)) {
			mTitleLabel.setVisibility(View.GONE);
			mOwnGainLayout.setVisibility(View.VISIBLE);
			mStateLabel.setText(mTradeState);
		} else {
			mTitleLabel.setVisibility(View.VISIBLE);
			mOwnGainLayout.setVisibility(View.GONE);
			mStateLabel.setText(mState);
			// mTime must be non-null here; the value "0" hides the header.
			if(mTime.equals("0")) {
				mTitleLabel.setVisibility(View.GONE);
			} else {
				mTitleLabel.setVisibility(View.VISIBLE);
				// The header is built from the first two dash-separated parts, so "YYYY-MM-DD
				// hh:mm" becomes "YYYY年MM月". The time must contain at least one dash.
				mTitleLabel.setText(mTime.split("-")[0] + "年" + mTime.split("-")[1] + "月");
			}
		}
	}
	
	private void init() {
		mBackLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		BarUtils.setBar(this, "交易记录", R.drawable.cs_top_back, 0, true, false);
		mValueLabel = (TextView) findViewById(R.id.cs_own_record_money);
		mTimeLabel = (TextView) findViewById(R.id.cs_own_record_time);
		mOrderLabel = (TextView) findViewById(R.id.cs_own_record_num);
		mStateLabel = (TextView) findViewById(R.id.cs_own_record_state);
		mOrderGainLabel = (TextView) findViewById(R.id.cs_own_gain_num);
		mTimeGainLabel = (TextView) findViewById(R.id.cs_own_gain_time);
		mStateGainLabel = (TextView) findViewById(R.id.cs_own_gain_state);
		mOwnGainLayout = (LinearLayout) findViewById(R.id.cs_own_gain_layout);
		mTitleLabel = (TextView) findViewById(R.id.cs_own_item_title);
		mValueGainLabel = (TextView) findViewById(R.id.cs_own_gain_money);
	}
	
	private void setListener() {
		mBackLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The back area is the only clickable view registered, and clicking it closes this screen.
		case R.id.cs_left_layout:
			finish();
			break;

		default:
			break;
		}
	}
}
