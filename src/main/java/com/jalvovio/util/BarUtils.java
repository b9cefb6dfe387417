/*
 * Fills in the title bar included in a page. It sets the title, the left and right icons and which
 * sides are shown. Each view is looked up by id and skipped when the page's layout lacks it. The
 * left and right areas are searched first under the cs_ ids, then under the ad_ ids, so either bar
 * layout works.
 */
package com.jalvovio.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovio.finance.R;

/**
 * 设置页面里 include 的标题栏（cs_title_bar 或 ad_title_bar）：标题、左右图标、左右两边是否显示。
 * 图标为 0 时不设置。点击事件由页面自己给 cs_left_layout / ad_left_layout 等设置。
 */
public class BarUtils {

	public static void setBar(Activity activity, String title, int leftIcon, int rightIcon, boolean showLeft,
			boolean showRight) {
		TextView titleText = (TextView) activity.findViewById(R.id.title_bar_text);
		// Pages without a title view simply keep no title rather than failing.
		if (titleText != null) {
			titleText.setText(title);
		}
		setIcon(activity, R.id.title_bar_left_icon, leftIcon);
		setIcon(activity, R.id.title_bar_right_icon, rightIcon);
		View left = activity.findViewById(R.id.cs_left_layout);
		// Falls back to the ad_ variant only when the cs_ id is absent from this layout.
		if (left == null) {
			left = activity.findViewById(R.id.ad_left_layout);
		}
		View right = activity.findViewById(R.id.cs_right_layout);
		if (right == null) {
			right = activity.findViewById(R.id.ad_right_layout);
		}
		if (left != null) {
			left.setVisibility(showLeft ? View.VISIBLE : View.GONE);
		}
		if (right != null) {
			right.setVisibility(showRight ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Leaves the icon from the layout unchanged when res is 0 or the ImageView is missing.
	 */
	private static void setIcon(Activity activity, int id, int res) {
		ImageView icon = (ImageView) activity.findViewById(id);
		if (icon != null && res != 0) {
			icon.setImageResource(res);
		}
	}
}
