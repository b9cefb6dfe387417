/*
 * Shows the saved phone number and handles three buttons: back, change login password and send
 * feedback. onClick finishes on back before any network check, so the screen can be left while
 * offline. Both submit buttons first require a connection and then validate their fields. Valid
 * input opens a loading dialog and starts PassTask or AdviceTask, and each task's getData closes
 * that dialog before reporting the result.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.ResultInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import org.json.JSONObject;

/**
 * 账户：修改登录密码、反馈意见
 */
public class CsMyAccountActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private RelativeLayout mLeftLayout;
	private TextView mPhoneLabel, mPassSure, mAdviceSure;
	private EditText mOldPass, mNewPass, mNewPass2, mAdvice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_my_account);
		mContext = this;
		BarUtils.setBar(this, "账户", R.drawable.cs_top_back, 0, true, false);
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mPhoneLabel = (TextView) findViewById(R.id.cs_account_phone);
		mOldPass = (EditText) findViewById(R.id.cs_account_oldpass);
		mNewPass = (EditText) findViewById(R.id.cs_account_newpass);
		mNewPass2 = (EditText) findViewById(R.id.cs_account_newpass2);
		mPassSure = (TextView) findViewById(R.id.cs_account_pass_sure);
		mAdvice = (EditText) findViewById(R.id.cs_account_advice);
		mAdviceSure = (TextView) findViewById(R.id.cs_account_advice_sure);
		mPhoneLabel.setText("手机号：" + ShareHelper.getUserNumShared(mContext));
		mLeftLayout.setOnClickListener(this);
		mPassSure.setOnClickListener(this);
		mAdviceSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		} else if (!HttpUtil.netWorkStatus(mContext)) {
			// Any click other than back lands here while offline, because the network test comes
			// before the id tests.
			Utils.showToast(mContext, "网络未连接,请链接网络");
		} else if (v.getId() == R.id.cs_account_pass_sure) {
			if (TextUtils.isEmpty(mOldPass.getText().toString()) || TextUtils.isEmpty(mNewPass.getText().toString())) {
				Utils.showToast(mContext, "密码不能为空,请输入密码");
			} else if (!mNewPass.getText().toString().equals(mNewPass2.getText().toString())) {
				// The confirm field is not checked for emptiness on its own; an empty confirm with
				// a nonempty new password fails here as a mismatch.
				Utils.showToast(mContext, "两次输入的新密码不一致");
			} else {
				Utils.dialogLoad(mContext, "正在提交中");
				new PassTask(HttpPostDate.getChangePass(mOldPass.getText().toString(), mNewPass.getText().toString())).execute();
			}
		} else if (v.getId() == R.id.cs_account_advice_sure) {
			// The text is trimmed only for this check, so whitespace-only feedback is rejected
			// while accepted text is sent as typed.
			if (TextUtils.isEmpty(mAdvice.getText().toString().trim())) {
				Utils.showToast(mContext, "反馈内容不能为空");
			} else {
				Utils.dialogLoad(mContext, "正在提交中");
				new AdviceTask(HttpPostDate.setAdvice(mAdvice.getText().toString())).execute();
			}
		}
	}

	class PassTask extends BaseTask1 {
		public PassTask(JSONObject lists) {
			super(true, mContext, Contants.CHANGE_PASS, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				// A success value of "1" means the change was accepted; any other value is
				// reported as a wrong old password.
				if ("1".equals(JsonTools.jsonObj(result, ResultInfo.class).success)) {
					// The new password is read from the field as the response arrives, and it must
					// be saved before the fields are cleared below.
					ShareHelper.setUserPass(mContext, mNewPass.getText().toString());
					mOldPass.setText("");
					mNewPass.setText("");
					mNewPass2.setText("");
					Utils.showToast(mContext, "登录密码修改成功");
				} else {
					Utils.showToast(mContext, "原密码错误，请重新输入");
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}

	class AdviceTask extends BaseTask1 {
		public AdviceTask(JSONObject lists) {
			super(true, mContext, Contants.ADVICE, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			// The later tests run only when the earlier ones pass, so a null result is never
			// parsed. A reply without success "1" gets the same toast as a network failure.
			if (resultOk == RESULT_OK && result != null && "1".equals(JsonTools.jsonObj(result, ResultInfo.class).success)) {
				mAdvice.setText("");
				Utils.showToast(mContext, "感谢您的反馈");
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
