/*
 * Edits the advisor profile held by MyApplication: nickname, sex, birthday and address. onCreate
 * fills the form from that User. onClick checks the nickname and the network, adds the four
 * trimmed values to the JSON from HttpPostDate.setUserData, and posts it to Contants2.UserData
 * through ADMyself.CommitChange. Only a RESULT_OK reply opens ADMyself and finishes this screen;
 * any other reply leaves the form as it is.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvovio.advisor.bean.User;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:修改个人信息（昵称、性别、生日、地址），提交成功后回到个人信息页
 */
public class ADAmend extends BaseActivityAd implements View.OnClickListener {
	private Context mContext;
	private EditText mNickname;
	private EditText mBirthday;
	private EditText mAddress;
	private RadioButton mMan;
	private RadioButton mWoman;
	private TextView mSure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_amend);
		mContext = this;
		initActionBarWithTitle("修改个人信息");
		mNickname = (EditText) findViewById(R.id.ad_amend_nickname);
		mBirthday = (EditText) findViewById(R.id.ad_amend_birthday);
		mAddress = (EditText) findViewById(R.id.ad_amend_address);
		mMan = (RadioButton) findViewById(R.id.ad_amend_man);
		mWoman = (RadioButton) findViewById(R.id.ad_amend_woman);
		mSure = (TextView) findViewById(R.id.ad_amend_sure);
		mSure.setOnClickListener(this);
		// With no User stored, the fields and radio buttons stay as the layout sets them.
		User user = ((MyApplication) getApplication()).getAdvisorUser();
		if (user != null) {
			mNickname.setText(user.getNickname() == null ? "" : user.getNickname());
			mBirthday.setText(user.getBirthday() == null ? "" : user.getBirthday());
			mAddress.setText(user.getAddress() == null ? "" : user.getAddress());
			mWoman.setChecked("女".equals(user.getSex()));
			// Any sex other than 女, null included, checks the man button, so exactly one of the
			// two buttons ends up checked.
			mMan.setChecked(!"女".equals(user.getSex()));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mSure) {
			// A nickname of only spaces is rejected, because the check runs on the trimmed text.
			if (TextUtils.isEmpty(mNickname.getText().toString().trim())) {
				Utils.showToast(mContext, "昵称不能为空");
				return;
			}
			if (!HttpUtil.netWorkStatus(mContext)) {
				Utils.showToast(mContext, "网络未连接,请链接网络");
				return;
			}
			JSONObject json = HttpPostDate.setUserData(mContext, 2);
			try {
				json.put("nickname", mNickname.getText().toString().trim());
				json.put("sex", mWoman.isChecked() ? "女" : "男");
				json.put("birthday", mBirthday.getText().toString().trim());
				json.put("address", mAddress.getText().toString().trim());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new ADMyself.CommitChange(mContext, Contants2.UserData, json) {
				@Override
				public void getData(String result, int resultOk) {
					// The parent's handling runs first, and the screen moves on only on RESULT_OK.
					super.getData(result, resultOk);
					if (resultOk == RESULT_OK) {
						startActivity(new Intent(ADAmend.this, ADMyself.class));
						finish();
					}
				}
			}.execute();
		}
	}
}
