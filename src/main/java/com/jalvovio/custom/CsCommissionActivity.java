/*
 * Shows three tabs in a ViewPager with a sliding underline and highlighted label text, and fetches
 * the user's reward totals. On creation IsLoginTask checks the login; its reply reaches the
 * handler, which either starts RewardTask to fill the newest and total labels or shows a login
 * dialog. The underline positions come from splitting the screen width into thirds.
 * MyOnPageChangeListener uses originalIndex, the last selected page, to build each slide
 * animation.
 */
package com.jalvovio.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsComRewardInfo;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsLoginTask;
import com.jalvovio.util.ActivityStack;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.LoginDialog;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class CsCommissionActivity extends FragmentActivity implements View.OnClickListener {

	private Context mContext;

	private TextView mMyLabel;
	private TextView mFriendsLabel;
	private TextView mRuleLabel;
	private ImageView mbuttonLine;
	private TextView mNewestLabel;
	private TextView mAllLabel;

	private RelativeLayout mLeftLayout;
	/**
	 * Colour resource ids, not colour values; they are resolved through getResources().getColor.
	 */
	private int commomColor = R.color.black;
	private int checkColor = R.color.cs_red;
	private int mLineWidth;
	private int mLineHeight;
	private int offset;
	private ViewPager mPager;
	private Activity mActivity;
	private ArrayList<Fragment> mFragmentList;
	private Fragment oneFragment;
	private Fragment secondFragment;
	private Fragment thirdFragment;
	/**
	 * One third of the screen width, the x distance from tab 0 to tab 1.
	 */
	private int mPositionOne;
	private int mPositionTwo;
	/**
	 * The last selected page, starting at 0, which matches the initial item.
	 */
	private int originalIndex;

	/**
	 * Built by setTextColor and started in onPageSelected.
	 */
	private Animation animation = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		setContentView(R.layout.cs_commission);
		mActivity = CsCommissionActivity.this;
		mContext = CsCommissionActivity.this;
		// Init must run first: InitViewpager colours mMyLabel and setListener registers on the
		// labels.
		Init();
		setDate();
		InitViewpager();
		setListener();
	}
	
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * The result comes back through handler rather than as a return value.
	 */
	private void setDate() {
		if(HttpUtil.netWorkStatus(this)){
			new IsLoginTask(HttpPostDate.checkIsLogin(ShareHelper.getUserNumShared(this)),this,handler).execute();
		}
		else{
			Utils.showToast(this, "网络未连接,请链接网络");
		}
	}

	private void Init() {
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		BarUtils.setBar(this, "岛友酬谢", R.drawable.cs_top_back, 0, true, false);

		mMyLabel = (TextView) findViewById(R.id.cs_commission_my);
		mFriendsLabel = (TextView) findViewById(R.id.cs_commission_friends);
		mRuleLabel = (TextView) findViewById(R.id.cs_commission_rule);
		mbuttonLine = (ImageView) findViewById(R.id.iv_bottom_line1);
		// These are the pixel sizes set on the line in the layout.
		mLineWidth = mbuttonLine.getLayoutParams().width;
		mLineHeight = mbuttonLine.getLayoutParams().height;

		int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Center the indicator line under the first of the three tabs
		offset = (mScreenWidth / 3 - mLineWidth) / 2;
		// For a 1080 px screen and a 200 px line, the offset is (360 - 200) / 2 = 80 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mLineWidth, mLineHeight);
		lp.setMargins(offset, 0, 0, 0);
		mbuttonLine.setLayoutParams(lp);

		// For 1080 px, mPositionOne is 360 and mPositionTwo is 720. These are translation
		// distances added on top of the left margin.
		mPositionOne = (int) (mScreenWidth / 3.0);
		mPositionTwo = mPositionOne * 2;
		
		mNewestLabel = (TextView) findViewById(R.id.cs_commission_newest);
		mAllLabel = (TextView) findViewById(R.id.cs_commission_all);
	}


	

	private void setListener() {
		mMyLabel.setOnClickListener(this);
		mFriendsLabel.setOnClickListener(this);
		mRuleLabel.setOnClickListener(this);
		mLeftLayout.setOnClickListener(this);

	}

	/**
	 * Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onClick(View v) {
		// Tab clicks only change the page; the colours and underline update through
		// MyOnPageChangeListener.
		if(v.getId()==R.id.cs_commission_my){
			mPager.setCurrentItem(0);
		}else if(v.getId()==R.id.cs_commission_friends){
			mPager.setCurrentItem(1);
		}else if(v.getId()==R.id.cs_commission_rule){
			mPager.setCurrentItem(2);
		}else if(v.getId()==R.id.cs_left_layout){
			finish();
		}
		

	}
	private void InitViewpager() {
		mPager=(ViewPager) findViewById(R.id.cs_commission_viewpager);
		mFragmentList = new ArrayList<Fragment>();
		oneFragment=new CsCommissionMyFragment();
		secondFragment=new CsCommissionFriendsFragment();
		thirdFragment=new CsCommissionRuleFragment();
	
		
		mFragmentList.add(oneFragment);
		mFragmentList.add(secondFragment);
		mFragmentList.add(thirdFragment);
	
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),mFragmentList ));
		// Set directly because the page listener is not called for the initial item.
		mMyLabel.setTextColor(getResources().getColor(checkColor));
		mPager.setCurrentItem(0);
		// Keeps every other page alive, so the fragments are not recreated when switching tabs.
		mPager.setOffscreenPageLimit(3);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the pager still handles swipes.
				return false;
			}
		});
	}
	
	

	/**
	 * myColor, friendsColor and ruleColor are colour resource ids for the three labels. This only
	 * builds the animation; the caller sets it up and starts it.
	 */
	private void setTextColor(int myColor,int friendsColor,int ruleColor,int x,int y) {
		
		// Moves only along x, from x to y; the y delta is 0.
		animation = new TranslateAnimation(x, y, 0, 0);
		mMyLabel.setTextColor(getResources().getColor(myColor));
		mFriendsLabel.setTextColor(getResources().getColor(friendsColor));
		mRuleLabel.setTextColor(getResources().getColor(ruleColor));
		
	}




	/**
	 * Returns the same fragment instances from the fixed list on every call.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter{
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list) {
			super(fm);
			this.list=list;
		}

		@Override
		public int getCount() {
			return list.size();
		}


		@Override
		public Fragment getItem(int position) {

			return list.get(position);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Each branch takes the start x from the previous page and the end x from the new one.
			// Moving from page 2 to page 0 animates from mPositionTwo to 0.
			if(arg0==0){
				if(originalIndex==1){
					setTextColor(checkColor, commomColor, commomColor, mPositionOne, 0);
				}else if(originalIndex==2){
					setTextColor(checkColor, commomColor, commomColor, mPositionTwo, 0);
				}
			}else if(arg0==1){
				if(originalIndex==0){
					setTextColor(commomColor, checkColor, commomColor, 0, mPositionOne);
				}else if(originalIndex==2){
					setTextColor(commomColor, checkColor, commomColor, mPositionTwo, mPositionOne);
				}
			}else if(arg0==2){
				if(originalIndex==0){
					setTextColor(commomColor, commomColor, checkColor, 0, mPositionTwo);
				}else if(originalIndex==1){
					setTextColor(commomColor, commomColor, checkColor, mPositionOne, mPositionTwo);
				}
			}

			// Updated only after the branches above, because they read the previous index.
			originalIndex = arg0;
			// The line's layout never moves, so fillAfter is what keeps it drawn at the new tab.
			// This is also why each animation starts from the absolute position of the previous
			// page.
			animation.setFillAfter(true);
			animation.setDuration(300);
			mbuttonLine.startAnimation(animation);
		}

	}
	
	/*
	 * 最近奖励
	 * 累计奖励
	 */
	class RewardTask extends BaseTask1{

		/**
		 * Posts to Contants.CS_COMREWARD.
		 */
		public RewardTask(JSONObject comFriends) {
			super(true, mContext, Contants.CS_COMREWARD,comFriends, "POST");
		}
		
		@Override
		protected void getData(String json, int status) {
			if(status == RESULT_OK && json != null){
				CsComRewardInfo info = JsonTools.jsonObj(json, CsComRewardInfo.class);
				// Shows the first element of each list with the 元 suffix.
				mNewestLabel.setText("最近奖励："+info.getNewest().get(0)+"元");
				mAllLabel.setText("累计奖励："+info.getAll().get(0)+"元");
			}
		}
	}
	
	/**
	 * IsLoginTask's message carries a String. "1" starts RewardTask, "2" opens the login dialog,
	 * and any other value does nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			String result = (String) msg.obj;
			if (result.equals("1")) {

				new RewardTask(HttpPostDate.setComFriends(ShareHelper.getUserId(mContext))).execute();
				
			}else if(result.equals("2")){
				
				new LoginDialog(CsCommissionActivity.this).setLoginDialog();
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
