/*
 * Counts down a day, hour, minute and second time once per second on the view's own message queue
 * and shows it as text. Each run() call shows the current value first. At all zeros it stops and,
 * if flag is set and a handler was given, sends the handler message 1; otherwise it decrements and
 * posts itself again after one second. setRun(false) removes the pending post.
 */
package com.jalvovio.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文本：setTimes 传入 {天, 时, 分, 秒}，run() 后每秒减一并显示"d天h时m分s秒"。
 * 倒计时到 0 时，若 setFlag(true) 且给了 Handler，则向它发送 what=1。
 */
public class TimeTextView extends TextView implements Runnable {

	private long mDay, mHour, mMin, mSecond;
	private boolean run;
	private boolean flag;
	private Handler mHandler;

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The array must have at least four elements, in the order day, hour, minute, second.
	 */
	public void setTimes(long[] times) {
		mDay = times[0];
		mHour = times[1];
		mMin = times[2];
		mSecond = times[3];
	}

	public void setTimes(long[] times, Handler handler) {
		setTimes(times);
		mHandler = handler;
	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
		if (!run) {
			removeCallbacks(this);
		}
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void run() {
		run = true;
		// Removing any queued post first keeps a single chain of one-second updates, even when
		// run() is called again while one is pending.
		removeCallbacks(this);
		setText(mDay + "天" + mHour + "时" + mMin + "分" + mSecond + "秒");
		if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
			run = false;
			if (flag && mHandler != null) {
				mHandler.sendEmptyMessage(1);
			}
			return;
		}
		countDown();
		postDelayed(this, 1000);
	}

	private void countDown() {
		// Borrows downward through the units. For example, 1d 0h 0m 0s becomes 0d 23h 59m 59s.
		if (--mSecond < 0) {
			mSecond = 59;
			if (--mMin < 0) {
				mMin = 59;
				if (--mHour < 0) {
					mHour = 23;
					mDay--;
				}
			}
		}
	}
}
