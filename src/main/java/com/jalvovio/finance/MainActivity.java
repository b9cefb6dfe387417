/*
 * Hosts four embedded activities in a TabHost and drives them from a custom bottom bar of image
 * buttons and text labels. Button taps, taps on the surrounding bar areas and local broadcasts
 * from other screens all go through onClick, which is the single place where the tab is switched.
 * Every tab except home needs a non-negative stored user id; without one, the login screen opens
 * with a "jump" extra holding one of the actions this receiver handles. The property tab first
 * loads questionnaire data through QuestionTask, and TradeTask toggles the red point indicator.
 */
package com.jalvovio.finance;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsAnswerInfo;
import com.jalvovio.bean.CsNoPayInfo;
import com.jalvovio.custom.CsHomeActivity2;
import com.jalvovio.custom.CsLoginActivity;
import com.jalvovio.custom.CsManagerActivity;
import com.jalvovio.custom.CsMyMainActivity;
import com.jalvovio.custom.CsPropertyActivity;
import com.jalvovio.custom.CsQuestionActivity;
import com.jalvovio.util.ActivityStack;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends TabActivity implements View.OnClickListener {
	private TabHost mTabhost = null;
	/**
	 * The normal and selected images, tab_ids, ids, tvids, tabText and clsArr are parallel arrays
	 * indexed 0 to 3, so a tab change must edit all of them in the same order.
	 */
	private int[] mTabsNormalImage = { R.drawable.indexgray,
			R.drawable.allprogray, R.drawable.moneygray, R.drawable.persongray };
	private ImageButton[] mTabs;
	private int[] mTabsSelectImage = { R.drawable.indexred,
			R.drawable.allprored, R.drawable.moneyred, R.drawable.personred };
	private TextView[] mTabTexts;
	private int[] tab_ids = { R.id.bar_main, R.id.bar_product, R.id.bar_property, R.id.bar_my };
	private int[] ids = { R.id.radio_main, R.id.radio_product, R.id.radio_property, R.id.radio_my };
	private int[] tvids = { R.id.tv_main, R.id.tv_product, R.id.tv_property, R.id.tv_my };
	private String[] tabText = { "首页", "理财管理", "投资方案", "我的", };
	private Class[] clsArr = { CsHomeActivity2.class, CsManagerActivity.class, CsPropertyActivity.class, CsMyMainActivity.class };
	/**
	 * Set in onCreate and used as the Context for ShareHelper lookups and login or questionnaire
	 * intents, including from the inner tasks.
	 */
	private static MainActivity mThis = null;
	private int normalTextColor = 0xff878787;
	private int highlightTextColor = 0xff00BFE9;
	private IntentFilter mIntentFilter;
	private BroadcastReceiver mReceiver;
	private String action;
	private LocalBroadcastManager manager;
	public static boolean isForeground = false;
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	private ImageView mPointImage;
	private boolean flag;
 
	/**
	 * Local broadcasts are used, so only senders in this process reach the receiver. It is
	 * registered after initView because the handler indexes mTabs, and onDestroy unregisters it.
	 */
	protected void registerReceiver() {
		manager = LocalBroadcastManager.getInstance(this);
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.jump.manager");
		mIntentFilter.addAction("com.jump.my");
		mIntentFilter.addAction("com.jump.cancel");
		mIntentFilter.addAction("com.jump.property");
		mIntentFilter.addAction("com.jump.property.jump");
		mIntentFilter.addAction("com.jump.property.submit");
		mIntentFilter.addAction("com.buy.manager");
		mIntentFilter.addAction("com.red_point");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				action = intent.getAction();

				if (action.equals("com.jump.manager")) {
					onClick(mTabs[1]);

				} else if (action.equals("com.jump.my")) {
					onClick(mTabs[3]);
				} else if (action.equals("com.jump.property")) {
					onClick(mTabs[2]);
				} else if (action.equals("com.jump.cancel")) {
					Contants.home_flag = false;
					onClick(mTabs[0]);
				} else if (action.equals("com.jump.property.submit")) {
					// Any INTENT_JUMP value other than 1 makes onClick fetch the questionnaire
					// before showing the property tab; 2 forces that path here.
					Contants.INTENT_JUMP = 2;
					onClick(mTabs[2]);
				} else if (action.equals("com.jump.property.jump")) {
					// A value of 1 makes onClick switch straight to the property tab without the
					// network request.
					Contants.INTENT_JUMP = 1;
					onClick(mTabs[2]);
				} else if (action.equals("com.buy.manager")) {
					// The manager tab is selected first, and then "com.buy.own" is sent for the
					// screen hosted there.
					onClick(mTabs[1]);
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							new Intent("com.buy.own"));
				} else if (action.equals("com.red_point")) {
					setRedPoint();
				}
			}
		};
		manager.registerReceiver(mReceiver, mIntentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mThis = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题
		setContentView(R.layout.activity_main);
		mTabhost = getTabHost();
		// Resetting to 0 means the first visit to the property tab goes through the questionnaire
		// fetch.
		Contants.INTENT_JUMP = 0;
		Contants.INTENT_BUY = 0;

		initView();

		ActivityStack.getInstance().addActivity(this);
		// Highlights the home button and shows tab 0 before the receiver can redirect to another
		// tab.
		onClick(mTabs[0]);
		registerReceiver(); 
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the indicator reflects the state after the user returns from
		// login or a purchase.
		setRedPoint();
	}

	private void setRedPoint() {
		int uid = ShareHelper.getUserId(mThis);
		// A negative id is treated as signed out, so the indicator is hidden without a request.
		if (uid >= 0) {
			new TradeTask(HttpPostDate.setManageData(uid))
					.executeJsonArrayRequest();
		} else {
			mPointImage.setVisibility(View.GONE);
		}
	}

	private void initView() {
		mTabs = new ImageButton[mTabsNormalImage.length];
		mTabTexts = new TextView[mTabsNormalImage.length];
		for (int i = 0; i < mTabsNormalImage.length; i++) {
			// Each tab's tag is its index as a string, and its content is the matching activity
			// from clsArr. The reslabel argument is not used by buildTabSpec.
			mTabhost.addTab(buildTabSpec("" + i, 0, mTabsNormalImage[i],
					new Intent(this, clsArr[i])));
			mTabs[i] = (ImageButton) findViewById(ids[i]);
			mTabs[i].setScaleType(ImageView.ScaleType.CENTER);
			mTabs[i].setOnClickListener(this);
			mTabTexts[i] = (TextView) findViewById(tvids[i]);
			mTabTexts[i].setText(tabText[i]);
			mTabTexts[i].setTextColor(normalTextColor);
			final int index = i;
			// The wider bar area forwards the button itself, so the equality test in onClick
			// resolves the same index as a direct tap.
			findViewById(tab_ids[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MainActivity.this.onClick(mTabs[index]);
				}

			});
		}		
		mPointImage=(ImageView) findViewById(R.id.tv_redpoint);
		
	}

	private TabHost.TabSpec buildTabSpec(String tag, int reslabel, int resIcon,
			final Intent content) {
		return mTabhost.newTabSpec(tag)
				.setIndicator(null, getResources().getDrawable(resIcon))
				.setContent(content);
	}

	@Override
	public void onClick(View v) {
		// Defaults to 0, so a view matching none of mTabs falls through to the home tab branch.
		int select = 0;
		for (int i = 0; i < mTabs.length; i++) {
			if (v.equals(mTabs[i])) {
				select = i;
				mTabs[i].setSelected(true);
				mTabTexts[i].setTextColor(highlightTextColor);
			} else {
				mTabs[i].setSelected(false);
				mTabTexts[i].setTextColor(normalTextColor);
			}

			// The icon follows isSelected. For example, tapping index 2 shows moneyred while the
			// other three tabs show their gray images.
			mTabs[i].setImageResource(mTabs[i].isSelected() ? mTabsSelectImage[i]
					: mTabsNormalImage[i]);
		}
		// peekDecorView returns null before the window exists, so the keyboard is hidden only once
		// there is a window token.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		if (select == 0) {
			Contants.home_flag = true;
			mTabhost.setCurrentTab(select);
		}
		if (select == 1) {
			// Both manager flags are set before switching, so the hosted screen can act on them
			// when it is shown.
			if (ShareHelper.getUserId(mThis) >= 0) {
				Contants.manager_flag = true;
				Contants.manager_isNoPay = true;
				mTabhost.setCurrentTab(select);
			} else {
				Intent intent = new Intent(mThis, CsLoginActivity.class);
				intent.putExtra("jump", "com.jump.manager");
				startActivity(intent);
			}

		} else if (select == 2) {
			if (ShareHelper.getUserId(mThis) >= 0) {
				if (Contants.INTENT_JUMP == 1) {
					mTabhost.setCurrentTab(select);
				} else {
					// The loading dialog stays up until QuestionTask.getData calls
					// Utils.closeDialog, and the tab switches only on a full payload.
					Utils.dialogLoad(this, "正在加载中");
					new QuestionTask(null, Contants.CS_GET_QUES, 2).execute();
				}
			} else {
				Intent intent = new Intent(mThis, CsLoginActivity.class);
				intent.putExtra("jump", "com.jump.property");
				startActivity(intent);
			}
		} else if (select == 3) {
			if (ShareHelper.getUserId(mThis) >= 0) {
				Contants.my_flag = true;
				mTabhost.setCurrentTab(select);
			} else {
				Intent intent = new Intent(mThis, CsLoginActivity.class);
				intent.putExtra("jump", "com.jump.my");
				startActivity(intent);
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		manager.unregisterReceiver(mReceiver);
	}
	

	/**
	 * Posts the user's data to CS_NO_PAY and shows the red point when the returned JSON array
	 * parses into at least one CsNoPayInfo.
	 */
	public class TradeTask extends BaseTask1 {
		public TradeTask(JSONObject lists) {
			super(true, MainActivity.this, Contants.CS_NO_PAY, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			// A non-OK or null result leaves the indicator's visibility as it was.
			if (resultOk == RESULT_OK) {
				if (result != null) {
					List<CsNoPayInfo> lists = JsonTools.jsonArray(result,
							CsNoPayInfo.class);
					if (lists != null && lists.size() > 0) {
						mPointImage.setVisibility(View.VISIBLE);
					} else {
						mPointImage.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Loads the questionnaire answers and risk result. select is the tab to show on success, and
	 * onClick passes 2.
	 */
	class QuestionTask extends BaseTask1 {
		private int select;

		public QuestionTask(JSONObject lists, String url, int select) {
			super(true, MainActivity.this, url, lists, "POST");
			this.select = select;
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {
				if (result != null) {
					try {
						JSONObject object = new JSONObject(result);
						// The serialized length separates a full payload from a short status
						// object. For example, {"result":"2"} is 14 characters and takes the
						// status branch below, while a length of exactly 20 matches neither
						// branch.
						if (object != null && object.toString().length() > 20) {
							JSONObject object2 = object
									.getJSONObject("result");
							JSONArray array = object2
									.getJSONArray("data"); // 提问
							// The answers, risk and level are held in Contants for the hosted
							// screens, and the risk and level are also saved through ShareHelper.
							Contants.ALL_ANSWERS = JsonTools.jsonObjArray(
									array, CsAnswerInfo.class);
							Contants.SCRORE = object
									.getString("risk");
							Contants.LEVEL = object.getString("level");
							ShareHelper.setAnswer(MainActivity.this,
									object.getString("risk"));
							ShareHelper.setLevel(MainActivity.this, object
									.getString("level"));

							mTabhost.setCurrentTab(select);

						} else if (object != null
								&& object.toString().length() < 20) {
							String t = object.getString("result");
							// "401" sends the user to login with a jump back to the property tab,
							// "2" opens the questionnaire, and any other value does nothing.
							if (t.equals("401")) {
								Intent intent = new Intent(mThis,
										CsLoginActivity.class);
								intent.putExtra("jump", "com.jump.property");
								startActivity(intent);
							} else {
								if (t.equals("2")) {
									Intent intent = new Intent(mThis,
											CsQuestionActivity.class);
									startActivity(intent);
								}
							}
						}

					} catch (JSONException e) {
						// A response missing "result", "data", "risk" or "level" ends here and
						// opens the questionnaire instead of the tab.
						Intent intent = new Intent(mThis,
								CsQuestionActivity.class);
						startActivity(intent);
					}

				}

			} else {
				// A failed request also falls back to the questionnaire screen.
				Intent intent = new Intent(mThis, CsQuestionActivity.class);
				startActivity(intent);
			}

		}
	}

	
}
