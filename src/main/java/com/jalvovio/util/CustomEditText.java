/*
 * An EditText with no added behaviour. Its three constructors pass straight to the platform ones,
 * so it can be built in code or inflated from layout XML with or without a default style.
 */
package com.jalvovio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** 登录和充值页面用的输入框。 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
