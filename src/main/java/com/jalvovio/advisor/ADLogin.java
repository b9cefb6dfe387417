/*
 * Signs a user in with phone number and password: it posts the credentials through a BaseTask and
 * stores the returned token, session and user data in ShareHelper and Contants. Other screens call
 * checkLogin, which parks the calling activity and its wanted intent in MyApplication; onCreate
 * takes them back so a successful login can start that intent. An optional "jump" extra names a
 * local broadcast action. It is sent after success, and "com.jump.cancel" is sent instead when the
 * user backs out. With no jump and no parked intent, success broadcasts "com.jump.home".
 */
package com.jalvovio.advisor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalvovio.advisor.util.CookieUtils;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.PersonTokenInfo;
import com.jalvovio.bean.PersonalInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.CustomEditText;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class ADLogin extends BaseActivityAd implements OnClickListener {
	private CustomEditText met_number;
	private CustomEditText met_pass;
	private TextView met_login;
	private TextView mreg_btn;
	private TextView mad_login_fogetpassword;// 忘记密码按钮
	private ScrollView mScrool;
	private String mUserPhones;
	private String mUserPass;
	private String mCachePassword;
	private Context mContext;
	private boolean disremenber;

	private IntentFilter mIntentFilter;
	private LocalBroadcastManager manager;
	private BroadcastReceiver mReceiver;

	/**
	 * Builds a receiver on the app-local bus for "com.action.register". On that action it re-sends
	 * the jump action and closes this screen, the same exit a successful login takes.
	 */
	protected void registerReceiver() {
		manager=LocalBroadcastManager.getInstance(this);
		mIntentFilter= new IntentFilter();
		mIntentFilter.addAction("com.action.register");
		mReceiver=new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action=intent.getAction();
				if(action.equals("com.action.register")){
					sendBroadCast(jump);
					finish();
				}
			}
		};
		manager.registerReceiver(mReceiver, mIntentFilter);
	}

	/**
	 * Returns true at once when ShareHelper reports a logged-in user. Otherwise the caller and its
	 * intent are stored in MyApplication under "fromActivity" and "toIntent", this screen is
	 * started, and false is returned so the caller does not continue on its own.
	 */
	public static boolean checkLogin(Activity activity, Intent intent) {
		if(!ShareHelper.getIsLogin(activity)){
			((MyApplication) activity.getApplication()).putValues("fromActivity",
					activity);
			((MyApplication) activity.getApplication()).putValues("toIntent", intent);
			activity.startActivity(new Intent(activity, ADLogin.class));
			return false;
		}else{
			return true;
		}
	}

	private Intent toIntent = null;
	private Activity fromActivity = null;
	private String jump;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice_log);
		// Taken with removeValues right after launch. Either may be null; the success path uses
		// them only when both are set.
		toIntent = (Intent)((MyApplication)getApplication()).removeValues("toIntent");
		fromActivity = (Activity)((MyApplication)getApplication()).removeValues("fromActivity");
		mContext = this;
		// Null when the launcher passed no "jump" extra; the back, left-button and success paths
		// all branch on this.
		jump = getIntent().getStringExtra("jump");
		init();
		setListener();

	}

	private RelativeLayout mLeftLayout;
	private SharePreferenceUtil mPreferenceUtil;

	private void init() {
		mPreferenceUtil = SharePreferenceUtil.getSharePreferenceUtil();
		mLeftLayout = (RelativeLayout) findViewById(R.id.ad_left_layout2);

		BarUtils.setBar(this, "登录", R.drawable.fanhui, 0, true, false);
		met_number = (CustomEditText) findViewById(R.id.login_etName);
		met_pass = (CustomEditText) findViewById(R.id.login_etPassword);
		met_login = (TextView) findViewById(R.id.login_login);
		mreg_btn = (TextView) findViewById(R.id.ad_login_register);
		mScrool = (ScrollView) findViewById(R.id.login_sl_center);

		mad_login_fogetpassword = (TextView) findViewById(R.id.ad_login_fogetpassword);
		mad_login_fogetpassword.setOnClickListener(this);

		mLeftLayout.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key hides the keyboard and closes the screen. Only when a jump extra was passed
		// is "com.jump.cancel" broadcast first, so a listener for that action learns the login was
		// abandoned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.hideSoftKey(mContext);		
			if (getIntent().getStringExtra("jump") != null) {
				sendBroadCast("com.jump.cancel");
				finish();
			} else {
				finish();
			}
		}
		return false;
	}

	private void setListener() {
		mLeftLayout.setOnClickListener(this);
		mreg_btn.setOnClickListener(this);
		met_login.setOnClickListener(this);
		// Touching either field scrolls the form 300 ms later. Returning false leaves the touch to
		// the field, so it still takes focus.
		met_number.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollview();
				return false;
			}
		});
		met_pass.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollview();
				return false;
			}
		});
	}

	private void getData() {
		mUserPhones = ShareHelper.getUserNumShared(mContext);
		met_number.setText(mUserPhones);
		if (Contants.clearPassword == 0) {
			mCachePassword = ShareHelper.getUserPass(mContext);
			met_pass.setText(mCachePassword);
		}

		if ("".equals(met_number.getText().toString().trim())) {
			met_number.requestFocus();
		} else if ("".equals(met_pass.getText().toString().trim())) {
			met_pass.requestFocus();
		} else {
			met_pass.requestFocus();
			Editable etext = met_pass.getText();
			Selection.setSelection(etext, etext.length());
		}
	}

	// 动态改变scrollview的位置
	private void changeScrollview() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Asking for the view's own height overshoots the content; ScrollView clamps
				// scrollTo to its last valid offset, which shows the bottom of the form.
				mScrool.scrollTo(0, mScrool.getHeight());
			}
		}, 300);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ad_login_register) {
			Intent itRegist = new Intent(this, ADRegiter.class);
			startActivity(itRegist);
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);

		} else if (v.getId() == R.id.login_login) {
			mUserPhones = met_number.getText().toString();
			mUserPass = met_pass.getText().toString();
			// Empty fields are rejected before the network check, and the loading dialog opens
			// only after both pass. That dialog is closed again in LoginNewTask.getData on every
			// outcome.
			if (TextUtils.isEmpty(mUserPhones)) {
				Utils.showToast(this, "用户名不能为空");
			} else if (TextUtils.isEmpty(mUserPass)) {
				Utils.showToast(this, "密码不能为空,请输入密码");
			} else {
				if (!HttpUtil.netWorkStatus(ADLogin.this)) {
					Toast.makeText(ADLogin.this, R.string.net_state,
							Toast.LENGTH_SHORT).show();
				} else {
					Utils.dialogLoad(this, "正在登录");
					new LoginNewTask(
							HttpPostDate.setLoginDate(mUserPhones,
									mUserPass)).execute();
				}
			}
		} else if (v.getId() == R.id.ad_left_layout2) {
			Utils.hideSoftKey(mContext);	
			
			// Same exit as the back key: cancel is broadcast only when a jump extra exists.
			if (getIntent().getStringExtra("jump") != null) {
				sendBroadCast("com.jump.cancel");
				finish();
			}else{
				finish();
			}
		}else if (v.getId() == R.id.ad_login_fogetpassword){
					Intent intent = new Intent(this, ADForgetPwd.class);
					startActivity(intent);
		}
	}

	private class LoginNewTask extends BaseTask {

		public LoginNewTask(List<NameValuePair> lists) {
			// Posts the name-value pairs built by HttpPostDate.setLoginDate to
			// Contants2.LOGIN_URL; the reply arrives in getData below.
			super(true, mContext, Contants2.LOGIN_URL, lists, "POST");
		}

		private void loginForum() {
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, Contants.HOST + "/discuz/api/mobile/iyz_index.php?version=4&"
			+ "android=1&iyzversion=2&module=forumdisplay&fid=2&module=login&loginsubmit=yes"
							+ "&infloat=yes&lssubmit=yes&inajax=1&fastloginfield=username&username="
			+ mUserPhones+ "&password=" + mUserPass, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					DefaultHttpClient client = (DefaultHttpClient) (httpUtils.getHttpClient());
					CookieUtils.setCookieStore(getApplicationContext(),client.getCookieStore());
					List<Cookie> cookies = CookieUtils.getCookieStore().getCookies();
					if (cookies.isEmpty()) {  
                        System.out.println("Cookies为空");  
                    } else {  
                        for (int i = 0; i < cookies.size(); i++) {  
                            Cookie cookie = cookies.get(i);
                            Log.d("Cookie", cookies.get(i).getName());
                            if (cookie.getName().equals("H3Ve_2132_auth")) {  
                                System.out.println(cookie.getName());  
                            }  
                        }  
                    } 
				}

			});
		}

		@Override
		protected void getData(String result, int resultOk) {
			// RESULT_OK marks a successful exchange. The reply is parsed into PersonTokenInfo, and
			// the stored user info is cleared before the token is checked. A reply without a token
			// therefore leaves the old login wiped and shows the connection-failed toast.
			if (resultOk == RESULT_OK) {
				Utils.closeDialog();
				PersonTokenInfo infos = JsonTools.jsonObj(result,
						PersonTokenInfo.class);
				ShareHelper.cleanUserInfo(mContext);
				if (infos != null && infos.getToken() != null) {
					ShareHelper.setToken(mContext, infos.getToken());
					PersonalInfo info = infos.getUser();
					ShareHelper.setSessionId(mContext, infos.getSessid());
					ShareHelper.setSessionName(mContext,
							infos.getSession_name());
					// Only a non-negative uid counts as signed in. A negative uid keeps the
					// cleared state, shows no toast and leaves the screen open.
					if (info.getUid() >= 0) {
						int id = info.getUid();
						ShareHelper.setCreatedTime(mContext, ""+info.getCreated());
						ShareHelper.setSessionUuid(mContext,info.getUuid());
						Utils.showToast(ADLogin.this, "登录成功");
						Contants.udid = id;
						Contants.setMTOKEN(infos.getToken());
						ShareHelper.setUserId(mContext, id);
						ShareHelper.setUserNumShared(mContext, mUserPhones);
						ShareHelper.setUserPass(mContext, mUserPass);
						met_number.setText("");
						met_pass.setText("");
						// finish only schedules closing, so the code below still runs. For
						// example, when opened through checkLogin without jump, the screen
						// finishes and fromActivity then starts the parked intent. With neither
						// jump nor a parked intent, "com.jump.home" is broadcast instead.
						if (jump != null) {
							sendBroadCast(jump);
							finish();
						} else {
							finish();
						}
				
						if(toIntent != null && fromActivity != null){
							fromActivity.startActivity(toIntent);
						}else if (jump == null) {
						LocalBroadcastManager.getInstance(mContext)
								.sendBroadcast(new Intent("com.jump.home"));
						finish();
						}
						finish();
					}

				}else{Utils.showToast(ADLogin.this, "连接失败，请重试");}
			} else {
				// Any non-OK result is reported as wrong credentials. The toast is skipped when
				// the screen is already closing.
				Utils.closeDialog();
				if(!ADLogin.this.isFinishing())
					Utils.showToast(ADLogin.this, "用户名或密码错误，请再次尝试");
			}
		}

	}

	/**
	 * Sends a bare action through LocalBroadcastManager, so only receivers registered in this
	 * app's process get it.
	 */
	private void sendBroadCast(String flag) {
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(flag));
	}
}
