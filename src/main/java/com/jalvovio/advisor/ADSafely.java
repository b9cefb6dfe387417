/*
 * Lets the advisor change the login password and open the gesture-password editor. The confirm tap
 * validates the three fields locally. ChangePassTask then posts the old and new passwords. On
 * success it stores the new password through ShareHelper and clears the inputs. The gesture
 * entry's label is refreshed in onResume, so it reflects changes made in the editor.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.R;
import com.jalvovio.gesture.GestureEditActivity;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:账户安全，修改登录密码、设置手势密码
 */
public class ADSafely extends BaseActivityAd implements View.OnClickListener {
	private Context mContext;
	private EditText mOldPass;
	private EditText mNewPass;
	private EditText mNewPass2;
	private TextView mSure;
	private TextView mGesture;
	/**
	 * Kept in a field because the response callback saves it locally, and only after the server
	 * accepts the change.
	 */
	private String newPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_safely);
		mContext = this;
		initActionBarWithTitle("账户安全");
		mOldPass = (EditText) findViewById(R.id.ad_safely_oldpass);
		mNewPass = (EditText) findViewById(R.id.ad_safely_newpass);
		mNewPass2 = (EditText) findViewById(R.id.ad_safely_newpass2);
		mSure = (TextView) findViewById(R.id.ad_safely_sure);
		mGesture = (TextView) findViewById(R.id.ad_safely_gesture);
		mSure.setOnClickListener(this);
		mGesture.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the gesture flag here rather than in onCreate updates the label when the user
		// comes back from GestureEditActivity.
		mGesture.setText(ShareHelper.getCheckGesture(mContext) ? "手势密码（已开启），点击重新设置" : "设置手势密码");
	}

	@Override
	public void onClick(View v) {
		if (v == mGesture) {
			startActivity(new Intent(mContext, GestureEditActivity.class));
		} else if (v == mSure) {
			String oldPass = mOldPass.getText().toString();
			newPass = mNewPass.getText().toString();
			// Checks run in order and stop at the first failure: old password present, new one at
			// least 6 characters, confirmation equal, network up. Nothing is trimmed, so "123456"
			// and "123456 " do not match.
			if (TextUtils.isEmpty(oldPass)) {
				Utils.showToast(mContext, "原密码不能为空");
			} else if (newPass.length() < 6) {
				Utils.showToast(mContext, "新密码不能少于6位");
			} else if (!newPass.equals(mNewPass2.getText().toString())) {
				Utils.showToast(mContext, "两次输入的新密码不一致");
			} else if (!HttpUtil.netWorkStatus(mContext)) {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			} else {
				Utils.dialogLoad(mContext, "正在提交");
				new ChangePassTask(HttpPostDate.getChangePass(oldPass, newPass)).execute();
			}
		}
	}

	/**
	 * 修改登录密码：success 为 "1" 成功，其余为原密码错误
	 */
	class ChangePassTask extends BaseTask1 {
		public ChangePassTask(JSONObject json) {
			super(true, mContext, Contants.CHANGE_PASS, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				try {
					String success = new JSONObject(result).optString("success");
					// Only "1" counts as success; any other value, including a missing key read as
					// an empty string, is reported as a wrong old password.
					if ("1".equals(success)) {
						// The locally saved password changes only after the server confirms, so it
						// stays in step with the account.
						ShareHelper.setUserPass(mContext, newPass);
						Utils.showToast(mContext, "密码修改成功");
						mOldPass.setText("");
						mNewPass.setText("");
						mNewPass2.setText("");
					} else {
						Utils.showToast(mContext, "原密码错误");
					}
				} catch (JSONException e) {
					Utils.showToast(mContext, "密码修改失败");
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
