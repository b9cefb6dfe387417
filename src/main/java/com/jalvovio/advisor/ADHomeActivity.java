/*
 * Builds the advisor home screen: an image banner, a headline strip that flips upward every two
 * seconds, a set of shortcut tiles and a product list. onCreate binds the views, starts the banner
 * and news requests, seeds the headline lists and starts the flip timer. onResume restarts banner
 * paging and reloads the products each time the screen returns. Three BaseTask subclasses hand
 * their responses to getData(result, resultOk) and write into shared fields: infos and
 * mHomeImages, beans, and titleList with linkUrlArray. The banner, the list adapter and the
 * headline flipper read those fields, while onClick sends each tile to its screen by comparing the
 * clicked view with the bound fields.
 */
package com.jalvovio.advisor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.jalvovio.advisor.adpter.ADCollectAdpter;
import com.jalvovio.advisor.bean.ADNewsInfo;
import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.advisor.util.CookieUtils;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.CsHomeImageInfo;
import com.jalvovio.custom.CsVouchersBannerActivity;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.AutoScrollTextView;
import com.jalvovio.widget.ListViewForScrollView;
import com.jalvovio.widget.LoadingPreView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 顾问首页及产品数据
 */
public class ADHomeActivity extends BaseActivityAd implements View.OnClickListener {

    TextView ad_shouye_zhanghu;
    TextView android_shouyeyeji;
    ImageView mImageView;
    LinearLayout mad_l3, mad_l4, ad_shouye_kehuguanli, ad_shouye_jinxuan, ad_shouye_zichanpeiz, ad_chanpintijiao, ad_shouye_licaishi, ad_shouye_mingxing, mCustomerOrder;
    TextView mad_shouye_touxiang, mad_shouye_daoqichanpin, ad_shouye_xingzhendingdan, ad_shouye_xinzhengkehu;
    LinearLayout mInsurance, mTrust, mManagement, mPrivate, android_shouye_kehuyaoqing;
    private RelativeLayout mNewsLayout;
    private RelativeLayout mLayout;
    private AutoScrollTextView autoScrollTextView;
    private List<String> list;
    private String mImageUrl;
    int i = 0;
    List<CsHomeImageInfo> infos;
    private String mIntenttype;
    /**
     * Backing list of the product adapter; HomePdtTask refills this same object in place rather
     * than replacing it, so the adapter created once keeps seeing current data.
     */
    public List<Bean> beans;
    private ConvenientBanner convenientBanner;
    private Context mContext;
    /**
     * Banner image URLs, rebuilt on each successful ImageTask response in the same order as infos,
     * so a banner position indexes both lists alike.
     */
    private ArrayList<String> mHomeImages;
    private ListViewForScrollView mListView;
    private ADCollectAdpter mAdapter;
    private String flag;
    private BroadcastReceiver mReceiver;
    private String mIntentflag;
    private IntentFilter mIntentFilter;
    private LoadingPreView loadingPreView;
    private LocalBroadcastManager manager;
    /**
     * Created in initRollNotice and cancelled in onDestroy; it is the only thing driving the
     * headline flips.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouye_gaiban);
        mContext = this;
        // init must run first because setListener, the retry handler and every task callback
        // dereference the view fields it binds.
        init();
        setData();
        setListener();
        setNewData();
        getData();
        initRollNotice();
    }

    private void init() {
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        ad_shouye_zhanghu = (TextView) findViewById(R.id.ad_shouye_zhanghu);
        android_shouyeyeji = (TextView) findViewById(R.id.android_shouyeyeji);
        mImageView = (ImageView) findViewById(R.id.android_shouye_xinxi);

        mad_l3 = (LinearLayout) findViewById(R.id.ad_shouye_l3);
        ad_shouye_kehuguanli = (LinearLayout) findViewById(R.id.ad_shouye_kehuguanli);
        ad_shouye_jinxuan = (LinearLayout) findViewById(R.id.ad_shouye_jinxuan);
        ad_shouye_zichanpeiz = (LinearLayout) findViewById(R.id.ad_shouye_zichanpeiz);
        ad_chanpintijiao = (LinearLayout) findViewById(R.id.ad_chanpintijiao);
        android_shouye_kehuyaoqing = (LinearLayout) findViewById(R.id.android_shouye_kehuyaoqing);
        ad_shouye_licaishi = (LinearLayout) findViewById(R.id.ad_shouye_licaishi);
        ad_shouye_mingxing = (LinearLayout) findViewById(R.id.ad_shouye_mingxing);

        mad_shouye_touxiang = (TextView) findViewById(R.id.ad_shouye_touxiang);
        mad_shouye_daoqichanpin = (TextView) findViewById(R.id.ad_shouye_daoqichanpin);
        ad_shouye_xingzhendingdan = (TextView) findViewById(R.id.ad_shouye_xingzhendingdan);
        ad_shouye_xinzhengkehu = (TextView) findViewById(R.id.ad_shouye_xinzhengkehu);
        mCustomerOrder = (LinearLayout) findViewById(R.id.ad_customer_order);
        mInsurance = (LinearLayout) findViewById(R.id.ad_home_insurance);
        mTrust = (LinearLayout) findViewById(R.id.ad_home_trust);
        mManagement = (LinearLayout) findViewById(R.id.ad_home_management);
        mPrivate = (LinearLayout) findViewById(R.id.ad_home_private);
        mNewsLayout = (RelativeLayout) findViewById(R.id.ad_news_layout);

        beans = new ArrayList<Bean>();
        mListView = (ListViewForScrollView) findViewById(R.id.ad_collect_list);
        loadingPreView = (LoadingPreView) findViewById(R.id.loading_preview_project);
        // Retry re-issues the product request only when a network is reported; offline it just
        // shows a toast and leaves the loading preview on screen.
        loadingPreView.setOnRetryClickListener(view -> {
                if (HttpUtil.netWorkStatus(mContext)) {
                    new HomePdtTask(mContext, Contants2.AD_GET_PRODUCT, null, "GET").execute();
                } else {
                    Utils.showToast(mContext, "网络不给力");
                }
        });
    }

    private void setListener() {
        mImageView.setOnClickListener(this);
        mad_l3.setOnClickListener(this);
        ad_shouye_kehuguanli.setOnClickListener(this);
        ad_shouye_jinxuan.setOnClickListener(this);
        ad_shouye_zichanpeiz.setOnClickListener(this);
        ad_chanpintijiao.setOnClickListener(this);
        android_shouye_kehuyaoqing.setOnClickListener(this);
        ad_shouye_licaishi.setOnClickListener(this);
        ad_shouye_mingxing.setOnClickListener(this);
        mad_shouye_touxiang.setOnClickListener(this);
        mad_shouye_daoqichanpin.setOnClickListener(this);
        ad_shouye_xingzhendingdan.setOnClickListener(this);
        ad_shouye_xinzhengkehu.setOnClickListener(this);
        android_shouyeyeji.setOnClickListener(this);
        mCustomerOrder.setOnClickListener(this);
        mInsurance.setOnClickListener(this);
        mTrust.setOnClickListener(this);
        mManagement.setOnClickListener(this);
        mPrivate.setOnClickListener(this);
        mNewsLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages the banner every 3000 ms; paired with stopTurning in onPause so paging only runs
        // while the screen is in the foreground.
        convenientBanner.startTurning(3000);
        // Runs on every resume, including the first one after onCreate, so the product list is
        // fetched again whenever the user comes back to this screen.
        setData2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A java.util.Timer keeps its background thread alive until cancelled, so without this the
        // task would keep posting moveNext to this destroyed activity.
        timer.cancel();
    }

    /**
     * 加载新闻标题
     */
    private void setNewData() {
        // The response arrives in HomeNewsTask.getData, which replaces the contents of titleList
        // and linkUrlArray.
        new HomeNewsTask(mContext, Contants2.AD_HOME_MEDIA, null, "GET").execute();
    }

    /**
     * 新闻轮播 SetView
     */
    private int mCurrPos;

    private void initRollNotice() {
        FrameLayout main_notice = (FrameLayout) findViewById(R.id.main_notice);

        // The notice layout is inflated with no parent and then attached to the main_notice frame,
        // and notice_vf is the flipper inside it that receives one view per headline.
        notice_parent_ll = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_notice, null);
        notice_ll = (LinearLayout) notice_parent_ll.findViewById(R.id.homepage_notice_ll);
        notice_vf = (ViewFlipper) notice_parent_ll.findViewById(R.id.homepage_notice_vf);
        main_notice.addView(notice_parent_ll);
        TimerTask task = new TimerTask() {
            public void run() {
                // TimerTask.run executes on the Timer's own thread, while moveNext touches views,
                // so it is posted to the main thread.
                runOnUiThread(() -> moveNext());
            }
        };
        // The first tick runs at once, then every 2000 ms, until onDestroy cancels the timer.
        timer = new Timer();
        // 每2秒滚动一次
        timer.schedule(task, 0, 2000);
    }

    /**
     * 滚动规则
     */
    final void moveNext() {
        // Appends the following headline as the flipper's last child, then sets both animations
        // and calls showNext to slide from the current view to the new one.
        setView(mCurrPos, mCurrPos + 1);
        notice_vf.setInAnimation(this, R.anim.in_bottomtop);
        notice_vf.setOutAnimation(this, R.anim.out_bottomtop);
        notice_vf.showNext();
    }

    /**
     * 滚动 布局
     *
     * @param i
     * @param j
     */
    private LinearLayout notice_parent_ll, notice_ll;
    private ViewFlipper notice_vf;

    /**
     * Builds one headline view for index j, wrapping j at either end of titleList. For example,
     * with 3 titles and i = 2, j = 3 is past the end, so j becomes 0; moving down with j = -1
     * gives j = 2.
     */
    private void setView(int i, int j) {
        View noticeView = getLayoutInflater().inflate(R.layout.notice_item, null);
        TextView notice_tv = (TextView) noticeView.findViewById(R.id.notice_tv);
        /**
         * i < j 往上翻 i > j 往下翻
         */
        if (i < j && j > titleList.size() - 1) {
            j = 0;
        } else if (i > j && j < 0) {
            j = titleList.size() - 1;
        }
        notice_tv.setText(titleList.get(j));
        // The listener reads mCurrPos when tapped rather than capturing j, so it opens whichever
        // headline is current at that moment.
        notice_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putString("node_url", linkUrlArray.get(mCurrPos));
                bundle.putString("title", titleList.get(mCurrPos));
                // The seeded entry from getData carries mNodeUrl before any news has loaded, and
                // that field starts as null, so tapping it does nothing until real links arrive.
                if (linkUrlArray.get(mCurrPos) != null) {
                    Intent intent = new Intent(ADHomeActivity.this, ADNewsDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // Drops the oldest child once two are present, so the flipper holds at most the view being
        // shown plus the one about to slide in. For example, [A, B] becomes [B] and then [B, C].
        if (notice_vf.getChildCount() > 1) {
            notice_vf.removeViewAt(0);
        }
        notice_vf.addView(noticeView, notice_vf.getChildCount());
        // Saving j here lets the next tick continue from this headline, and lets the click
        // listener resolve to it.
        mCurrPos = j;
    }

    private String mNodeTitle;
    private String mNodeUrl;
    private ArrayList<String> imageUrlList = new ArrayList<String>();
    ArrayList<String> linkUrlArray = new ArrayList<String>();
    ArrayList<String> titleList = new ArrayList<String>();

    private void getData() {
        // This runs before the news request returns, so it adds whatever mNodeTitle and mNodeUrl
        // hold at this moment as entry 0. That keeps titleList non-empty for the first scroll
        // tick, which fires with no delay and would otherwise call titleList.get on an empty list.
        // The news response replaces this entry.
        titleList.add(mNodeTitle);
        linkUrlArray.add(mNodeUrl);
    }
    private void setData2() {
        // Swaps the list for the loading preview before the request; HomePdtTask.getData swaps
        // them back on success. Offline, only a toast is shown and the current list stays as it
        // is.
        if (HttpUtil.netWorkStatus(mContext)) {
            mListView.setVisibility(View.GONE);
            loadingPreView.setVisibility(View.VISIBLE);
            new HomePdtTask(mContext, Contants2.AD_GET_PRODUCT, null, "GET").execute();
        } else {
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }
    }
    /**
     * 加载首页轮播图片
     */
    private void setData() {
        // ImageTask fetches from the fixed HOME_IMAGES address; its response builds the banner
        // pages and their click handling.
        new ImageTask().execute();
    }
    @Override
    public void onClick(View v) {
        // Branches are tested from top to bottom and only the first match runs, so a view tested
        // in more than one branch is handled by the earliest one.
        if (R.id.android_banner == v.getId()) {// banner点击
            if (ShareHelper.getUserId(this) > 0) {
            }
            Intent intent = new Intent(this, ADLogin.class);
            startActivity(intent);
        } else if (v == ad_shouye_jinxuan) {// 旧版全市场
            Intent intent = new Intent(this, ADONFullActivity.class);
            ((MyApplication) getApplication()).putValues("isbackvisable", "visable");
            startActivity(intent);

        } else if (R.id.ad_shouye_l3 == v.getId()) {// 展示
            Intent intent = new Intent(this, ADMovieActivity.class);
            startActivity(intent);
        } else if (v == ad_shouye_kehuguanli) {
            Intent intent = new Intent(this, ADCustomer.class);
            ((MyApplication) getApplication()).putValues("ADCustomerShowBack", "show");
            startActivity(intent);

        } else if (v == ad_shouye_zichanpeiz) {
            Intent intent = new Intent(this, ADProperty.class);
            startActivity(intent);

        } else if (v == ad_chanpintijiao) {
            Intent intent = new Intent(this, ADSubmit.class);
            startActivity(intent);

        } else if (v == android_shouye_kehuyaoqing) {
            Intent intent = new Intent(this, ADInviteClite.class);
            startActivity(intent);

        } else if (v == ad_shouye_licaishi) {
            if (CookieUtils.getCookieStore() == null) {
                Utils.showToast(mContext, "功能暂未开放，敬请期待！");
            } else {
                Utils.showToast(mContext, "功能暂未开放，敬请期待！");
            }

        } else if (v == ad_shouye_jinxuan) {// 旧版全市场
            Intent intent = new Intent(this, ADONFullActivity.class);
            ((MyApplication) getApplication()).putValues("isbackvisable", "visable");
            startActivity(intent);

        } else if (R.id.ad_shouye_l3 == v.getId()) {// 展示
            Intent intent = new Intent(this, ADMovieActivity.class);
            startActivity(intent);
        } else if (v == ad_shouye_kehuguanli) {
            if (ShareHelper.getUserId(mContext) >= 0) {
                Intent intent = new Intent(this, ADCustomer.class);
                ((MyApplication) getApplication()).putValues("ADCustomerShowBack", "show");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ADLogin.class);
                startActivity(intent);
            }
        } else if (v == ad_shouye_zichanpeiz) {
            Intent intent = new Intent(this, ADProperty.class);
            startActivity(intent);

        } else if (v == ad_chanpintijiao) {
            Intent intent = new Intent(this, ADSubmit.class);
            startActivity(intent);
        } else if (v == android_shouye_kehuyaoqing) {
            Intent intent = new Intent(this, ADInviteClite.class);
            startActivity(intent);
        } else if (v == ad_shouye_licaishi) {
            if (CookieUtils.getCookieStore() == null) {
                Utils.showToast(mContext, "功能尚未开放，敬请期待！");
            } else {
                Utils.showToast(mContext, "功能尚未开放，敬请期待！");
            }

        } else if (v == ad_shouye_mingxing) {
            Intent intent = new Intent(this, ADStarActivity.class);
            startActivity(intent);

        } else if (v == mad_shouye_touxiang) {
            // Tapping the avatar opens login only when the user is not logged in; otherwise the
            // tap has no effect.
            if (!ShareHelper.getIsLogin(this)) {
                Intent intent = new Intent(this, ADLogin.class);
                startActivity(intent);
            }
        } else if (v == mad_shouye_daoqichanpin) {
            Intent intent = new Intent(this, ADDaoqiDetail.class);
            startActivity(intent);
        } else if (v == ad_shouye_xingzhendingdan) {
            Intent intent = new Intent(this, ADOrder.class);
            startActivity(intent);
        } else if (v == ad_shouye_xinzhengkehu) {
            Intent intent = new Intent(this, ADadd.class);
            startActivity(intent);

        } else if (v == mImageView) {
            Intent intent = new Intent(this, ADEmale.class);
            startActivity(intent);
        } else if (v == mad_shouye_touxiang) {
            Intent intent = new Intent(this, ADLogin.class);
            startActivity(intent);
        } else if (v == mad_shouye_daoqichanpin) {
            Intent intent = new Intent(this, ADDaoqiDetail.class);
            startActivity(intent);
        } else if (v == ad_shouye_xingzhendingdan) {
            Intent intent = new Intent(this, ADOrder.class);
            startActivity(intent);
        } else if (v == ad_shouye_xinzhengkehu) {
            Intent intent = new Intent(this, ADadd.class);
            startActivity(intent);
        } else if (v == mImageView) {
            Intent intent = new Intent(this, ADEmale.class);
            startActivity(intent);
        } else if (v == mCustomerOrder) {
            // A user id of 0 or more opens the order screen; a negative id sends the user to
            // login.
            if (ShareHelper.getUserId(mContext) >= 0) {
                Intent intent = new Intent(this, ADOrder.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ADLogin.class);
                startActivity(intent);
            }
        } else if (v == mInsurance) {
            // The four product tiles open the same screen and differ only in the home_click extra,
            // "0" to "3".
            Intent intent = new Intent(mContext, ADHomePdtActivity.class);
            intent.putExtra("home_click", "0");
            startActivity(intent);
        } else if (v == mTrust) {
            Intent intent = new Intent(mContext, ADHomePdtActivity.class);
            intent.putExtra("home_click", "1");
            startActivity(intent);
        } else if (v == mManagement) {
            Intent intent = new Intent(mContext, ADHomePdtActivity.class);
            intent.putExtra("home_click", "2");
            startActivity(intent);
        } else if (v == mPrivate) {
            Intent intent = new Intent(mContext, ADHomePdtActivity.class);
            intent.putExtra("home_click", "3");
            startActivity(intent);
        } else if (v == mNewsLayout) {
            Intent intent = new Intent(mContext, ADNewsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Sets Contants.INTENT_BUY to 1 or 2 from flag, then maps mIntentflag "1" to "4" onto
     * INTENT_ORDER and a matching local broadcast action. Any other value leaves INTENT_ORDER
     * unchanged and sends nothing, and mIntentflag must be non-null because equals is called on
     * it.
     */
    private void setParams(boolean flag) {
        // 购买标志
        if (flag) {
            Contants.INTENT_BUY = 1;
        } else {
            Contants.INTENT_BUY = 2;
        }
        // 跳转标志
        if (mIntentflag.equals("1")) {
            Contants.INTENT_ORDER = 1;
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.production.haiwai"));
        } else if (mIntentflag.equals("2")) {
            Contants.INTENT_ORDER = 2;
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.production.gushou"));
        } else if (mIntentflag.equals("3")) {
            Contants.INTENT_ORDER = 3;
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.production.fudong"));
        } else if (mIntentflag.equals("4")) {
            Contants.INTENT_ORDER = 4;
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.production.gufu"));
        }
    }

    // 首页轮播图片
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 用代码创建图片控件
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page exactly and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // The same drawable serves as both the placeholder while loading and the fallback on
            // failure, so a broken URL looks like a page that is still loading.
            Glide.with(context).load(data)
                    .placeholder(R.drawable.cs_home_image_loading)
                    .error(R.drawable.cs_home_image_loading)
                    .into(imageView);

        }
    }

    /**
     * 轮播图片的点击跳转
     */
    class ImageTask extends BaseTask {

        /**
         * Always requests HOME_IMAGES with GET and no body, taking the outer activity as context.
         */
        public ImageTask() {
            super(ADHomeActivity.this.mContext, Contants2.HOME_IMAGES, null, "GET");
        }

        @Override
        protected void getData(String result, int resultOk) {
            // Any result other than RESULT_OK is ignored, so the banner keeps whatever pages it
            // had, which is none on first load.
            if (resultOk == RESULT_OK) {
                mHomeImages = new ArrayList<String>();
                if (result != null) {
                    infos = new ArrayList<CsHomeImageInfo>();
                    try {
                        // If parsing throws, infos keeps the empty list assigned just above, and
                        // the banner is set up with zero pages.
                        infos = JsonTools.jsonArray(result, CsHomeImageInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < infos.size(); i++) {
                        // Each entry's body is the string that UpdateUI later passes to Glide as
                        // the image address.
                        mHomeImages.add(infos.get(i).getBody());
                    }
                    convenientBanner.setPages(() -> new LocalImageHolderView(), mHomeImages)
                        .setPageIndicator(new int[]{R.drawable.cicle_banner_dian_blur, R.drawable.cicle_banner_dian_focus})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    // position indexes infos directly, which matches the banner page because
                    // mHomeImages was filled from infos one entry each in the same order.
                    convenientBanner.setOnItemClickListener((position) -> {
                        CsHomeImageInfo Info = infos.get(position);
                        // A user id of 0 or less is treated as logged out here and sends the user
                        // to login before any banner action runs.
                        if (ShareHelper.getUserId(mContext) <= 0) {
                            Intent intent = new Intent(mContext, ADLogin.class);
                            startActivity(intent);
                        } else {
                            if (HttpUtil.netWorkStatus(mContext)) {
                                // Only flag "1" opens a screen, passing image_action as mImageUrl;
                                // flag "0" and any other flag only print to standard output.
                                if ("1".equals(Info.getFlag())) {//广告位
                                    Intent intent = new Intent(mContext, CsVouchersBannerActivity.class);
                                    intent.putExtra("mImageUrl", Info.getImage_action());
                                    startActivity(intent);
                                } else if ("0".equals(Info.getFlag())) {// 膜拜

                                    System.out.print("...");
                                } else {//产品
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

    /**
     * 获取首页所有产品
     */
    class HomePdtTask extends BaseTask {

        public HomePdtTask(Context mContext, String url, JSONObject obj, String method) {
            super(mContext, url, null, method);
        }

        @Override
        protected void getData(String result, int resultOk) {
            // The first successful response replaces the loading preview with the list; later
            // responses find the list already visible and skip this.
            if (resultOk == RESULT_OK && result != null) {
                    if (mListView.getVisibility() != View.VISIBLE) {
                        mListView.setVisibility(View.VISIBLE);
                        loadingPreView.setVisibility(View.GONE);
                    }
                    // A non-empty result replaces the contents of beans through clear and addAll,
                    // which keeps the adapter's list reference valid; an empty or null parse hides
                    // the list.
                    List<Bean> lists = JsonTools.jsonArray(result, Bean.class);
                    if (lists != null && lists.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        beans.clear();
                        beans.addAll(lists);
                        setAdapter();
                    } else {
                        mListView.setVisibility(View.GONE);
                    }
                } else if (resultOk == RESULT_RETRY) {
                    // RESULT_RETRY starts a fresh request with the same address and method and
                    // leaves the loading preview as it is.
                    new HomePdtTask(mContext, Contants2.AD_GET_PRODUCT, null, "GET").execute();
                } else if (!isFinishing()) {
                    loadingPreView.setVisibility(View.GONE);
                    Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
                }

        }

        /**
         * The first call creates the adapter and the item listener; later calls only notify it,
         * which works because beans is the same list object the adapter was given.
         */
        private void setAdapter() {
            if (mAdapter == null) {
                mAdapter = new ADCollectAdpter(ADHomeActivity.this, mContext, beans);
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int postion, long arg3) {
                        // The tapped position indexes beans directly.
                        Bean bean = beans.get(postion);
                        // The bean is marked with "1" before it is put into the bundle, and the
                        // setter's return value is kept in mIntenttype.
                        mIntenttype = bean.setIntenttype("1");
                        Intent intent = new Intent(ADHomeActivity.this, ADdetail.class);
                        Bundle bundle = new Bundle();
                        // The whole bean travels to ADdetail as a Serializable under the key
                        // "bean".
                        bundle.putSerializable("bean", bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * description : 新闻标题
     */
    class HomeNewsTask extends BaseTask {

        /**
         * As with HomePdtTask, the request is sent with the given address and method and a null
         * body.
         */
        public HomeNewsTask(Context mContext, String url, JSONObject obj, String method) {
            super(mContext, url, null, method);
        }

        @Override
        protected void getData(String result, int resultOk) {
            // A result other than RESULT_OK is ignored, so the current headlines, including the
            // seeded placeholder, keep scrolling.
            if (resultOk == RESULT_OK) {
                if (result != null) {
                    List<ADNewsInfo> adNewsInfos = JsonTools.jsonArray(result, ADNewsInfo.class);
                    // A null or empty parse leaves the existing titleList and linkUrlArray
                    // untouched.
                    if (adNewsInfos != null && adNewsInfos.size() > 0) {
                        // Each title and its link are appended together, so index i in titleList
                        // matches index i in linkUrlArray. The placeholder entry from getData is
                        // cleared first.
                        titleList.clear();
                        linkUrlArray.clear();
                        for (int i = 0; i < adNewsInfos.size(); i++) {
                            // After the loop these two fields hold the last item's title and link,
                            // while the lists hold every item in response order.
                            mNodeTitle = adNewsInfos.get(i).getNode_title();
                            mNodeUrl = adNewsInfos.get(i).getNode_url();
                            titleList.add(adNewsInfos.get(i).getNode_title());
                            linkUrlArray.add(adNewsInfos.get(i).getNode_url());
                        }
                    }
                } else if (!isFinishing()) {
                    // This hides the product list's loading preview, the same view HomePdtTask
                    // uses, and shows a toast when the news body is missing.
                    loadingPreView.setVisibility(View.GONE);
                    Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
                }

            }
        }

    }
}
