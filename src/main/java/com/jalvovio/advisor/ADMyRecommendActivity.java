/*
 * Invite-friends screen: it shows a full-size background image, asks the server for a share link,
 * and shares it when the invite button is pressed. onCreate decodes the background (API 16+ only),
 * then posts the user id with "2" through the Share task. The reply fills mUrl, mTitle and
 * mInvitecode, which onClick joins into the shared link. onDestroy recycles the decoded bitmap.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.CsShareInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.verify.ShareUils;

import org.json.JSONObject;

public class ADMyRecommendActivity extends BaseActivityAd implements
        View.OnClickListener {
    private Button mInvateBtn;
    private Context mContext;
    private RelativeLayout mRecomendLayout;
    private Drawable drawblw;
    private Resources res;
    private Bitmap bmp;
    /**
     * Set only by a successful Share reply and null until then, which onClick checks before
     * sharing.
     */
    private String mUrl;
    private String mTitle;
    /**
     * Appended to mUrl when sharing; it is either the saved user share number or empty.
     */
    private String mInvitecode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_my_invate);
        initActionBarWithTitle("邀请好友");
        mContext = this;
        init();
        setData();
        setListener();
    }

    private void setListener() {
        mInvateBtn.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void init() {
        mInvateBtn = (Button) findViewById(R.id.ad_invate_btn);
        mRecomendLayout = (RelativeLayout) findViewById(R.id.ad_recommend_layout);
        // setBackground(Drawable) exists only from API 16; on older devices no background is set
        // and bmp stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mRecomendLayout.setBackground(setDrawabletoBitmap());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;

    }

    private void setData() {
        new Share(HttpPostDate.setShare(ShareHelper.getUserId(mContext), "2"))
                .execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bmp is only decoded on API 16 and above
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * 分享推荐
     */
    class Share extends BaseTask1 {
        public Share(JSONObject lists) {
            super(true, mContext, Contants2.AD_SHARE, lists, "POST");
        }

        @Override
        protected void getData(String result, int resultOk) {
            if (resultOk == RESULT_OK) {
                // A RESULT_OK reply with a null body leaves the earlier field values in place, so
                // onClick still sees a null mUrl on first load.
                if (result != null) {
                    CsShareInfo info = JsonTools.jsonObj(result,
                            CsShareInfo.class);
                    mUrl = info.getUrl();
                    mTitle = info.getTitle();
                    // If uid is "0", the shared link becomes mUrl followed by the saved number;
                    // any other uid, including null, makes the link mUrl alone. Calling equals on
                    // the literal also avoids a null dereference.
                    if ("0".equals(info.getUid())){
                        mInvitecode = ShareHelper.getUserNumShared(mContext);
                    }else{
                        mInvitecode = "";
                    }

                }
            } else {
                Utils.showToast(mContext, "网络异常，请重新尝试");
            }
        }
    }

    @SuppressWarnings("deprecation")
    private Drawable setDrawabletoBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 1 decodes at full resolution; the bitmap is kept in bmp so onDestroy
        // can recycle it.
        options.inSampleSize = 1;
        bmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.ad_my_invate, options);
        drawblw = new BitmapDrawable(bmp);
        return drawblw;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_invate_btn:
                // Nothing to share until the share reply has set mUrl and mTitle.
                if (mUrl == null) {
                    Utils.showToast(mContext, "未获取到分享链接，请稍后再试");
                    break;
                }
                // The Handler posts to this thread's looper, so initImagePath runs 200 ms later,
                // after share() below has already been called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShareUils.initImagePath(ADMyRecommendActivity.this);
                    }
                }, 200);
                // Shares the fetched title with the fixed tag "recommend" and the link built from
                // mUrl plus mInvitecode.
                new ShareUils(this, mTitle, "recommend",
                        mUrl + mInvitecode).share();
                break;

            default:
                break;
        }

    }

}
