package com.jalvovio.advisor.util;

import android.app.Activity;

import com.jalvovio.util.BarUtils;

/** 与 BarUtils 相同的标题栏设置。 */
public class Butitle {

	public static void setBar(Activity activity, String title, int leftIcon, int rightIcon, boolean showLeft, boolean showRight) {
		BarUtils.setBar(activity, title, leftIcon, rightIcon, showLeft, showRight);
	}
}
