/*
 * Pull-to-refresh ListView. A header row sits hidden by a top padding equal to minus its own
 * height. onTouchEvent anchors a drag where the list is at its top and turns half the drag
 * distance into header padding and a state. On release it either starts refreshing, showing the
 * whole header and calling onRefresh, or folds back. The list stays in REFRESHING and ignores
 * further pulls until the caller calls onRefreshComplete. Every touch event is still passed to
 * ListView, so normal scrolling keeps working.
 */
package com.jalvovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovio.util.Utils;

/**
 * 下拉刷新列表：顶部有一个头部（列表位置 0），下拉松开后回调 onRefresh，
 * 数据加载完成后由调用者调用 onRefreshComplete 收起头部。
 */
public class RefreshListView extends ListView {

	public interface OnUpdateListListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private OnUpdateListListener mListener;
	private LinearLayout mHeader;
	private TextView mHeaderText;
	/**
	 * The header's height in pixels, from 50 dp; the same value is the pull distance needed to
	 * reach the release state.
	 */
	private int mHeaderHeight;
	private int mState = STATE_DONE;
	/**
	 * -1 means no drag anchor; otherwise the y of the touch where pulling is measured from.
	 */
	private float mStartY = -1;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderHeight = Utils.dip2px(context, 50);
		mHeader = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setTextColor(0xff878787);
		mHeader.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
		// Added as a non-selectable header, so it takes list position 0 and callers' item
		// positions shift by one.
		addHeaderView(mHeader, null, false);
		setState(STATE_DONE);
	}

	public void setonRefreshListener(OnUpdateListListener listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		setState(STATE_DONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch that starts below the top of the list gets no anchor here.
			mStartY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// If the finger started mid-list, the anchor is taken the moment the list scrolls back
			// to its top.
			if (mStartY < 0 && atTop()) {
				mStartY = ev.getY();
			}
			if (mStartY >= 0 && mState != STATE_REFRESHING) {
				// Half the finger distance. With a 100 px header, a 120 px drag gives pull 60,
				// padding -40 and PULL; a 250 px drag gives pull 125, padding 25 and RELEASE.
				int pull = (int) ((ev.getY() - mStartY) / 2);
				if (pull > 0) {
					// Caps the pull at twice the header height, so the padding never exceeds one
					// header height.
					mHeader.setPadding(0, Math.min(pull, mHeaderHeight * 2) - mHeaderHeight, 0, 0);
					setState(pull >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// UP and CANCEL end a drag the same way: RELEASE starts a refresh, PULL folds back,
			// and REFRESHING is left alone.
			if (mState == STATE_RELEASE) {
				setState(STATE_REFRESHING);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (mState == STATE_PULL) {
				setState(STATE_DONE);
			}
			mStartY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** The list shows its first row from the top (the folded header, 0 high, is left out of the layout). */
	private boolean atTop() {
		// && binds tighter than ||, so an empty list counts as at the top by itself.
		return getChildCount() == 0 || getFirstVisiblePosition() <= getHeaderViewsCount() && getChildAt(0).getTop() >= 0;
	}

	/**
	 * Only DONE and REFRESHING set the padding here; PULL and RELEASE keep the padding
	 * onTouchEvent just applied.
	 */
	private void setState(int state) {
		mState = state;
		switch (state) {
		case STATE_DONE:
			mHeaderText.setText("下拉刷新");
			mHeader.setPadding(0, -mHeaderHeight, 0, 0);
			break;
		case STATE_PULL:
			mHeaderText.setText("下拉刷新");
			break;
		case STATE_RELEASE:
			mHeaderText.setText("松开刷新");
			break;
		case STATE_REFRESHING:
			mHeaderText.setText("正在刷新...");
			mHeader.setPadding(0, 0, 0, 0);
			break;
		}
	}
}
