/*
 * A plain LinearLayout subclass with no added behaviour, to be inflated from layout XML through
 * its attrs constructor.
 */
package com.jalvovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** 图片轮播（调用方只声明了字段，轮播用的是 ConvenientBanner）。 */
public class ImageCycleView extends LinearLayout {

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
