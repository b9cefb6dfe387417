/*
 * Hosts two pages, a record fragment and a favorites fragment, in a ViewPager with two tab labels.
 * On create it also starts IsAccountRealTask behind a loading dialog. The handler closes that
 * dialog and offers login only when the task reports what 3. Tab clicks move the pager, and page
 * changes recolor the labels through setTextColor, with originalIndex remembering the previous
 * page.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.util.ActivityStack;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;

import java.util.ArrayList;

public class ADMyCollegeFragmentActivity extends FragmentActivity implements
        View.OnClickListener {

    private Context mContext;
    private RelativeLayout mLeftLayout;
    private TextView mMyRecord, mMyFavorite;
    private ViewPager mPager;// 构建ViewPager对象
    private ArrayList<Fragment> mFragmentList; // 将要分页展示的Fragment组成ArrayList
    private Fragment oneFragment, secondFragment; // 各个页卡
    /**
     * Color resource ids: commomColor for the unselected label and checkColor for the selected
     * one. setTextColor tells the two apart by comparing against checkColor.
     */
    private int commomColor = com.jalvovio.finance.R.color.qianhei, checkColor = com.jalvovio.finance.R.color.white;
    private Animation animation = null;
    /**
     * Index of the page last selected. It starts at 0 to match the first page shown, and
     * onPageSelected compares against it before recoloring.
     */
    private int originalIndex;
    private int mPositionOne, mPositionTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentView(R.layout.ad_fragment_mycollege);

        mContext = this;
        Init();
        // setDate runs before InitViewpager, so the loading dialog is already up while the pages
        // are built.
        setDate();
        InitViewpager();
        setListener();
    }

    private void Init() {
        BarUtils.setBar(ADMyCollegeFragmentActivity.this, "我的学院",
                R.drawable.nav_back_btn_black_nor, 0, true, false);
        mLeftLayout = (RelativeLayout) findViewById(R.id.ad_left_layout);
        mMyRecord = (TextView) findViewById(R.id.ad_mycollege_record);
        mMyFavorite = (TextView) findViewById(R.id.ad_mycollege_favorite);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setDate() {
        if (HttpUtil.netWorkStatus(mContext)) {
            Utils.dialogLoad(mContext, "正在加载中");
            new IsAccountRealTask(this, handler).execute();
        } else {
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }
    }

    private void setListener() {
        mMyRecord.setOnClickListener(this);
        mMyFavorite.setOnClickListener(this);
        mLeftLayout.setOnClickListener(this);
    }

    /**
     * Tab clicks only select the page. Recoloring happens in onPageSelected, which ViewPager calls
     * when the page actually changes.
     */
    public void onClick(View v) {
        int clickedId = v.getId();
        if (clickedId == R.id.ad_mycollege_record) {
            mPager.setCurrentItem(0);
        } else if (clickedId == R.id.ad_mycollege_favorite) {
            mPager.setCurrentItem(1);
        } else if (clickedId == R.id.ad_left_layout) {
            finish();
        }
    }

    private void InitViewpager() {
        mPager = (ViewPager) findViewById(R.id.cs_news_viewpager);
        mFragmentList = new ArrayList<Fragment>();
        oneFragment = new ADMyCollegeRecordFragment();
        secondFragment = new ADMyCollegeFavoriteFragment();
        mFragmentList.add(oneFragment);
        mFragmentList.add(secondFragment);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                mFragmentList));
        mPager.setCurrentItem(0);
        // Page 0 starts selected, so the record label gets checkColor and the highlighted
        // background.
        setTextColor(checkColor, commomColor, 0, 0);
        // A limit of 2 keeps both fragments and their views alive, so switching tabs does not
        // rebuild them.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the ViewPager still handles
                // swipes.
                return false;
            }
        });
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moving to page 0 gives the record label checkColor, and moving to page 1 gives it to
            // the favorite label. Reselecting the current page matches no branch, so the colors
            // are left unchanged.
            if (position == 0) {
                if (originalIndex == 1) {
                    setTextColor(checkColor, commomColor, mPositionOne, 0);
                } else if (originalIndex == 2) {
                    setTextColor(checkColor, commomColor, mPositionTwo, 0);
                }
            } else if (position == 1) {
                if (originalIndex == 0) {
                    setTextColor(commomColor, checkColor, 0, mPositionOne);
                } else if (originalIndex == 2) {
                    setTextColor(commomColor, checkColor, mPositionTwo,
                            mPositionOne);
                }
            }

            // Updated after the recolor so the next change sees the page being left.
            originalIndex = position;

            // animation is never null here, because InitViewpager built it through setTextColor
            // before this listener was set. Each later setTextColor call replaces it with a new
            // one.
            animation.setFillAfter(true);
            animation.setDuration(300);
        }
    }

    /**
     * recordColor and favoriteColor are color resource ids for the record and favorite labels. The
     * label given checkColor also gets the highlighted background.
     */
    private void setTextColor(int recordColor, int favoriteColor, int fromX, int toX) {
        animation = new TranslateAnimation(fromX, toX, 0, 0);
        mMyRecord.setTextColor(getResources().getColor(recordColor));
        mMyFavorite.setTextColor(getResources().getColor(favoriteColor));
        // Passing checkColor as recordColor is what gives the record label the R.color.hongse
        // background; any other value highlights the favorite label instead.
        if (recordColor == checkColor) {
            mMyRecord.setBackgroundResource(R.color.hongse);
            mMyFavorite.setBackgroundResource(R.color.font_kehu);
        } else {
            mMyFavorite.setBackgroundResource(R.color.hongse);
            mMyRecord.setBackgroundResource(R.color.font_kehu);
        }
    }

    /**
     * Returns the prebuilt fragments from the list rather than creating new ones. The count is the
     * list size, which is 2 here.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog from setDate is closed for every message. Only what 3 leads further, to
            // the login dialog; other values are logged under the tag "id".
            Utils.closeDialog();
            int id = msg.what;
            if (id == 3) {
                Utils.setADLoginDialog(mContext);
            } else {
                Log.e("id", id + "");
            }
        }
    };

}
