/*
 * Draws a circular progress ring: a light grey full circle, then an arc in the chosen colour
 * covering the stored percentage, with the percentage written in the centre. setValue stores the
 * value and colour and requests a redraw. onDraw sizes everything from the view's smaller side.
 */
package com.jalvovio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 环形进度：灰色底环上按百分比画一段彩色圆弧，中间写百分数。 */
public class RoundProgressView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mValue;
	private int mColor = 0xffff4c4c;

	public RoundProgressView(Context context) {
		super(context);
	}

	public RoundProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValue(int value, int color) {
		// Clamps to 0–100, so 150 draws a full ring and -5 an empty one.
		mValue = Math.max(0, Math.min(100, value));
		mColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		// A 120-pixel view gets a 10-pixel stroke, and the oval is inset by that much on each
		// side.
		float stroke = size / 12;
		mOval.set(stroke, stroke, size - stroke, size - stroke);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(0xffdddddd);
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		mPaint.setColor(mColor);
		// Starting at -90 puts the arc's start at the top. A value of 25 sweeps 360 * 25 / 100 =
		// 90 degrees.
		canvas.drawArc(mOval, -90, 360f * mValue / 100, false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(size / 4);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Subtracting half of descent plus ascent moves the baseline so that the glyphs sit
		// vertically centred on size / 2.
		canvas.drawText(mValue + "%", size / 2, size / 2 - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
	}
}
