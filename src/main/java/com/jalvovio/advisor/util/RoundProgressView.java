package com.jalvovio.advisor.util;

import android.content.Context;
import android.util.AttributeSet;

/** 与 com.jalvovio.widget.RoundProgressView 相同（理财师端的布局和适配器用这个包名）。 */
public class RoundProgressView extends com.jalvovio.widget.RoundProgressView {

	public RoundProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
