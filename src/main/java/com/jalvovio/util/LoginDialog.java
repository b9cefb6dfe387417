/*
 * Shows a blocking "please log in" dialog with a custom layout. Its only way out is the button,
 * which closes it and opens CsLoginActivity with a "jump" extra.
 */
package com.jalvovio.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvovio.custom.CsLoginActivity;
import com.jalvovio.finance.R;

/** 未登录或登录过期时的提示框，点击后进入登录页面。 */
public class LoginDialog {

	private Context mContext;

	public LoginDialog(Context context) {
		mContext = context;
	}

	public void setLoginDialog() {
		// The dialog cannot be cancelled by back or an outside touch, so the button in
		// login_dialog is its only exit.
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setCancelable(false);
		myDialog.setTitle("提示");
		// Sets the window content after show(), because the AlertDialog builds its own layout when
		// first shown and would replace a view set earlier.
		myDialog.getWindow().setContentView(R.layout.login_dialog);
		myDialog.getWindow().findViewById(R.id.cs_login_dialog_know).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myDialog.dismiss();
				Intent intent = new Intent(mContext, CsLoginActivity.class);
				intent.putExtra("jump", "com.buy.login");
				// Starting from mContext needs an Activity context, since a plain context would
				// need FLAG_ACTIVITY_NEW_TASK.
				mContext.startActivity(intent);
			}
		});
	}
}
