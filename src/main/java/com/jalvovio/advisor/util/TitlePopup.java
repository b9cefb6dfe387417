/*
 * A dropdown PopupWindow whose content is a vertical list of TextViews, built from ActionItems as
 * they are added. Each row keeps its own index; a click closes the popup and then reports the item
 * and the index to the listener. mActionItems and the row order stay in step because both grow
 * only by appending.
 */
package com.jalvovio.advisor.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 标题栏右上角的弹出菜单
 */
public class TitlePopup extends PopupWindow {

	private Context mContext;
	private int mId;
	private LinearLayout mLayout;
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;

	public TitlePopup(Context context, int width, int height) {
		mContext = context;
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setTouchable(true);
		// Focusable and outside-touchable let a touch outside the popup, or the back key, dismiss
		// it. The background drawable below is also set, which older Android versions need before
		// an outside touch will dismiss.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xff333333));
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(mLayout);
	}

	public void setId(int id) {
		mId = id;
	}

	public void addAction(ActionItem action) {
		if (action != null) {
			// The index is taken before the add, so the first item gets 0, unlike
			// ActionSheetDialog, which starts at 1.
			final int position = mActionItems.size();
			mActionItems.add(action);
			TextView item = new TextView(mContext);
			item.setText(action.mTitle);
			item.setTextColor(0xffffffff);
			item.setTextSize(16);
			item.setGravity(Gravity.CENTER);
			item.setPadding(40, 24, 40, 24);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (mItemOnClickListener != null) {
						// The listener is looked up at click time, so it can be set after the
						// items are added.
						mItemOnClickListener.onItemClick(mActionItems.get(position), position);
					}
				}
			});
			mLayout.addView(item);
		}
	}

	/** 显示在anchor下方 */
	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}
}
