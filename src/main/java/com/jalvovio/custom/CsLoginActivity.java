/*
 * Handles sign-in. On create it fills in the cached phone number and, when Contants.clearPassword
 * is 0, the cached password, then waits for a login tap. A tap checks both fields and the network,
 * shows a loading dialog and posts the credentials through LoginNewTask. On success it saves the
 * token, session, user id and credentials through ShareHelper, sends the optional jump broadcast,
 * may open a purchase screen, and finishes. A failed request is retried with a new task while the
 * shared counter mNetFlag is 3 or below.
 */
package com.jalvovio.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvovio.advisor.ADRegiter;
import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsHomePdtInfo;
import com.jalvovio.bean.PersonTokenInfo;
import com.jalvovio.bean.PersonalInfo;
import com.jalvovio.finance.R;
import com.jalvovio.gesture.GestureEditActivity;
import com.jalvovio.util.CustomEditText;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.List;

import org.apache.http.NameValuePair;

//登录
public class CsLoginActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mback;
	private CustomEditText met_number;
	private CustomEditText met_pass;// 密码
	private TextView met_login;// 登录
	private TextView mreg_btn;// 注册
	private String mUserPhones;// 手机号
	private String mUserPass;// 密码
	private TextView mtitle;
	/**
	 * Counts every LoginNewTask built while this activity lives; it is never reset, so the retry
	 * limit covers all login taps together.
	 */
	private int mNetFlag = 0;
	private Context mContext;
	private String mCachePassword;// 缓存密码
	private boolean disremenber;
	private ScrollView mScrool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		mContext = this;
		findViews();
		setListener();
		getData();
	}

	private void getData() {
		mUserPhones = ShareHelper.getUserNumShared(mContext);// 获取缓存的账号
		met_number.setText(mUserPhones);
		// The saved password is restored only when clearPassword is 0; otherwise the password
		// field stays empty.
		if (Contants.clearPassword == 0) {
			mCachePassword = ShareHelper.getUserPass(mContext);// 获取缓存密码
			met_pass.setText(mCachePassword);
		}

		// Focus goes to the first empty field; when both fields are filled, the cursor is placed
		// after the last password character.
		if ("".equals(met_number.getText().toString().trim())) {
			met_number.requestFocus();
		} else if ("".equals(met_pass.getText().toString().trim())) {
			met_pass.requestFocus();
		} else {
			met_pass.requestFocus();
			Editable ea = met_pass.getText();
			Selection.setSelection(ea, ea.length());
		}
	}

	private void findViews() {
		mback = (RelativeLayout) findViewById(R.id.title_bar_back);
		met_number = (CustomEditText) findViewById(R.id.login_etName);
		met_pass = (CustomEditText) findViewById(R.id.login_etPassword);
		met_login = (TextView) findViewById(R.id.login_login);
		mreg_btn = (TextView) findViewById(R.id.login_register);
		mtitle = (TextView) findViewById(R.id.title_bar_text);

		mtitle.setText(getString(R.string.login));
		mScrool = (ScrollView) findViewById(R.id.login_sl_center);
	}

	private void setListener() {
		mback.setOnClickListener(this);
		mreg_btn.setOnClickListener(this);
		met_login.setOnClickListener(this);

		met_number.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false below leaves the touch unconsumed, so the field still handles it
				// as usual.
				changeScrollview();
				return false;
			}
		});
		met_pass.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollview();
				return false;
			}
		});
	}

	private void changeScrollview() {
		// The scroll to the bottom runs 300 ms after the touch, on a Handler bound to the looper
		// of the thread that handles the touch.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mScrool.scrollTo(0, mScrool.getHeight());
			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_register) {
			Intent itRegist = new Intent(this, ADRegiter.class);
			startActivity(itRegist);
			// A null event works here because onKeyDown only checks the key code, so this finishes
			// the login screen after starting registration.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);// 离开登录，同返回
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);// Activity
													// 退出时出现滑动特效。slide_out_right如果从左到右滑动出现，则使用slide_out_left。

		} else if (v.getId() == R.id.login_login) {
			mUserPhones = met_number.getText().toString();
			mUserPass = met_pass.getText().toString();
			if (TextUtils.isEmpty(mUserPhones)) {
				Utils.showToast(this, "用户名不能为空");
			} else if (TextUtils.isEmpty(mUserPass)) {
				Utils.showToast(this, "密码不能为空,请输入密码");
			} else {
				if (!HttpUtil.netWorkStatus(this)) {
					Toast.makeText(this, R.string.net_state, Toast.LENGTH_SHORT)
							.show();
				} else {

					// The dialog stays up through any retries and is closed in getData, either on
					// success or once the retries run out.
					Utils.dialogLoad(this, "正在登录");
					new LoginNewTask(HttpPostDate.setLoginDate(mUserPhones,
							mUserPass)).execute();
				}
			}
		} else if (v.getId() == R.id.title_bar_back) {
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When a jump extra is present, leaving by back sends com.jump.cancel before
			// finishing.
			if (getIntent().getStringExtra("jump") != null) {
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.jump.cancel"));
			}
			finish();
		}
		return false;
	}

	private class LoginNewTask extends BaseTask {

		public LoginNewTask(List<NameValuePair> lists) {
			super(mContext, Contants.LOGIN_URL, lists, "POST");
			// The count rises in the constructor, so each retry built in getData adds one before
			// it runs.
			mNetFlag++;
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				Utils.closeDialog();
				PersonTokenInfo info = JsonTools.jsonObj(result,
						PersonTokenInfo.class);
				PersonalInfo inf = info.getUser();
				// If user is absent, the dialog is already closed, no message appears and the
				// screen stays open.
				if (inf != null) {
					// Any uid of 0 or more counts as success; a negative uid shows a connection
					// error and keeps the screen open.
					if (inf.getUid() >= 0) {
						int uid = inf.getUid();
						ShareHelper.setToken(mContext, info.getToken());
						ShareHelper.setSessionId(mContext, info.getSessid());
						ShareHelper.setSessionName(mContext, info.getSession_name());
						ShareHelper.setCreatedTime(mContext, "" + inf.getCreated());
						Utils.showToast(CsLoginActivity.this, "登录成功");
						// The uid is written both to the global Contants.udid and to ShareHelper
						// storage.
						Contants.udid = uid;
						ShareHelper.setUserId(mContext, uid);
						ShareHelper.setUserNumShared(mContext, mUserPhones);// 缓存账号
						ShareHelper.setUserPass(mContext, mUserPass);// 缓存密码

						// With the disremeber extra set, the gesture screen opens with editlog set
						// to "1"; otherwise the phone number is set as the activity result.
						if (getIntent().getBooleanExtra("disremeber", false)) {
							Intent intent = new Intent(mContext,
									GestureEditActivity.class);
							intent.putExtra("editlog", "1");
							startActivity(intent);
						} else {
							Intent intent = new Intent(CsLoginActivity.this,
									CsMyMainActivity.class);
							intent.putExtra("number", mUserPhones);
							setResult(Activity.RESULT_OK, intent);
						}
						if (getIntent().getStringExtra("jump") != null) {
							// The jump extra holds a broadcast action name, which is sent as it is
							// after a successful login.
							LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(getIntent().getStringExtra("jump")));
						}
						CsHomePdtInfo pInfo = (CsHomePdtInfo) getIntent().getSerializableExtra("pInfo");
						if (pInfo != null) {
							// A product of type 私募类产品 opens the private purchase screen and any
							// other type opens the standard one; all original extras are
							// forwarded, so the purchase screen receives pInfo too.
							Intent buy = new Intent(mContext, "私募类产品".equals(pInfo.getProduct_type()) ? CsPdtBuyPrivateActivity.class : CsPdtBuyActivity.class);
							buy.putExtras(getIntent().getExtras());
							startActivity(buy);
						}

						finish();
					} else {
						Utils.showToast(CsLoginActivity.this, "连接失败，请重试");

					}
				}
			} else {
				// Trace: the first tap builds a task with mNetFlag 1, and failures at 1, 2 and 3
				// each start another, so four requests run before the error toast appears at 4.
				if (mNetFlag <= 3) {
					LoginNewTask task = new LoginNewTask(
							HttpPostDate.setLoginDate(mUserPhones, mUserPass));
					task.execute();
				} else {
					Utils.closeDialog();
					if (!isFinishing()) {
						Utils.showToast(CsLoginActivity.this, "用户名或密码错误，请再次尝试");
					}
				}
			}
		}
	}
}
