/*
 * Start-up screen that either hands a payment request on or routes the user onward. When the
 * launching intent carries exactly eight extras, their session, token, user and card values go
 * into ShareHelper. For flag "1" or "2" it then opens ADMyAccountPayActivity for a result that is
 * passed back to its own caller. Otherwise, after two chained 500 ms delays, it opens the
 * introduction until the intro flag is 1, then the gesture check if enabled, else the main screen.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.finance.R;
import com.jalvovio.gesture.GestureVerifyActivity;
import com.jalvovio.verify.ShareHelper;

public class ADLogoActivity extends BaseActivity {

	private static String TAG = "CsLogoActivity-----";
	private static final int LOGIN_SUCESSFUL = 22;
	private static final int LOGIN_FAILED = 11;
	/**
	 * Message codes 19, 20 and 23 all start routing through logoHand, while 21 only logs.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20:
			case 19: {
				logoHand();
			}
				break;
			case 21: {
				Log.d(TAG, "check update file error.");
			}
				break;
			case 23:
				logoHand();
				break;
			}

		}
	};
	private String amount;
	private String flag;
	private String mPhone;
	private String mPassword;
	private Intent intent;
	private Context mContext;
	private int uid;
	private String cardNum;
	// 自动登录相关参数
	private String sessionId;
	private String sessionName;
	private String token;
	private String createdTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo_ad);
		mContext=this;
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Only the count of extras is checked, not their keys. An intent with any other count
			// goes through setData. Eight extras with a flag other than "1" or "2" store the data
			// but open nothing, and this screen stays up.
			if (bundle.size() == 8) {
				flag = bundle.getString("flag");
				uid = bundle.getInt("uid");
				amount = bundle.getString("amount");
				cardNum = bundle.getString("cardNum");
				
				//自动登录数据
				sessionId = bundle.getString("sessionId");
				sessionName = bundle.getString("sessionName");
				token = bundle.getString("token");
				createdTime = bundle.getString("createdTime");
				ShareHelper.setSessionId(mContext, sessionId);
				ShareHelper.setSessionName(mContext, sessionName);
				ShareHelper.setToken(mContext, token);
				ShareHelper.setCreatedTime(mContext, createdTime);
				ShareHelper.setUserId(mContext, uid);
				ShareHelper.setUserBankCard(mContext, cardNum); 
				if ("1".equals(flag)) {
					intent = new Intent(this, ADMyAccountPayActivity.class);
					intent.putExtra("amount", amount);
					intent.putExtra("flag", flag);
					startActivityForResult(intent, 1);
				} else if ("2".equals(flag)) {
					intent = new Intent(this, ADMyAccountPayActivity.class);
					intent.putExtra("amount", amount);
					intent.putExtra("flag", flag);
					startActivityForResult(intent, 1);
				} 
			} else {
				setData();
			}
		} else {
			setData();
		}
	
	}

	private void setData() {
		JPushInterface.init(this);
		// The system sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when an existing task is brought forward;
		// this screen then just closes instead of routing a second time.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					logoHand();
				}
			}, 500);
		}
	}

	private void logoHand() {

		// With the 500 ms delay in setData, routing begins about one second after launch. finish
		// runs after every branch, so this screen does not stay on the back stack.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (ShareHelper.getIntro(mContext) != 1) {
					Intent intent = new Intent(mContext,
							ADIntroductionActivity.class);
					startActivity(intent);
				} else {
					if (ShareHelper.getCheckGesture(mContext)) {
						Intent intent;
							intent = new Intent(ADLogoActivity.this,
									GestureVerifyActivity.class);
							startActivity(intent);

					} else {
						Intent intent;
							intent = new Intent(ADLogoActivity.this,
									ADMainActivity.class);
							startActivity(intent);
					}

				}
				finish();
			}
		}, 500);

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with non-null data is relayed: "result" and "order_no" are copied
		// into a new intent, returned with result code 1, and the screen closes. When data is null
		// this screen stays open.
		if(data!=null){
			if(requestCode == 1){	
		        String result =(String)data.getStringExtra("result");  
		        String order_no = data.getStringExtra("order_no");
		        Intent resultIntent=new Intent();
		        resultIntent.putExtra("result", result);  
		        resultIntent.putExtra("order_no", order_no);
		        this.setResult(1, resultIntent);
		        this.finish();
			}else{
		        super.onActivityResult(requestCode, resultCode, data); 
			}
		}
	}
	
}
