/*
 * Shows a three-page swipeable introduction. A button on the last page leads into the main screen
 * the first time the intro is completed. The pages are built once in onCreate into a shared list,
 * and the inner adapter serves them by position, so the list must be filled before the adapter is
 * set. The intro flag kept by ShareHelper decides whether that button opens the main screen or
 * only closes this one.
 */
package com.jalvovio.advisor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.finance.R;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class ADIntroductionActivity extends BaseActivity implements
		OnClickListener {
	private ViewPager vp;
	private List<View> imageViews;
	private String type;
	private View view4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);

		vp = (ViewPager) findViewById(R.id.viewpager);
		imageViews = new ArrayList<View>();
		// Filled before setAdapter so getCount already reports all three pages when the pager
		// first lays out.
		initImageView();
		MyPagerAdapter pa = new MyPagerAdapter();
		vp.setAdapter(pa);
		JPushInterface.init(getApplicationContext());
		if(getIntent().getStringExtra("isFinish") != null) {
			type = getIntent().getStringExtra("isFinish");
		}
	}

	/**
	 * 初始化viewpager的显示视图
	 */
	private void initImageView() {
		ImageView image1 = new ImageView(this);
		image1.setBackgroundResource(R.drawable.ad_three);
		ImageView image2 = new ImageView(this);
		image2.setBackgroundResource(R.drawable.ad_two);

		view4 = View.inflate(this, R.layout.activity_one_ad, null);

		RelativeLayout button1Layout = (RelativeLayout) view4
				.findViewById(R.id.button1);
		button1Layout.setOnClickListener(this);

		imageViews.add(image1);
		imageViews.add(image2);
		// Insertion order is page order: two plain images, then the inflated layout holding
		// button1.
		imageViews.add(view4);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button1) {
			int flag = ShareHelper.getIntro(this);
			// Flag 0 means the intro was never completed. It is set to 1 before leaving, and
			// ADLogoActivity only shows this screen while the flag is not 1.
			if (flag == 0) {
				ShareHelper.setIntro(this, 1);
				Intent intent = new Intent(this, ADMainActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.right_in,
						R.anim.left_out);
			} else {
				finish();
			}
		}

	}

	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The same view objects are kept for the whole lifetime. A page is only detached here
			// and re-added by instantiateItem, which returns the view itself so isViewFromObject
			// can match it by identity.
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}

	}
}
