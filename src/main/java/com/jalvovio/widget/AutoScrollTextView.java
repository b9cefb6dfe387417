/*
 * A plain TextView subclass with no added behaviour. Its only constructor takes attributes, so it
 * is meant to be inflated from layout XML.
 */
package com.jalvovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** 滚动公告文本（调用方只声明了字段）。 */
public class AutoScrollTextView extends TextView {

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
