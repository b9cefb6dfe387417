/*
 * Hosts a two-tab main screen (college and personal pages) in a TabHost and keeps the tab buttons,
 * their labels and the hosted activity in step. Taps and local broadcasts both switch tabs through
 * one click handler. On creation it starts a background forum login whose cookies go to
 * CookieUtils, builds the tabs, selects the first, registers the broadcast receiver and, when no
 * token is stored, fetches one if the network is up. The receiver is unregistered in onDestroy.
 * Two back presses within three seconds finish every activity in ActivityStack.
 */
package com.jalvovio.advisor;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.jalvovio.advisor.util.CookieUtils;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.ActivityStack;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ADMainActivity extends TabActivity implements OnClickListener {
	
	private Context mContext;
	/**
	 * mTabs and mTabTexts are parallel arrays indexed like the tab resource arrays below: index 0
	 * is the college tab and 1 the personal tab.
	 */
	private ImageButton[] mTabs;
	private TextView[] mTabTexts;
	/**
	 * Time of the last back press that showed the exit toast; it starts at zero, so the first back
	 * press always shows the toast.
	 */
	private long mFirstClickTime;
	public static boolean isForeground = false;

	private String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	private LocalBroadcastManager manager;
	private IntentFilter mIntentFilter;
	private BroadcastReceiver mReceiver;
	/**
	 * Holds the last received action and is overwritten on each broadcast.
	 */
	private String action;
	
	/**
	 * Listens on the in-process LocalBroadcastManager bus, so only intents sent through it, such
	 * as sendBroadCast below, switch tabs here; onDestroy unregisters with the same manager and
	 * receiver.
	 */
	protected void registerReceiver() {
		manager = LocalBroadcastManager.getInstance(this);
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.jump.home");
		mIntentFilter.addAction("com.jump.product");
		mIntentFilter.addAction("com.jump.my");
		mIntentFilter.addAction("com.jump.cancel");
		mReceiver = new BroadcastReceiver() {
			 
			@Override
		    public void onReceive(Context context, Intent intent) {
				// Each action maps to a tab by simulating a click on its button, so the login
				// check in onClick also applies; both the product and my actions land on tab 1.
				action = intent.getAction();
				if (action.equals("com.jump.home")) {
					onClick(mTabs[0]);
				} else if(action.equals("com.jump.cancel")){
					// The cancel action clears Contants.home_flag before returning to the first
					// tab, while onClick sets Contants2.home_flag, a field of a different class.
					Contants.home_flag = false;
					onClick(mTabs[0]);
				}else if(action.equals("com.jump.product")){
					onClick(mTabs[1]);
				}else if(action.equals("com.jump.my")){
					onClick(mTabs[1]);
				}
		       
		    }
		};
		manager.registerReceiver(mReceiver, mIntentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The login request is asynchronous and does not hold up the layout setup below.
		loginForum();

		setContentView(R.layout.ad_activity_main);
		// mTabhost must be set before initView, which adds tabs through buildTabSpec.
		mTabhost = this.getTabHost();
		initView();
		ActivityStack.getInstance().addActivity(this);
		// Selecting tab 0 through onClick applies its highlight and selected image, which initView
		// leaves in the normal state.
		onClick(mTabs[0]);
		Contants2.INTENT_JUMP = 0;
		// The receiver is registered only after the tabs exist, because onReceive indexes mTabs.
		registerReceiver();
		JPushInterface.init(getApplicationContext());
		// A token is fetched only when none is stored; with no network only a toast is shown.
		if (Contants.getMTOKEN(ADMainActivity.this) == null) {
			if (HttpUtil.netWorkStatus(mContext)) {
				new TokenTask().execute();
			} else {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			}
		}else {
			Utils.closeDialog();
		}

	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	// Logs in to the forum with the saved credentials and keeps its cookies
	private void loginForum() {
		// The request is sent only when both the saved phone and password are non-null, and its
		// failure callback does nothing.
		String userPhones = ShareHelper
				.getUserNumShared(getApplicationContext());
		String userPass = ShareHelper
				.getUserPass(getApplicationContext());
		if (userPass != null && userPhones != null) {
			final HttpUtils httpUtils = new HttpUtils();
			String url = Contants.HOST + "/discuz/api/mobile/iyz_index.php?version=4&android=1&iyzversion=2&module=forumdisplay&fid=2&module=login&loginsubmit=yes&infloat=yes&lssubmit=yes&inajax=1&fastloginfield=username";
			// The credentials go in the form body, not in the URL
			RequestParams params = new RequestParams();
			params.addBodyParameter("username", userPhones);
			params.addBodyParameter("password", userPass);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							String loginDatas = response.result;
							// After the login response, the client's cookie store holds the
							// session cookies, and it is handed to CookieUtils for later requests.
							DefaultHttpClient httpClient = (DefaultHttpClient) httpUtils
									.getHttpClient();
							CookieUtils.setCookieStore(
									ADMainActivity.this.getApplicationContext(),
									httpClient.getCookieStore());
							
							// Reads the stored cookies back only to print whether the store is
							// empty and whether the auth cookie is present.
							List<Cookie> cookies = CookieUtils.getCookieStore()
									.getCookies();
							if (cookies.isEmpty()) {
								System.out.println("Cookies为空");
							} else {
								for (int i = 0; i < cookies.size(); i++) {
									Cookie cookie = cookies.get(i);
									if (cookie.getName().equals("H3Ve_2132_auth")) {
										System.out.println(cookie.getName());
									}
								}
							}

						}
					});
		}

	}

	/**
	 * The arrays below are parallel and must have equal lengths, since initView sizes mTabs from
	 * mTabsNormalImage.length; adding a tab means extending every one of them.
	 */
	private TabHost mTabhost = null;
	private int[] mTabsNormalImage = { R.drawable.ad_college_gray,
			R.drawable.ad_persongray };
	private int[] mTabsSelectImage = { R.drawable.ad_college,
			R.drawable.ad_wode };
	private int[] tab_ids = { R.id.bar_product, R.id.bar_my };
	private int[] ids = { R.id.radio_product, R.id.radio_my };
	private int[] tvids = { R.id.tv_product, R.id.tv_my };
	private String[] tabText = { "学院", "我的" };
	private Class[] clsArr = { ADCollegeActivity.class, ADMyfind.class };
	private int normalTextColor = 0xff878787;
	private int highlightTextColor = 0xffff4c4c;
	/**
	 * Index of the selected tab, written by onClick and setCurrentTab and read after their loops
	 * to choose the content to show.
	 */
	public int select = 0;
	/**
	 * For each index it adds a tab whose content is the activity in clsArr, wires the image button
	 * to onClick, sets the label in the normal colour, and makes the surrounding bar view forward
	 * its clicks to the same button so the whole cell is tappable.
	 */
	private void initView() {
		mTabs = new ImageButton[mTabsNormalImage.length];
		mTabTexts = new TextView[mTabsNormalImage.length];
		for (int i = 0; i < mTabsNormalImage.length; i++) {
			mTabhost.addTab(buildTabSpec(String.valueOf(i), 0,
					mTabsNormalImage[i],
					new Intent(this, clsArr[i])));
			
			mTabs[i] = (ImageButton) findViewById(ids[i]);
			mTabs[i].setScaleType(ImageView.ScaleType.CENTER);
			mTabs[i].setOnClickListener(this);
			mTabTexts[i] = (TextView) findViewById(tvids[i]);
			mTabTexts[i].setText(tabText[i]);
			mTabTexts[i].setTextColor(normalTextColor);
			// Copied to a final local so that each anonymous listener captures its own iteration's
			// index.
			final int index = i;
			findViewById(tab_ids[i]).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
						ADMainActivity.this.onClick(mTabs[index]);
				}
			});
		}

	}

	/**
	 * reslabel is ignored; the indicator gets a null label and only the icon drawable.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int reslabel, int resIcon,
			final Intent content) {
		return mTabhost
				.newTabSpec(tag)
				.setIndicator(null,
						getResources().getDrawable(resIcon))
				.setContent(content);
	}

	@Override
	public void onClick(View arg0) {
		// Matches the clicked view against the buttons; a view that is none of them deselects
		// every button and leaves select at its previous value.
		for (int i = 0; i < mTabs.length; i++) {
			if (arg0.equals(mTabs[i])) {
				select = i;
				mTabs[i].setSelected(true);
				mTabTexts[i].setTextColor(highlightTextColor);
			} else {
				mTabs[i].setSelected(false);
				mTabTexts[i].setTextColor(normalTextColor);
			}
			mTabs[i].setImageResource(mTabs[i].isSelected() ? mTabsSelectImage[i]
					: mTabsNormalImage[i]);
		}
		// Hides the soft keyboard when a decor view exists; peekDecorView returns null before the
		// window has one.
		View view = getWindow().peekDecorView();  
        if (view != null) {  
            InputMethodManager inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
            inputmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);  
        }  
		if(select==0){	
			Contants2.home_flag = true;
			mTabhost.setCurrentTab(select);
		}
		else if(select==1){
			// Tab 1 opens only when the stored user id is zero or more. Otherwise the login screen
			// starts with the jump extra "com.jump.my", and the button highlight has already moved
			// to tab 1 while the shown content stays unchanged.
			if(ShareHelper.getUserId(mContext)>=0){
				Contants2.my_flag = true;
				mTabhost.setCurrentTab(select);
			}else {
				Intent intent1 = new Intent(mContext,ADLogin.class);
				intent1.putExtra("jump", "com.jump.my");
				startActivity(intent1);
			}
			
		}
		
	}
	/**
	 * Does the same highlighting as onClick, but by index and without the login check. An index
	 * outside 0..1 leaves every button unselected and shows the previously selected tab again.
	 */
	public void setCurrentTab(int currentTab){
		for (int i = 0; i < mTabs.length; i++) {
			if (currentTab==i) {
				select = i;
				mTabs[i].setSelected(true);
				mTabTexts[i].setTextColor(highlightTextColor);
			} else {
				mTabs[i].setSelected(false);
				mTabTexts[i].setTextColor(normalTextColor);
			}
			mTabs[i].setImageResource(mTabs[i].isSelected() ? mTabsSelectImage[i]
					: mTabsNormalImage[i]);
		}
		View view = getWindow().peekDecorView();  
        if (view != null) {  
            InputMethodManager inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
            inputmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);  
        }  
		mTabhost.setCurrentTab(select);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking pairs onResume with onPause for each activity.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.unregisterReceiver(mReceiver);
	}
	/**
	 * Example: the first press is more than 3000 ms after zero, so it shows the toast and stores
	 * the time. A second press 2000 ms later finishes all activities; one 4000 ms later shows the
	 * toast again.
	 */
	private void checkedBack() {
		if (System.currentTimeMillis() - mFirstClickTime > 3000) {
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			mFirstClickTime = System.currentTimeMillis();
		} else {
			goBack();
		}
	}


	
	private void goBack() {
		ActivityStack.getInstance().finishAllActivity();
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key-down is consumed here; its key-up and all other keys go to the default
		// dispatch.
		boolean result = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			checkedBack();
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	
	AlertDialog myDialog;
	/**
	 * The content layout is set on the dialog window after show, and both buttons are looked up in
	 * that layout.
	 */
	private void setPhoneDialog(){
		myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.getWindow().setContentView(R.layout.ad_dialog_phone);
		(myDialog.getWindow().findViewById(R.id.ad_phone_sure)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
             	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             	startActivity(intent);
             	myDialog.dismiss();
			}
		});
		(myDialog.getWindow().findViewById(R.id.ad_phone_cancel)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 myDialog.dismiss();
                 // Cancel broadcasts com.jump.cancel, which the receiver turns into a return to
                 // the first tab.
                 sendBroadCast("com.jump.cancel");
			}
		});
	}
	
	private void sendBroadCast(String flag){
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(flag));
	}
	/**
	 * Requests Contants.GET_TOKEN with GET and no body. A successful non-null result replaces
	 * Contants.MTOKEN, and any other status shows a connection-failure toast.
	 */
	private class TokenTask extends BaseTask {

		public TokenTask() {
			super(ADMainActivity.this.mContext, Contants.GET_TOKEN, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				if (result != null) {
					Contants.MTOKEN = result;
				}
			}else {
				Utils.showToast(ADMainActivity.this.mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}


	/**
	 * Unlike TokenTask, it takes the URL and method from the caller, passes null in place of
	 * lists, and on success saves the result through ShareHelper.setToken instead of the static
	 * field.
	 */
	class TokenTask1 extends BaseTask {

		public TokenTask1(Context mContext, String url,
				JSONObject lists, String method) {
			super(mContext, url, null, method);
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				ShareHelper.setToken(ADMainActivity.this.mContext, result);
			}
		}
		
	}

	
}
