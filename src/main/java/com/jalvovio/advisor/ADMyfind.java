/*
 * Drives the advisor's account-center screen. It binds the avatar, nickname, commission total and
 * a set of menu rows, and sends each tap to the matching screen. Each onResume starts up to three
 * background requests. One is an account check whose messages land in the handler, one is an
 * account summary that fills the commission label, and one is a user-data load that stores the
 * parsed User on the application object. setDate reads that stored User back, so it can only run
 * after the User has been stored.
 */
package com.jalvovio.advisor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovio.advisor.bean.User;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.CsMyAccountInfo;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMyfind extends BaseActivityAd implements View.OnClickListener {

    public static final boolean needLogin = false;
    private MyApplication mApplication;
    private boolean flag;

    private RelativeLayout mRightLayout;
    private TextView ad_ht;
    private TextView ad_recommend;
    private TextView ad_submit;
    private RelativeLayout mLayout;
    private ImageView mad_yaobai;

    private TextView mCommissionLabel;    //佣金

    private RelativeLayout mMyCommission;
    private RelativeLayout mMyCommission2;
    private RelativeLayout mMyRemainPayLayout;
    private RelativeLayout mMyCustomerLayout; // 我的客户
    private RelativeLayout mMyOrderLayout;
    private RelativeLayout mMyReportLayout;   //分析报告
    private RelativeLayout mMyCollectionLyout;
    private RelativeLayout mMyCollegeLyout;
    private RelativeLayout mMyShareLyout;
    private RelativeLayout mMySafetyLyout;
    private RelativeLayout mMyMoreLyout;

    /**
     * Obtained in init and again in registerReceiver; onDestroy unregisters mReceiver through it
     * only when it is non-null.
     */
    private LocalBroadcastManager manager;

    private Context mContext;
    private BroadcastReceiver mReceiver;
    private IntentFilter mIntentFilter;
    private TextView mName;
    private CircleImageView mView;

    /**
     * Every message first dismisses the shared loading dialog. A what of 3 switches to the advisor
     * login dialog, and any other code is only logged. This handler is passed to IsAccountRealTask
     * in onResume.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.closeDialog();
            int id = msg.what;
            if (id == 3) {
                Utils.setADLoginDialog(mContext);
            } else {
                Log.e("id", id + "");
            }
        }
    };

    /**
     * init must run before setListener, because setListener dereferences every view that init
     * looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_myfind);
        // The cast gives access to the application-wide holder of the advisor User, which loadDate
        // writes and setDate reads.
        mApplication = (MyApplication) getApplication();
        mContext = this;
        init();
        setListener();
    }

    /**
     * 获取用户信息
     */
    private void loadDate() {
        // The loading dialog opened here is closed in getData whatever the outcome, and also by
        // the handler when it receives any message.
        Utils.dialogLoad(mContext, "正在加载...");
        BaseTask1 baseTask = new BaseTask1(true, this, Contants2.UserData, HttpPostDate.setUserData(getApplicationContext(), 1),
                "POST") {
            @Override
            protected void getData(String result, int resultOk) {
                Utils.closeDialog();
                // A non-OK result stops here with a toast, so the name and avatar already on
                // screen stay as they were.
                if (RESULT_OK != resultOk) {

                    Toast.makeText(ADMyfind.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    return;
                } else {


                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only a matching success.code goes on to parse the User. Any other code
                        // toasts a parameter error and leaves the stored User unchanged.
                        if ("1".endsWith(jsonObject.getJSONObject("success").getString("code"))) {


                            //基本信息
                            User mUser = new Gson().fromJson(jsonObject
                                    .getJSONObject("success").getJSONObject("result").getString("data"), User.class);

                            //图片信息
                            Type type1 = new TypeToken<ArrayList<User.Commitpicture>>() {
                            }.getType();
                            // The picture list is a separate JSON string beside data under
                            // success.result. It is parsed on its own, with a TypeToken for the
                            // generic ArrayList type, and then attached to the User.
                            ArrayList<User.Commitpicture> auth = new Gson()
                                    .fromJson(jsonObject.getJSONObject("success")
                                            .getJSONObject("result").getString("picture"), type1);

                            mUser.setPicture_url(auth);

                            // Must happen before setDate, because setDate reads only from the
                            // application object and never from the local mUser.
                            mApplication.setAdvisorUser(mUser);

                            setDate();
                        } else {
                            Toast.makeText(ADMyfind.this, "参数错误", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // A missing success, result, code, data or picture key ends up here and is
                        // reported to the user as a data parsing error.
                        e.printStackTrace();
                        Toast.makeText(ADMyfind.this, "数据解析出错", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        };
        baseTask.execute();

    }

    /**
     * Fills the avatar and nickname from the User held by the application. An empty photo string
     * selects the bundled default image; otherwise ImageLoader fetches the photo with memory and
     * disk caching enabled. An empty nickname shows a "nickname not set" placeholder.
     */
    private void setDate() {
        if ("".equals(mApplication.getAdvisorUser().getPhoto())) {
            mView.setImageResource(R.drawable.touxiang);
        } else {
            ImageLoader.getInstance().displayImage("" + mApplication.getAdvisorUser().getPhoto(), mView, new DisplayImageOptions.Builder().
                            cacheInMemory(true).cacheOnDisc(true).build()
            );
        }
        if ("".equals(mApplication.getAdvisorUser().getNickname())) {
            mName.setText("未设置昵称");
        } else {
            mName.setText("" + mApplication.getAdvisorUser().getNickname());
        }
    }

    /**
     * Reloads everything each time the screen comes back to the front, so values changed while
     * another screen was open are shown again without restarting the activity.
     */
    protected void onResume() {
        super.onResume();
        new IsAccountRealTask(this, handler).execute();
        setAccountDate();
        loadDate();

    }

    private void init() {
        BarUtils.setBar(this, "账户中心", 0, R.drawable.ad_top_right, false, true);

        // Each view found here gets this activity as its click listener in setListener, and
        // onClick tells them apart by reference.
        mRightLayout = (RelativeLayout) findViewById(R.id.ad_right_layout);
        ad_ht = (TextView) findViewById(R.id.ad_ht);
        ad_recommend = (TextView) findViewById(R.id.ad_recommend);
        ad_submit = (TextView) findViewById(R.id.ad_submit);
        mLayout = (RelativeLayout) findViewById(R.id.android_leijijiaoyi);
        mad_yaobai = (ImageView) findViewById(R.id.ad_yaobai);

        // 头像
        mView = (CircleImageView) findViewById(R.id.ad_myfind_image);

        mName = (TextView) findViewById(R.id.ad_my_name);

        mCommissionLabel = (TextView) findViewById(R.id.ad_myfind_commission);
        mMyCommission = (RelativeLayout) findViewById(R.id.ad_commission_layout);
        mMyCommission2 = (RelativeLayout) findViewById(R.id.ad_commission_layout2);

        manager = LocalBroadcastManager.getInstance(this);
        mMyRemainPayLayout = (RelativeLayout) findViewById(R.id.ad_my_layout);
        mMyCustomerLayout = (RelativeLayout) findViewById(R.id.ad_my_layout1);
        mMyOrderLayout = (RelativeLayout) findViewById(R.id.ad_my_layout2);
        mMyReportLayout = (RelativeLayout) findViewById(R.id.ad_my_layout3);
        mMyCollectionLyout = (RelativeLayout) findViewById(R.id.ad_my_layout4);
        mMyCollegeLyout = (RelativeLayout) findViewById(R.id.ad_my_layout5);
        mMyShareLyout = (RelativeLayout) findViewById(R.id.ad_my_layout6);
        mMySafetyLyout = (RelativeLayout) findViewById(R.id.ad_my_layout7);
        mMyMoreLyout = (RelativeLayout) findViewById(R.id.ad_my_layout8);
    }

    protected void registerReceiver() {
        manager = LocalBroadcastManager.getInstance(this);
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.buy.real");
        mIntentFilter.addAction("com.buy.login");
        mIntentFilter.addAction("com.buy.pass");
    }

    private void setAccountDate() {
        // Checks connectivity first, so the account summary is only requested while online.
        // Offline, a toast asks the user to connect and the commission label keeps its last value.
        if (HttpUtil.netWorkStatus(mContext)) {

            MyAccountTask mTask = new MyAccountTask();
            mTask.execute();
        } else {
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager.unregisterReceiver(mReceiver);
        }
    }

    private void setListener() {

        mRightLayout.setOnClickListener(this);
        mView.setOnClickListener(this);
        ad_ht.setOnClickListener(this);
        ad_recommend.setOnClickListener(this);
        ad_submit.setOnClickListener(this);
        mLayout.setOnClickListener(this);
        mMyCommission.setOnClickListener(this);
        mMyCommission2.setOnClickListener(this);
        mMyRemainPayLayout.setOnClickListener(this);
        mMyCustomerLayout.setOnClickListener(this);
        mMyOrderLayout.setOnClickListener(this);
        mMyReportLayout.setOnClickListener(this);
        mMyCollectionLyout.setOnClickListener(this);
        mMyCollegeLyout.setOnClickListener(this);
        mMyShareLyout.setOnClickListener(this);
        mMySafetyLyout.setOnClickListener(this);
        mMyMoreLyout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Compares the tapped view by identity against the stored fields. The order row and the
        // report row both open ADOrder, and the right title layout only shows a "feature not yet
        // developed" toast.
        if (v == mRightLayout) {
            Utils.showToast(mContext, "功能暂未开发");
        } else if (v == mView) {
            Intent intent = new Intent(this, ADMyself.class);
            startActivity(intent);
        } else if (v == mMyCustomerLayout) {  // 我的客户
            Intent intent = new Intent(this, ADCustomer.class);
            startActivity(intent);
        } else if (v == mMyOrderLayout) {
            Intent intent = new Intent(this, ADOrder.class);
            startActivity(intent);
        } else if (v == ad_ht) {
            Intent intent = new Intent(this, ADContract.class);
            startActivity(intent);
        } else if (v == ad_recommend) {                           // 认证
            Intent intent = new Intent(this, ADcertification.class);
            startActivity(intent);
        } else if (v == mMyCollectionLyout) {
            Intent intent = new Intent(this, ADCollect.class);
            startActivity(intent);
        } else if (v == ad_submit) {
            Intent intent = new Intent(this, ADSubmit.class);
            startActivity(intent);
        } else if (v == mMySafetyLyout) {
            Intent intent = new Intent(this, ADSafely.class);
            startActivity(intent);
        } else if (v == mMyMoreLyout) {
            Intent intent = new Intent(this, ADSysteme.class);
            startActivity(intent);
        } else if (v == mLayout) {
            Intent intent = new Intent(this, ADIntegral.class);
            startActivity(intent);
        } else if (v == mMyReportLayout) {
            Intent intent = new Intent(this, ADOrder.class);
            startActivity(intent);
        } else if (v == mMyCommission || v == mMyCommission2) {
            // 佣金入口不响应点击
        } else if (v == mMyShareLyout) {
            Intent intent = new Intent(this, ADMyRecommendActivity.class);
            startActivity(intent);
        } else if (v == mMyCollegeLyout) {
            Intent intent = new Intent(this, ADMyCollegeFragmentActivity.class);
            startActivity(intent);
        } else if (v == mMyRemainPayLayout) {
            Intent intent = new Intent(this, ADMyAccountRemainPayActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Requests the account summary with no body parameters and writes the total capital into the
     * commission label.
     */
    class MyAccountTask extends BaseTask1 {
        public MyAccountTask() {
            // mContext is the enclosing activity, so this task can only be built after onCreate
            // has set it.
            super(true, mContext, Contants2.MIAN_ACCOUNT, null, "POST");
        }

        @Override
        protected void getData(String result, int resultOk) {
            // The status is checked before the body, so a failed request never reaches the length
            // test or the JSON parsing.
            if (resultOk == RESULT_OK) {
                if (result != null) {
                    // A body shorter than 20 characters is treated as a not-logged-in reply, not
                    // as account data. For example, a 15-character body with a stored user id of 0
                    // or more opens the login dialog, while a 200-character body is parsed into
                    // CsMyAccountInfo.
                    if (result.length() < 20) {
                        if (ShareHelper.getUserId(mContext) >= 0)
                            Utils.setADLoginDialog(mContext);
                    } else {
                        // The parsed total capital is shown exactly as the server returns it; no
                        // formatting or currency handling is applied here.
                        CsMyAccountInfo info = JsonTools.jsonObj(result, CsMyAccountInfo.class);
                        mCommissionLabel.setText(info.getField_totalcapital());
                    }
                } else {
                    // A null body with an OK status shows a dash placeholder in place of an
                    // amount.
                    mCommissionLabel.setText("-----");
                }
            } else {
                // A failed connection only shows a server-connection toast; the commission label
                // keeps whatever it showed before.
                Utils.showToast(mContext, "网络异常，与服务器链接失败");
            }
        }
    }
}
