package com.jalvovio.advisor.util;

import android.content.Context;

import com.jalvovio.util.Utils;

/** 理财师端的登录提示框，与 Utils.setADLoginDialog 相同。 */
public class ADLoginDialog {

	private Context mContext;

	public ADLoginDialog(Context context) {
		mContext = context;
	}

	public void setLoginDialog() {
		Utils.setADLoginDialog(mContext);
	}
}
