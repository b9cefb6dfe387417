package com.jalvovio.advisor.util;

import android.content.Context;

/** 与 com.jalvovio.verify.ShareUils 相同（理财师端用这个包名）。 */
public class ShareUils extends com.jalvovio.verify.ShareUils {

	public ShareUils(Context context, String text, String type, String url) {
		super(context, text, type, url);
	}
}
