/*
 * Draws a vertical index of A to Z, then "#", in equal slots and highlights the touched one.
 * dispatchTouchEvent maps the touch y to a slot, reports each new letter to the listener and shows
 * it in the optional TextView. Lifting or cancelling clears the highlight and hides that TextView.
 * mChoose is the state that drawing and touch handling share.
 */
package com.jalvovio.advisor.clean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** 联系人列表右侧的字母索引条（A-Z 和 #），按到的字母回调给列表，并在 TextView 中放大显示。 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener mListener;
	private TextView mTextDialog;
	/**
	 * Index of the highlighted letter, or -1 when none.
	 */
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textDialog) {
		mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The 27 letters get equal slices: a height of 540 px gives 20 px per slot.
		float single = (float) getHeight() / LETTERS.length;
		mPaint.setTextSize(Math.min(single * 0.8f, getWidth() * 0.8f));
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? 0xff3399ff : 0xff666666);
			// The baseline sits 80% of the way down each slot; with 20 px slots, "C" (i=2) is
			// drawn at y=56.
			canvas.drawText(LETTERS[i], getWidth() / 2f, single * i + single * 0.8f, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The same slot math runs from the touch: y=130 on a height of 540 gives 130/540*27 = 6.5,
		// truncated to 6, which is "G". A touch above or below the view gives an index that the
		// range check below ignores.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (c != mChoose && c >= 0 && c < LETTERS.length) {
			mChoose = c;
			if (mListener != null) {
				mListener.onTouchingLetterChanged(LETTERS[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(LETTERS[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Every touch is consumed, so the gesture stays with this view.
		return true;
	}
}
