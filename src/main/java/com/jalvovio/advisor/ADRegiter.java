/*
 * Registers a phone number in two round trips on one screen. Tapping the get-code view first asks
 * the server whether the number is registered, and checkPhone turns that answer into a refusal
 * message or null; only null leads SendMsgTask to send an SMS code. Tapping register sends the
 * entered code to VerifyMsgTask. The shared handler then calls submit with the phone and password
 * saved by the earlier clicks once the reply text reports success. checkPhone and submit are
 * protected, so a subclass can change the refusal rule and the final request.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvovio.advisor.bean.SendMsgTask;
import com.jalvovio.advisor.bean.TimeCountTools;
import com.jalvovio.advisor.bean.VerifyMsgTask;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:手机号注册（顾问端与客户端共用）：手机号、短信验证码、密码、邀请码（选填）
 */
public class ADRegiter extends BaseActivityAd implements View.OnClickListener {
	protected Context mContext;
	protected EditText mPhone;
	private EditText mCode;
	protected EditText mPass;
	protected EditText mInvite;
	private TextView mGetCode;
	protected TextView mRegister;
	/**
	 * phone and pass are captured on click and read later by the handler and the tasks, so they
	 * hold the values from the most recent tap, not the current input.
	 */
	private String phone;
	private String pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_register);
		mContext = this;
		initActionBarWithTitle("注册");
		mPhone = (EditText) findViewById(R.id.ad_register_phone);
		mCode = (EditText) findViewById(R.id.ad_register_code);
		mPass = (EditText) findViewById(R.id.ad_register_pass);
		mInvite = (EditText) findViewById(R.id.ad_register_invite);
		mGetCode = (TextView) findViewById(R.id.ad_register_getcode);
		mRegister = (TextView) findViewById(R.id.ad_register_sure);
		mGetCode.setOnClickListener(this);
		mRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone check runs first for both buttons, before the network check, so an empty
		// number blocks both sending a code and registering.
		phone = mPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Utils.showToast(mContext, "手机号不能为空");
			return;
		}
		if (!HttpUtil.netWorkStatus(mContext)) {
			Utils.showToast(mContext, "网络未连接,请链接网络");
			return;
		}
		if (v == mGetCode) {
			Utils.dialogLoad(mContext, "正在加载中");
			new CheckRegisterTask().execute();
		} else if (v == mRegister) {
			// The password is not trimmed, so spaces count toward the six-character minimum; for
			// example "abc" followed by three spaces has length 6 and passes.
			pass = mPass.getText().toString();
			if (TextUtils.isEmpty(mCode.getText().toString().trim())) {
				Utils.showToast(mContext, "验证码不能为空");
			} else if (pass.length() < 6) {
				Utils.showToast(mContext, "密码不能少于6位");
			} else {
				new VerifyMsgTask(HttpPostDate.verifyMsg(phone, mCode.getText().toString().trim()), mContext, handler).execute();
			}
		}
	}

	/**
	 * what 1：发送验证码的结果；what 2：校验验证码的结果
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is cast to String, so whatever posts to this handler must put the display
			// text there; each outcome is chosen by comparing that text with exact strings.
			String text = (String) msg.obj;
			if (msg.what == 1) {
				Utils.showToast(mContext, text);
				if ("验证码已成功发送".equals(text)) {
					// Passes a 60000 ms total and a 1000 ms step, which is 60 steps, bound to the
					// get-code view; only the exact success text starts it.
					new TimeCountTools(60000, 1000, mGetCode, mContext).start();
				}
			} else if (msg.what == 2) {
				if ("验证成功".equals(text)) {
					// Registration is submitted only after the code is verified, using the phone
					// and password saved when register was tapped.
					submit(phone, pass);
				} else {
					Utils.showToast(mContext, text);
				}
			}
		}
	};

	/**
	 * 注册只给未注册的手机号发验证码；返回不发的提示，null 表示发送
	 */
	protected String checkPhone(boolean registered) {
		return registered ? "该手机号已注册，请直接登录" : null;
	}

	/**
	 * 验证码校验通过后提交注册
	 */
	protected void submit(String phone, String pass) {
		Utils.dialogLoad(mContext, "正在注册");
		// The invite code is trimmed and may be empty because it is optional; the three trailing
		// literal arguments are passed as they stand.
		new RegisterTask(HttpPostDate.setRegisterDate(mInvite.getText().toString().trim(), phone, pass, "", "1", "0")).execute();
	}

	/**
	 * 发送验证码前先查手机号是否已注册：result 为 "1" 表示已注册
	 */
	class CheckRegisterTask extends BaseTask1 {
		public CheckRegisterTask() {
			// The request body is built from phone when the task is constructed, so onClick must
			// store phone before creating this task, as it does.
			super(mContext, Contants.IS_REGISTER, HttpPostDate.checkIsRegister(phone), "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			// The loading dialog opened in onClick is closed first, before any branch of the reply
			// is handled.
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				try {
					// Only a result of "1" counts as registered; a missing key reads as an empty
					// string, gives false, and a code is sent.
					String refusal = checkPhone("1".equals(new JSONObject(result).optString("result")));
					if (refusal != null) {
						Utils.showToast(mContext, refusal);
					} else {
						new SendMsgTask(HttpPostDate.setMsg(phone), mContext, handler).execute();
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is reported with the same message as a failed
					// connection.
					Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}

	/**
	 * 提交注册：返回新用户的 uid 表示注册成功，result 为 "2" 表示手机号已注册或格式不对
	 */
	class RegisterTask extends BaseTask1 {
		public RegisterTask(JSONObject lists) {
			super(mContext, Contants.REGISTER, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				try {
					JSONObject json = new JSONObject(result);
					// The presence of a uid key alone marks success, whatever its value; finish
					// then closes this screen so the user can log in.
					if (json.has("uid")) {
						Utils.showToast(mContext, "注册成功，请登录");
						finish();
					} else if ("2".equals(json.optString("result"))) {
						Utils.showToast(mContext, "该手机号已注册，请直接登录");
					} else {
						Utils.showToast(mContext, "注册失败，请稍后再试");
					}
				} catch (JSONException e) {
					Utils.showToast(mContext, "注册失败，请稍后再试");
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
