/*
 * Sets a gesture password by tapping points on a 3×3 grid of text views. Each tap adds that
 * point's digit (1–9) to mGesture and marks the point. Confirming checks the length, clears the
 * grid and passes the sequence to onGesture. onGesture asks for the same sequence twice before
 * storing it with ShareHelper. GestureVerifyActivity reuses this screen and only overrides
 * onGesture and the titles.
 */
package com.jalvovio.gesture;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.finance.R;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

/**
 * 功能:设置手势密码。依次点选九宫格中的点（至少4个）后确定，两次一致即保存并开启手势锁
 */
public class GestureEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Array index i is grid point i + 1, so the ids must stay in grid order.
	 */
	private static final int[] ids = { R.id.gesture_1, R.id.gesture_2, R.id.gesture_3, R.id.gesture_4,
			R.id.gesture_5, R.id.gesture_6, R.id.gesture_7, R.id.gesture_8, R.id.gesture_9 };
	private TextView[] mPoints = new TextView[9];
	protected TextView mTitle;
	protected TextView mTip;
	private TextView mSure;
	private TextView mReset;
	/**
	 * Holds the tapped points as digits in tap order, for example "1593".
	 */
	private String mGesture = "";
	/**
	 * Null until the first valid drawing; it holds that drawing until a second one is compared
	 * against it.
	 */
	private String mFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture);
		mTitle = (TextView) findViewById(R.id.gesture_title);
		mTip = (TextView) findViewById(R.id.gesture_tip);
		mSure = (TextView) findViewById(R.id.gesture_sure);
		mReset = (TextView) findViewById(R.id.gesture_reset);
		for (int i = 0; i < ids.length; i++) {
			mPoints[i] = (TextView) findViewById(ids[i]);
			mPoints[i].setOnClickListener(this);
		}
		mSure.setOnClickListener(this);
		mReset.setOnClickListener(this);
		mTitle.setText("设置手势密码");
		mTip.setText("请依次点选至少4个点");
	}

	@Override
	public void onClick(View v) {
		if (v == mReset) {
			clearGesture();
		} else if (v == mSure) {
			// Each digit can appear only once, so the length is the number of distinct points.
			if (mGesture.length() < 4) {
				Utils.showToast(this, "至少连接4个点，请重新绘制");
				clearGesture();
			} else {
				// The sequence is copied first because clearGesture resets mGesture.
				String gesture = mGesture;
				clearGesture();
				onGesture(gesture);
			}
		} else {
			for (int i = 0; i < mPoints.length; i++) {
				// A point already in the sequence is ignored, so repeated taps add nothing.
				if (v == mPoints[i] && mGesture.indexOf("" + (i + 1)) < 0) {
					mGesture += (i + 1);
					mPoints[i].setText("●");
				}
			}
		}
	}

	protected void clearGesture() {
		mGesture = "";
		for (TextView point : mPoints) {
			point.setText("○");
		}
	}

	/**
	 * 第一次绘制后要求再绘制一次，两次一致才保存
	 */
	protected void onGesture(String gesture) {
		if (mFirst == null) {
			mFirst = gesture;
			mTip.setText("请再绘制一次");
		} else if (mFirst.equals(gesture)) {
			ShareHelper.setGesture(this, gesture);
			ShareHelper.setCheckGesture(this, true);
			Utils.showToast(this, "手势密码设置成功");
			finish();
		} else {
			// On a mismatch the process restarts from the first drawing, not just the second.
			mFirst = null;
			mTip.setText("两次绘制不一致，请重新设置");
		}
	}
}
