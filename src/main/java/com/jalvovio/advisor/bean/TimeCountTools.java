/*
 * Drives a resend countdown on a TextView: each tick disables it, greys the text and shows the
 * seconds left, and finishing re-enables it with white text and a retry label.
 */
package com.jalvovio.advisor.bean;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalvovio.finance.R;

public class TimeCountTools extends CountDownTimer {
	private TextView view;
	private Context mContext;

	public TimeCountTools(long millisInFuture, long countDownInterval,
			TextView view, Context context) {
		super(millisInFuture, countDownInterval);
		this.view = view;
		this.mContext = context;
	}
	@Override
	public void onTick(long millisUntilFinished) {
		view.setClickable(false);
		view.setTextColor(mContext.getResources().getColor(R.color.cs_commen_gray));
		// Integer division drops the remainder, so 59999 ms left shows 重发(59s).
		view.setText("重发(" + millisUntilFinished / 1000 + "s)");
	}

	@Override
	public void onFinish() {
		view.setClickable(true);
		view.setTextColor(mContext.getResources().getColor(R.color.white));
		view.setText("重新获取");
	}

}
