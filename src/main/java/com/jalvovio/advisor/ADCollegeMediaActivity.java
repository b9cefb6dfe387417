/*
 * Plays a video whose URL, title, vote count and id arrive as Intent extras, shows its detail page
 * in a WebView, and lets the user add the video to favorites. onCreate warns on mobile data, reads
 * the extras (which also sets up and starts the WebView load), then hands the URL to the player;
 * onResume hands it over again. A tap on the favorite area runs IsAccountRealTask with the shared
 * handler, which either shows a login dialog or posts the favorite through AddMediaFavoriteTask,
 * whose reply updates the favorite area.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.advisor.bean.Order;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.apache.http.NameValuePair;

public class ADCollegeMediaActivity extends BaseActivityAd implements View.OnClickListener{
    private Context mContext;
    private ImageView mMediaFavoriteLabel;
    private TextView mMediaTitleLabel;
    private TextView mFavoriteCountLabel;
    private JCVideoPlayerStandard media;
    private RelativeLayout mMediaFavoriteLayout;
    private ProgressBar mProgress;
    private WebView mWebView;
    private WebSettings mSettings;

    private String video_url;
    private String title;
    private String nid;
    private String vote_count;
    private String long_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置保持屏幕高亮的代码
        setContentView(R.layout.activity_ad_college_media);
        initActionBarWithTitle("视频播放");
        // mContext must be set before setDate and any Utils call below, since they all receive it.
        mContext = this;
        //init UI
        init();
        //提示当前网络类型
        setDate();
        //获得数据
        getData();
        //设置播放器
        setData();
        //set listener
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this runs right after onCreate's own setData, so setUp receives the same
        // URL twice; on later resumes it reapplies the stored URL.
        setData();
    }

    //init ui
    private void init(){
        media = (JCVideoPlayerStandard) findViewById(R.id.ad_college_media);
        mMediaFavoriteLabel = (ImageView) findViewById(R.id.ad_college_media_favorite);
        mMediaFavoriteLayout = (RelativeLayout) findViewById(R.id.ad_college_media_favorite_layout);
        mMediaTitleLabel  = (TextView) findViewById(R.id.ad_media_title);
        mFavoriteCountLabel = (TextView) findViewById(R.id.ad_media_favorite_count);
        mProgress = (ProgressBar) findViewById(R.id.ad_detail_progress);
        mWebView = (WebView) findViewById(R.id.ad_detail_webView);
    }
    //获得数据
    private void getData(){
        Intent i = getIntent();
        nid = i.getStringExtra("nid");
        video_url = i.getStringExtra("video_url");
        title = i.getStringExtra("title");
        long_desc = i.getStringExtra("long_desc");
        vote_count = i.getStringExtra("vote_count");
        // Appending an empty string turns a missing extra into the text "null" instead of passing
        // null to setText.
        mMediaTitleLabel.setText(title + "");
        mFavoriteCountLabel.setText(vote_count + "");
        // setWebView must come first so the client, the encoding and the JavaScript setting are in
        // place before setWebData starts the first load.
        setWebView();
        setWebData();
    }
    //使用移动数据网络时给出提示
    private void setDate(){
        String type = Utils.getNetWorkType(mContext);
        // The constant-first equals keeps a null network type from throwing; any type other than
        // MOBILE is only printed to standard output.
        if("MOBILE".equals(type)){
            Utils.showToast(mContext, "您当前使用的是移动数据网络");
        }
        else{
            System.out.print(Utils.getNetWorkType(mContext) + "");
        }
    }
    //设置播放器显示数据
    private void setData() {
        media.setUp(video_url,"");
    }
    //设置加载网页
    private void setWebData(){
        // The page URL is the detail prefix with nid appended, so a missing nid extra appends the
        // text "null".
        mWebView.loadUrl(Contants2.PRODUCT_MEDIA_DETAIL + nid);
    }
    //set webview
    private void setWebView(){
        mSettings = mWebView.getSettings();
        mSettings.setDefaultTextEncodingName("UTF-8");
        mSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView rather than passed to another app;
                // returning true tells WebView the navigation was handled here.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                // The bar tracks progress and stays visible until the value reaches 100, then
                // gives its place to the WebView.
                if(newProgress == 100){
                    mProgress.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    //set listener
    private void setListener(){
        mMediaFavoriteLayout.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_college_media_favorite_layout:
                if(HttpUtil.netWorkStatus(mContext)){
                    // The task reports back through handler, which decides between the login
                    // dialog and the favorite request.
                    new IsAccountRealTask(this,handler).execute();
                }
                else{
                    Utils.showToast(mContext, "网络不给力");
                }
                break;
        }
    }

    /**
     * Receives the result of IsAccountRealTask: what == 3 opens the login dialog, and any other
     * value shows a wait dialog and posts the favorite for the stored user id and nid, or closes
     * that dialog again if the network has dropped meanwhile.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any dialog left open before this message is closed first, so only one of the
            // following dialogs is shown.
            Utils.closeDialog();
            if (msg.what == 3) {
                Utils.setADLoginDialog(mContext);
            } else {
                Utils.dialogLoad(mContext, "请稍候...");
                if (HttpUtil.netWorkStatus(mContext)) {
                    new AddMediaFavoriteTask(HttpPostDate.setAddMediaFavorite(ShareHelper.getUserId(mContext), nid)).execute();
                } else {
                    Utils.closeDialog();
                    Utils.showToast(mContext, "网络未连接,请链接网络");
                }
            }
        }
    };

    /**
     * POSTs the favorite; states == RESULT_OK is the only state treated as a server reply.
     */
    public class AddMediaFavoriteTask extends BaseTask {
        /**
         * The favorite endpoint is called with POST and the form values built from user id and
         * nid; the leading true flag is passed on to BaseTask unchanged.
         */
        public AddMediaFavoriteTask(List<NameValuePair> values) {
            super(true, mContext, Contants2.AD_ADD_MEDIA_FAVORITE, values, "POST");
        }

        @Override
        protected void getData(String data, int states) {
            Utils.closeDialog();
            if (states == RESULT_OK) {
                if (data != null) {
                    // Success is judged only by the reply parsing into a non-empty Order list; a
                    // null or empty list shows the failure toast.
                    List<Order> orders = JsonTools.jsonArray(data, Order.class);
                    if(orders != null && orders.size() > 0){
                        // Disabling the area blocks a second favorite request from this screen
                        // once one has succeeded.
                        mMediaFavoriteLayout.setEnabled(false);
                        mMediaFavoriteLabel.setImageResource(R.drawable.ad_college_attention);
                        Utils.showToast(mContext, "收藏成功");
                    }else{
                        Utils.showToast(mContext, "收藏失败");
                    }
                } else {
                    Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
                }
            } else {
                // The toast is skipped when the activity is already finishing, so no message
                // appears after the screen is gone.
                if (!isFinishing()) {
                    Utils.showToast(mContext, "与服务器连接失败");
                }
            }
        }
    }
}
