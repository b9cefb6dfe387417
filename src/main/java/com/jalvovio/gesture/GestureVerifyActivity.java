/*
 * Verifies the stored gesture password at launch. It reuses GestureEditActivity's grid and length
 * check but replaces the confirm step with a comparison against the saved gesture.
 */
package com.jalvovio.gesture;

import android.content.Intent;
import android.os.Bundle;

import com.jalvovio.advisor.ADMainActivity;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

/**
 * 功能:启动时验证手势密码，正确后进入主界面
 */
public class GestureVerifyActivity extends GestureEditActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("手势密码");
		mTip.setText("请绘制手势密码");
	}

	@Override
	protected void onGesture(String gesture) {
		// A match opens ADMainActivity and closes this screen; a mismatch leaves the screen open
		// for another try, with no limit on attempts.
		if (gesture.equals(ShareHelper.getGesture(this))) {
			startActivity(new Intent(this, ADMainActivity.class));
			finish();
		} else {
			mTip.setText("手势密码错误，请重新绘制");
			Utils.showToast(this, "手势密码错误");
		}
	}
}
