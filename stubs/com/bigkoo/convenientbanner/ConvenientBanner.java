/*
 * Shows one ViewPager page per item, built by the caller's holder, with a row of dots and timed
 * turning; unlike the library's banner, swiping does not loop past the last page.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the ConvenientBanner library's banner view (the library isn't served as a plain
 * jar): a ViewPager showing one page per data item, made by the caller's holders, with a row of
 * indicator dots, page clicks reported by position, and automatic turning.
 */
public class ConvenientBanner<T> extends RelativeLayout {

	public enum PageIndicatorAlign {
		ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private final List<ImageView> dots = new ArrayList<ImageView>();
	private List<T> datas = new ArrayList<T>();
	private CBViewHolderCreator creator;
	private OnItemClickListener onItemClickListener;
	private int[] indicatorIds;
	private long turningTime;
	private boolean turning;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			if (turning && datas.size() > 1) {
				// From the last page the timer goes back to page 0 with an animated scroll across
				// all pages, while the library's looping pager moves on by one page.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size(), true);
				postDelayed(turnTask, turningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		lp.bottomMargin = 10;
		addView(indicator, lp);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
		this.creator = holderCreator;
		this.datas = datas;
		viewPager.setAdapter(new BannerAdapter());
		if (indicatorIds != null) {
			setPageIndicator(indicatorIds);
		}
		return this;
	}

	/** page_indicatorId[0]: the other pages' dot, [1]: the current page's dot. */
	public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
		indicatorIds = page_indicatorId;
		indicator.removeAllViews();
		dots.clear();
		for (int i = 0; i < datas.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(5, 0, 5, 0);
			dots.add(dot);
			indicator.addView(dot);
		}
		selectDot(viewPager.getCurrentItem());
		return this;
	}

	public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
		lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
		lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
		lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
		indicator.setLayoutParams(lp);
		return this;
	}

	public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	public ConvenientBanner startTurning(long autoTurningTime) {
		stopTurning();
		turningTime = autoTurningTime;
		turning = true;
		postDelayed(turnTask, autoTurningTime);
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(turnTask);
	}

	private void selectDot(int position) {
		if (indicatorIds == null) {
			return;
		}
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(indicatorIds[i == position ? 1 : 0]);
		}
	}

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Holder<T> holder = (Holder<T>) creator.createHolder();
			View view = holder.createView(getContext());
			holder.UpdateUI(getContext(), position, datas.get(position));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
