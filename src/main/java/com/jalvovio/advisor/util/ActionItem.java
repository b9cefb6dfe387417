/*
 * One menu entry for TitlePopup. Only the title is kept; the context is dropped.
 */
package com.jalvovio.advisor.util;

import android.content.Context;

/**
 * 弹出菜单的一项
 */
public class ActionItem {
	public CharSequence mTitle;

	public ActionItem(Context context, String title) {
		this.mTitle = title;
	}
}
