/*
 * A Dialog with a given theme and layout whose window is sized from dp values converted to pixels
 * with the screen density.
 */
package com.jalvovio.util;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * 指定样式和布局的对话框，宽高单位为 dp。
 */
public class NewDialog extends Dialog {

	public NewDialog(Context context, int theme, int layout, int width, int height) {
		super(context, theme);
		setContentView(layout);
		float density = context.getResources().getDisplayMetrics().density;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Adds 0.5 before truncating to round to the nearest pixel, for example 301 dp at density
		// 1.5 gives 451.5 + 0.5, which is 452 px.
		params.width = (int) (width * density + 0.5f);
		params.height = (int) (height * density + 0.5f);
		getWindow().setAttributes(params);
	}
}
