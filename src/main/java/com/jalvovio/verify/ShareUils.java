/*
 * Opens the system share chooser with a text and a link, and can prepare a logo image file in the
 * cache directory. The constructor only stores the text and URL, and share() builds the
 * ACTION_SEND intent from them.
 */
package com.jalvovio.verify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvovio.finance.R;

import java.io.File;
import java.io.FileOutputStream;

/** 用系统分享（ACTION_SEND）分享一段文字和链接（type 只有 "recommend" 一种）。 */
public class ShareUils {

	private Context mContext;
	private String mText;
	private String mUrl;

	public ShareUils(Context context, String text, String type, String url) {
		mContext = context;
		mText = text;
		mUrl = url;
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mText);
		// The body joins the text and the URL with one space, for example text "Join" and url "u"
		// give "Join u". The subject carries the text alone.
		intent.putExtra(Intent.EXTRA_TEXT, mText + " " + mUrl);
		Intent chooser = Intent.createChooser(intent, "分享到");
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
		// platform throws.
		if (!(mContext instanceof android.app.Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(chooser);
	}

	/** 准备分享用的图片文件（应用 logo，缓存目录下的 share_logo.png）。 */
	public static void initImagePath(Context context) {
		try {
			File file = new File(context.getCacheDir(), "share_logo.png");
			// Writes the file only once. An existing file is kept as it is, even if the drawable
			// has changed.
			if (!file.exists()) {
				Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.cslogo);
				FileOutputStream out = new FileOutputStream(file);
				logo.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
