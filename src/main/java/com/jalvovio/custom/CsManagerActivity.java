/*
 * Hosts a three-page ViewPager of fragments, with a row of three tab labels and an underline image
 * that slides under the selected label. Tapping a label and swiping both end in a page change, and
 * onPageSelected alone recolors the labels and animates the underline from originalIndex to the
 * new page. A local broadcast receiver is registered at the end of onCreate and unregistered in
 * onDestroy. On a purchase broadcast it raises the shared Contants reload flags and returns to the
 * first page; two other broadcasts show or hide a dot on the third label.
 */
package com.jalvovio.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovio.bean.Contants;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;

import java.util.ArrayList;

/**
 * 理财管理：持有中 / 已获收益 / 待支付 三页，可滑动，下划线跟随所选的页
 */
public class CsManagerActivity extends FragmentActivity implements View.OnClickListener {

	private TextView[] mTabLabels;
	private ImageView mLine, mNoPayPoint;
	private ViewPager mPager;
	private ArrayList<Fragment> mFragmentList;
	private int mTabWidth;
	/**
	 * Page the underline was last moved to. It starts at 0 because the first page shows first, and
	 * each animation starts from originalIndex * mTabWidth.
	 */
	private int originalIndex;
	private int commomColor = 0xff878787;
	private int checkColor = 0xff00BFE9;
	private LocalBroadcastManager manager;
	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_manager);
		BarUtils.setBar(this, "理财管理", 0, 0, false, false);
		mTabLabels = new TextView[] { (TextView) findViewById(R.id.cs_manager_own),
				(TextView) findViewById(R.id.cs_manager_gain), (TextView) findViewById(R.id.cs_manager_nopay) };
		mNoPayPoint = (ImageView) findViewById(R.id.cs_manager_nopay_point);
		mLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// 下划线居中放在第一页的标签下
		mTabWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
		int lineWidth = mLine.getLayoutParams().width;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lineWidth, mLine.getLayoutParams().height);
		// For example, a 1080-pixel-wide display gives mTabWidth 360; with a 60-pixel line the
		// left margin is (360 - 60) / 2 = 150.
		lp.setMargins((mTabWidth - lineWidth) / 2, 0, 0, 0);
		mLine.setLayoutParams(lp);
		for (TextView label : mTabLabels) {
			label.setOnClickListener(this);
		}

		mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(new CsManagerOwnFragment());
		mFragmentList.add(new CsManagerGainFragment());
		mFragmentList.add(new CsMyNoPayFragment());
		mPager = (ViewPager) findViewById(R.id.cs_manager_viewpager);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
		// With three pages, a limit of 3 covers every other page from any position, so no page is
		// detached when switching tabs.
		mPager.setOffscreenPageLimit(3);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < mTabLabels.length; i++) {
					mTabLabels[i].setTextColor(i == position ? checkColor : commomColor);
				}
				// Moving from page 0 to page 2 with mTabWidth 360 translates from 0 to 720.
				// setFillAfter keeps the line drawn there, so originalIndex must be updated to
				// match, or the next animation would start from the wrong place.
				TranslateAnimation animation = new TranslateAnimation(originalIndex * mTabWidth, position * mTabWidth, 0, 0);
				originalIndex = position;
				animation.setFillAfter(true);
				animation.setDuration(300);
				mLine.startAnimation(animation);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The page listener does not fire for the page shown at start, so the first label is
		// colored here.
		mTabLabels[0].setTextColor(checkColor);
		registerReceiver();
	}

	private void registerReceiver() {
		manager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.buy.own");
		filter.addAction("com.no.pay.show");
		filter.addAction("com.no.pay.hide");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("com.buy.own")) {
					// 购买或支付完成：回到持有中，各页回到前台时重新加载
					Contants.manager_flag = true;
					Contants.manager_isNoPay = true;
					// setCurrentItem(0) fires onPageSelected only if another page was showing, and
					// that call moves the underline back.
					mPager.setCurrentItem(0);
				} else if (action.equals("com.no.pay.show")) {
					mNoPayPoint.setVisibility(View.VISIBLE);
				} else if (action.equals("com.no.pay.hide")) {
					mNoPayPoint.setVisibility(View.GONE);
				}
			}
		};
		manager.registerReceiver(mReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < mTabLabels.length; i++) {
			// The clicked view can match only one label, so at most one setCurrentItem call
			// happens per click.
			if (v == mTabLabels[i]) {
				mPager.setCurrentItem(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.unregisterReceiver(mReceiver);
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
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
}
