/*
 * Animates the text from 0 up to a stored number over a set duration, showing each step with two
 * decimals. withNumber and setDuration only store values, so they must be called before start,
 * which reads both once when it builds the animator.
 */
package com.jalvovio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/** 数字从 0 涨到给定值的文本动画。 */
public class RiseNumberTextView extends TextView {

	private float mNumber;
	private long mDuration = 1500;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void withNumber(float number) {
		mNumber = number;
	}

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public void start() {
		// The "0.00" pattern always prints two decimal places, so 3.456 shows as "3.46" and 5 as
		// "5.00".
		final DecimalFormat df = new DecimalFormat("0.00");
		ValueAnimator animator = ValueAnimator.ofFloat(0, mNumber);
		animator.setDuration(mDuration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setText(df.format(animation.getAnimatedValue()));
			}
		});
		animator.start();
	}
}
