/*
 * Runs the college home screen: an auto-turning image banner, four buttons that open college
 * sub-screens, a grid of recommended items and a one-line news ticker. The banner and news lists
 * are requested from the server in onCreate, and the grid is requested again on every onResume.
 * Server results are written into shared fields, titleList and linkUrlArray, which the ticker
 * reads each time a Timer tick posts moveNext to the UI thread. The banner turns only between
 * onResume and onPause, and the timer runs from onCreate until onDestroy cancels it.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.jalvovio.advisor.adpter.ADCollegeGridViewAdapter;
import com.jalvovio.advisor.bean.ADNewsInfo;
import com.jalvovio.advisor.bean.CollegeListInfo;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.CsHomeImageInfo;
import com.jalvovio.custom.CsVouchersBannerActivity;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.AutoScrollTextView;
import com.jalvovio.widget.GridViewForScrollView;
import com.jalvovio.widget.ImageCycleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 功能:学院首页
 */
public class ADCollegeActivity extends BaseActivityAd implements View.OnClickListener {

    private Context mContext;
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    private ArrayList<String> mHomeImages;
    private String mImageUrl;
    private ListView listView;

    private GridViewForScrollView gridview;
    private ADCollegeGridViewAdapter mNewsAdapter;
    private List<CollegeListInfo> collegeListInfos;

    private LinearLayout mWebcastLayout,mTrainingLayout,mSkillLayout,mAllocationLayout;
    private List<CsHomeImageInfo> infos;
    private AutoScrollTextView autoScrollTextView;
    private ViewFlipper notice_vf;
    //是否登录
    public static final boolean needLogin = false;
    /**
     * Index into titleList of the headline shown last; setView moves it forward and the click
     * handler reads it to pick the matching URL.
     */
    private int mCurrPos;
    /**
     * Kept index-aligned with titleList: getData and HomeNewsTask append one entry to each list
     * per step, so position i in both lists belongs to the same news item.
     */
    ArrayList<String> linkUrlArray = new ArrayList<>();
    private String mNodeUrl;
    private String mNodeTitle;
    private List<String> list;
    ArrayList<String> titleList = new ArrayList<>();
    private ImageCycleView mAdView;
    private LinearLayout notice_parent_ll;
    private LinearLayout notice_ll;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_college);
        mContext = this;

        // init must run first: setListener and the tasks use the views it looks up, and it creates
        // collegeListInfos, which NewDataTask later clears and refills.
        init();
        setData();
        setListener();
        // Appends whatever mNodeTitle and mNodeUrl hold at this moment as one paired entry in the
        // ticker lists.
        getData();
        initRollNotice();
    }
    /**
     * 控件初始化
     */
    private void init(){
        convenientBanner = (ConvenientBanner)findViewById(R.id.convenientBanner);
        collegeListInfos = new ArrayList<CollegeListInfo>();
        // Starts the news request; its results are appended to titleList and linkUrlArray for the
        // ticker.
        setNewData();
        mWebcastLayout = (LinearLayout)findViewById(R.id.ad_college_webcast);
        mTrainingLayout = (LinearLayout)findViewById(R.id.ad_college_training);
        mSkillLayout = (LinearLayout)findViewById(R.id.ad_college_skill);
        mAllocationLayout = (LinearLayout)findViewById(R.id.ad_college_allocation);
        gridview = (GridViewForScrollView) findViewById(R.id.gview);
    }

    /**
     * 点击事件
     */
    private void setListener(){
        mWebcastLayout.setOnClickListener(this);
        mTrainingLayout.setOnClickListener(this);
        mSkillLayout.setOnClickListener(this);
        mAllocationLayout.setOnClickListener(this);
    }
    /**
     * 刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (HttpUtil.netWorkStatus(mContext)) {
            // Reloads the grid on every return to the screen, not only on first start.
            new NewDataTask().execute();
        } else {
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }
        // 开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止翻页
        convenientBanner.stopTurning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止新闻轮播
        timer.cancel();
    }
    /**
     * 处理新闻轮播
     */
    private void initRollNotice() {
        FrameLayout main_notice = (FrameLayout) findViewById(R.id.main_notice);
        // The ticker layout is inflated separately and added to the main_notice frame, so
        // notice_vf belongs to this inflated view.
        notice_parent_ll = (LinearLayout) getLayoutInflater().inflate(
                R.layout.layout_notice, null);
        notice_ll = (LinearLayout) notice_parent_ll.findViewById(R.id.homepage_notice_ll);
        notice_vf = (ViewFlipper) notice_parent_ll.findViewById(R.id.homepage_notice_vf);
        main_notice.addView(notice_parent_ll);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, and Android views may only
                // be changed on the UI thread, so each tick is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        moveNext();
                    }
                });
            }
        };
        timer = new Timer();
        // 每隔2秒滚动一次
        timer.schedule(task, 0, 2000);
    }
    /**
     * 设置新闻轮播样式
     */
    private void moveNext() {
        // Always asks for the item after the current one; setView wraps the index when it passes
        // the end.
        setView(mCurrPos, mCurrPos + 1);
        notice_vf.setInAnimation(this, R.anim.in_bottomtop);
        notice_vf.setOutAnimation(this, R.anim.out_bottomtop);
        notice_vf.showNext();
    }
    /**
     * 设置新闻轮播效果
     * @param curr
     * @param next
     */
    private void setView(int curr, int next) {
        // Each tick inflates a new item view rather than reusing one, and the flipper is trimmed
        // below so it holds no more than two.
        View noticeView = getLayoutInflater().inflate(R.layout.notice_item,
                null);
        TextView notice_tv = (TextView) noticeView.findViewById(R.id.notice_tv);
        // Wraps the index. With three titles, curr 2 and next 3 gives next 0, so the ticker
        // returns to the first headline; the second branch wraps a backward step from 0 to the
        // last index.
        if (curr < next && next > titleList.size() - 1) {
            next = 0;
        } else if (curr > next && next < 0) {
            next = titleList.size() - 1;
        }
        notice_tv.setText(titleList.get(next));
        notice_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Reads mCurrPos when the click happens, not when the view is built; since
                // mCurrPos is set to next below, this is the index of the headline on screen.
                bundle.putString("node_url",
                        linkUrlArray.get(mCurrPos));
                bundle.putString("title", titleList.get(mCurrPos));
                if (linkUrlArray.get(mCurrPos) != null) {
                    Intent intent = new Intent(ADCollegeActivity.this,
                            ADNewsDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // Removes the oldest child before adding the new one, so the flipper keeps only the
        // outgoing and incoming headlines.
        if (notice_vf.getChildCount() > 1) {
            notice_vf.removeViewAt(0);
        }
        notice_vf.addView(noticeView, notice_vf.getChildCount());
        mCurrPos = next;
    }
    /**
     * 获取新闻
     */
    private void setNewData(){
        new HomeNewsTask(mContext,Contants2.AD_HOME_MEDIA, null, "GET").execute();
    }

    /**
     * 获取新闻话题
     */
    private void getData(){
        titleList.add(mNodeTitle);
        linkUrlArray.add(mNodeUrl);
    }
    /**
     * 设置顶部banner图片
     */
    private void setData() {
        if (HttpUtil.netWorkStatus(mContext)) {
            new ImageTask().execute();
        } else {
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }

    }
    /**
     * 设置中间导航适配器
     */
    private void setAdapter() {
        // The first result creates the adapter and binds it to the grid; later results only call
        // notifyDataSetChanged.
        if(mNewsAdapter==null){
            mNewsAdapter = new ADCollegeGridViewAdapter(mContext, collegeListInfos);
            gridview.setAdapter(mNewsAdapter);
        }else {
            mNewsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        if(v==mWebcastLayout){
            Intent intent=new Intent(mContext,ADWebcastActivity.class);
            startActivity(intent);
        }else if(v==mTrainingLayout){
            Intent intent=new Intent(mContext,ADCollegeTrainingActivity.class);
            startActivity(intent);
        }else if(v==mSkillLayout){
            Intent intent=new Intent(mContext,ADCollegeSkillActivity.class);
            startActivity(intent);
        }else if(v==mAllocationLayout){
            Intent intent=new Intent(mContext,ADCollegeAllocationActivity.class);
            startActivity(intent);
        }
    }


    class NewDataTask extends BaseTask {
        public NewDataTask() {
            super(mContext, Contants2.AD_MEDIA_TJSP, null, "GET");
        }

        @Override
        protected void getData(String result, int resultOk) {
            // On success the grid is made visible, and its list is cleared and refilled in place,
            // so a null parse leaves the grid empty.
            if (resultOk == RESULT_OK) {
                if(gridview.getVisibility()!=View.VISIBLE){
                    gridview.setVisibility(View.VISIBLE);
                }
                List<CollegeListInfo> lists = JsonTools.jsonArray(result,
                        CollegeListInfo.class);
                collegeListInfos.clear();
                if(lists!=null){
                    collegeListInfos.addAll(lists);
                }

                setAdapter();
            } else {
                // Skips the toast when the screen is closing.
                if (!isFinishing()) {
                    Utils.showToast(mContext, "与服务器连接失败，请稍后重试");
                }
            }
        }
    }
    /**
     * 图片轮播
     */
    public class LocalImageHolderView implements Holder<String> {
        /**
         * Set by createView and used by UpdateUI, so each holder draws one banner page.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            //关键步骤，设置填充方式
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // The same drawable serves as the placeholder and the error image, so a failed load
            // looks like a load still in progress.
            Glide.with(context)
                    .load(data)
                    .placeholder(R.drawable.cs_home_image_loading)
                    .error(R.drawable.cs_home_image_loading)
                    .into(imageView);
        }

    }
    /**
     * 首页轮播图任务
     */
    class ImageTask extends BaseTask {

        public ImageTask() {
            super(mContext, Contants2.COLLEGE_BANNER, null, "GET");
        }

        @Override
        protected void getData(String result, int resultOk) {
            if (resultOk == RESULT_OK) {
                // Rebuilt on each successful response; a null body stops here and the banner is
                // left as it was.
                mHomeImages = new ArrayList<>();
                if (result != null) {
                    // Starts as an empty list, so a parse exception or a body that parses to null
                    // leaves the banner with no pages.
                    infos = new ArrayList<>();
                    try {
                        infos = JsonTools.jsonArray(result,
                                CsHomeImageInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (infos == null) {
                        infos = new ArrayList<>();
                    }
                    // Each entry's body becomes a page image URL, so page positions match the
                    // indexes in infos.
                    for(int i = 0; i < infos.size(); i++){
                        mHomeImages.add(infos.get(i).getBody());
                    }
                    convenientBanner.setPages(
                            () -> new LocalImageHolderView(), mHomeImages).setPageIndicator(new int[]{R.drawable.cicle_banner_dian_blur, R.drawable.cicle_banner_dian_focus}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    // position indexes infos, which stays aligned with mHomeImages because both
                    // are built in the same loop.
                    convenientBanner.setOnItemClickListener(position -> {
                        CsHomeImageInfo info = infos.get(position);
                        // A user id of 0 or below is treated as not logged in, and the tap opens
                        // the login screen.
                        if (ShareHelper.getUserId(mContext) <= 0) {
                            Intent intent = new Intent(mContext, ADLogin.class);
                            startActivity(intent);
                        } else {
                            if (HttpUtil.netWorkStatus(mContext)) {
                                // Only flag "1" opens a screen, passing the entry's image_action
                                // as "mImageUrl"; any other flag just prints text.
                                if("1".equals(info.getFlag())){
                                    Intent intent = new Intent(mContext, CsVouchersBannerActivity.class);
                                    intent.putExtra("mImageUrl", info.getImage_action());
                                    startActivity(intent);
                                }else if("0".equals(info.getFlag())){
                                    System.out.print("...");
                                }else {
                                    System.out.print("...");
                                }
                            } else {
                                Utils.showToast(mContext, "与服务器连接失败，请稍后重试");
                            }
                        }
                    });
                }

            }

        }

    }

    class HomeNewsTask extends BaseTask {

        public HomeNewsTask(Context mContext, String url, JSONObject obj, String method) {
            // The obj argument is ignored, and null is always passed as the request body.
            super(mContext, url, null, method);
        }

        @Override
        protected void getData(String result, int resultOk) {
            if (resultOk == RESULT_OK) {
                if (result != null) {
                    List<ADNewsInfo> adNewsInfos= JsonTools.jsonArray(result,
                            ADNewsInfo.class);
                    if (adNewsInfos != null && adNewsInfos.size() > 0) {
                        // Appends each title and URL in response order; mNodeTitle and mNodeUrl
                        // end up holding the last item's values.
                        for (int i=0;i < adNewsInfos.size();i++) {
                            mNodeTitle = adNewsInfos.get(i).getNode_title();
                            mNodeUrl=adNewsInfos.get(i).getNode_url();
                            titleList.add(adNewsInfos.get(i).getNode_title());
                            linkUrlArray.add(adNewsInfos.get(i).getNode_url());
                        }
                    }
                } else {
                    // Shows a toast only when the call succeeds but the body is null; a failed
                    // call shows nothing.
                    if (!isFinishing()) {
                        Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
                    }
                }
            }
        }
    }
}
