/*
 * Builds a dialog in code that sits at the bottom of the screen: a hidden title row, a container
 * of option rows, and a cancel row set apart by a margin. builder() must run before any other
 * method, because it creates the dialog and the views the others use. After that, setTitle and
 * addSheetItem add content and show() displays it. Every setter returns this so calls can chain.
 */
package com.jalvovio.advisor.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.util.Utils;

/** 从底部弹出的选择框：标题、若干选项和"取消"。 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		/**
		 * Hex strings that newRow passes to Color.parseColor.
		 */
		Blue("#037BFF"), Red("#FD4A2E");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private Context context;
	private Dialog dialog;
	private LinearLayout mContent;
	private TextView mTitle;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffeeeeee);
		// The title row exists from the start but stays GONE until setTitle is called.
		mTitle = newRow("", "#8F8F8F");
		mTitle.setVisibility(View.GONE);
		root.addView(mTitle);
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		root.addView(mContent);
		TextView cancel = newRow("取消", "#000000");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// An 8 dp gap separates the cancel row from the options.
		lp.topMargin = Utils.dip2px(context, 8);
		root.addView(cancel, lp);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; no item listener is called.
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		// Together with the MATCH_PARENT width set below, this puts the window at the bottom
		// across the full screen width.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wlp);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String name, SheetItemColor color, final OnSheetItemClickListener listener) {
		// which is 1-based in the order items were added: the first item gets 1 and the third gets
		// 3.
		final int which = mContent.getChildCount() + 1;
		// A null color falls back to Blue.
		TextView item = newRow(name, (color == null ? SheetItemColor.Blue : color).color);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet closes before the listener runs, and it closes even when listener is
				// null.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(which);
				}
			}
		});
		mContent.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}

	private TextView newRow(String text, String color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		// parseColor throws on a malformed string; every caller here passes "#RRGGBB".
		tv.setTextColor(Color.parseColor(color));
		tv.setTextSize(17);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.WHITE);
		tv.setMinHeight(Utils.dip2px(context, 48));
		tv.setPadding(0, 1, 0, 1);
		return tv;
	}
}
