/*
 * Hosts two independent actions on the settings screen. The feedback button requires non-empty
 * trimmed text and a network connection. AdviceTask then posts the text and clears the box only
 * when the reply has success "1". Logout needs no network: it clears the stored user info,
 * broadcasts com.jump.home inside the app and closes the screen.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:设置，意见反馈、退出登录
 */
public class ADSysteme extends BaseActivityAd implements View.OnClickListener {
	private Context mContext;
	private EditText mAdvice;
	private TextView mAdviceSure;
	private TextView mLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_systeme);
		mContext = this;
		initActionBarWithTitle("设置");
		mAdvice = (EditText) findViewById(R.id.ad_systeme_advice);
		mAdviceSure = (TextView) findViewById(R.id.ad_systeme_advice_sure);
		mLogout = (TextView) findViewById(R.id.ad_systeme_logout);
		mAdviceSure.setOnClickListener(this);
		mLogout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mAdviceSure) {
			String body = mAdvice.getText().toString().trim();
			if (TextUtils.isEmpty(body)) {
				Utils.showToast(mContext, "反馈内容不能为空");
			} else if (!HttpUtil.netWorkStatus(mContext)) {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			} else {
				Utils.dialogLoad(mContext, "正在提交");
				new AdviceTask(HttpPostDate.setAdvice(body)).execute();
			}
		} else if (v == mLogout) {
			// The clear is issued before the broadcast and before finish, so the logged-out state
			// comes first and navigation follows.
			ShareHelper.cleanUserInfo(mContext);
			Utils.showToast(mContext, "已退出登录");
			// The broadcast stays inside this app, and it reaches only a receiver registered for
			// exactly this action string.
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.jump.home"));
			finish();
		}
	}

	/**
	 * 意见反馈：success 为 "1" 表示提交成功
	 */
	class AdviceTask extends BaseTask1 {
		public AdviceTask(JSONObject json) {
			super(true, mContext, Contants.ADVICE, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				try {
					if ("1".equals(new JSONObject(result).optString("success"))) {
						mAdvice.setText("");
						Utils.showToast(mContext, "提交成功，感谢您的反馈");
						// The early return skips the failure toast below; a reply without success
						// "1", or one that fails to parse, falls through to it.
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Utils.showToast(mContext, "提交失败");
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
