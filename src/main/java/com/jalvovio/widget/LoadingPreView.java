/*
 * Centred placeholder with a spinner and a status text, built in code. Showing it, by
 * construction, setVisibility(VISIBLE) or a retry tap, starts a 15-second timer. When the timer
 * fires, the view switches to the retry message. Hiding the view cancels the timer, so callers
 * signal success just by hiding it. A tap only acts in the retry state: it restarts loading and
 * then calls the listener.
 */
package com.jalvovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中占位视图：显示时先转圈"正在加载..."，若一直没有被调用者隐藏（请求失败），
 * 过一段时间变为"加载失败，点击重试"；点击后回到加载状态并回调 OnRetryClickListener。
 */
public class LoadingPreView extends LinearLayout {

	public interface OnRetryClickListener {
		void onRetryClickListener(View v);
	}

	/**
	 * Delay in milliseconds before an unhidden loader turns into the retry prompt.
	 */
	private static final long RETRY_DELAY = 15000;

	private ProgressBar mProgress;
	private TextView mText;
	private OnRetryClickListener mListener;
	/**
	 * True only after mShowRetry has run, so taps while loading are ignored.
	 */
	private boolean mRetry;

	private final Runnable mShowRetry = new Runnable() {
		@Override
		public void run() {
			mRetry = true;
			mProgress.setVisibility(View.GONE);
			mText.setText("加载失败，点击重试");
		}
	};

	public LoadingPreView(Context context) {
		this(context, null);
	}

	public LoadingPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context);
		addView(mProgress);
		mText = new TextView(context);
		mText.setTextColor(0xff878787);
		mText.setGravity(Gravity.CENTER);
		mText.setPadding(0, 20, 0, 0);
		addView(mText);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRetry) {
					// Restarts the timer before the callback, so a request the listener starts
					// gets a fresh 15 seconds.
					showLoading();
					if (mListener != null) {
						mListener.onRetryClickListener(LoadingPreView.this);
					}
				}
			}
		});
		showLoading();
	}

	public void setOnRetryClickListener(OnRetryClickListener listener) {
		mListener = listener;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// mProgress stays null until the constructor body creates it, so a call arriving before
		// that only changes the base visibility.
		if (mProgress == null) {
			return;
		}
		if (visibility == View.VISIBLE) {
			showLoading();
		} else {
			// GONE and INVISIBLE both cancel the pending timer, so a hidden loader never flips to
			// the retry state.
			removeCallbacks(mShowRetry);
		}
	}

	private void showLoading() {
		mRetry = false;
		mProgress.setVisibility(View.VISIBLE);
		mText.setText("正在加载...");
		// Removes any pending timer before posting, so only one is ever queued and each call
		// restarts the full delay.
		removeCallbacks(mShowRetry);
		postDelayed(mShowRetry, RETRY_DELAY);
	}
}
