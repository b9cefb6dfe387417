/*
 * Reuses ADRegiter's registration form to reset a password. onCreate relabels the form and hides
 * the invite field, checkPhone allows codes only for registered numbers, and submit posts the
 * phone and new password to Contants.FORGET_PASS.
 */
package com.jalvovio.advisor;

import android.os.Bundle;
import android.view.View;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:忘记密码，通过短信验证码重设登录密码（与注册同一表单）
 */
public class ADForgetPwd extends ADRegiter {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBarWithTitle("找回密码");
		mPhone.setHint("请输入注册的手机号");
		mPass.setHint("请设置新密码(不少于6位)");
		mRegister.setText("确定");
		mInvite.setVisibility(View.GONE);
	}

	/**
	 * 只有已注册的手机号才发送验证码
	 */
	@Override
	protected String checkPhone(boolean registered) {
		// Returning null lets the code be sent; the returned text is the refusal for an
		// unregistered number.
		return registered ? null : "该手机号尚未注册";
	}

	@Override
	protected void submit(String phone, String pass) {
		// The dialog opened here is closed in ForgetTask.getData.
		Utils.dialogLoad(mContext, "正在提交");
		new ForgetTask(HttpPostDate.forgetMsg(phone, pass)).execute();
	}

	/**
	 * 重设密码（验证码已校验过的手机号，flag 为新密码）：success 为 "1" 表示成功
	 */
	class ForgetTask extends BaseTask1 {
		public ForgetTask(JSONObject json) {
			super(mContext, Contants.FORGET_PASS, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				try {
					// Only a success of "1" finishes the screen; any other value, or a reply that
					// is not JSON, shows the failure toast.
					if ("1".equals(new JSONObject(result).optString("success"))) {
						Utils.showToast(mContext, "密码重设成功，请登录");
						finish();
					} else {
						Utils.showToast(mContext, "密码重设失败，请稍后再试");
					}
				} catch (JSONException e) {
					Utils.showToast(mContext, "密码重设失败，请稍后再试");
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
