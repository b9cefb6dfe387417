/*
 * Drives the account home screen. It shows capital and balance figures loaded by MyAccountTask,
 * shows a news dot through NewDataTask, and sends taps to other screens. The pay and gain entries
 * start a chain: IsLoginTask reports login state to the handler, and IsAccountRealTask then
 * reports real-name and bank data. Pay then opens the payment screen, while gain first checks the
 * trade password through CheckPass. When a step fails, the user is sent to log in, verify their
 * name or set a password, and a local broadcast from those screens resumes the chain in the
 * receiver. The field flag, set by the tapped entry, decides which end the chain takes.
 */
package com.jalvovio.custom;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvovio.advisor.bean.ADNewsInfo;
import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsMyAccountInfo;
import com.jalvovio.bean.ResultInfo;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.htpp.IsLoginTask;
import com.jalvovio.ui.WebActivity;
import com.jalvovio.util.ActivityStack;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.LoginDialog;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.RiseNumberTextView;

import java.util.List;

import org.json.JSONObject;

/**
 * Each clickable view registered in setListener lands in onClick, which picks the action by view
 * id.
 */
public class CsMyMainActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout mLeftLayout, mRightLayout;
    private LinearLayout mTradeLayout;
    private RelativeLayout mInvateLayout;
    private TextView mTotalLabel, mTodayLabel, mAddlabel, mRanklabel, mPurseLabel;
    private LinearLayout mRecommendLayout;
    private RelativeLayout mBankLayout, mPurseLayout;
    /**
     * Id of the most recent tapped view, written at the start of onClick.
     */
    int clickedId;
    private ProgressBar mNomalBar, mNowBar;
    private LinearLayout mAlreadyLayout, mAllLayout;
    private LinearLayout mPayLayout, mGainLayout, mVouchersLayout, mWeChatLayout, mCommissionLayout, mWelfareLayout;
    private ImageView mPoints;
    private BroadcastReceiver mReceiver;
    private IntentFilter mIntentFilter;
    private Context mContext;
    /**
     * Time in milliseconds of the back press that showed the exit toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private long mFirstClickTime;
    private LocalBroadcastManager manager;
    private String field_balance;
    private Intent intent;
    /**
     * True after the pay entry is tapped and false after the gain entry. The handler and the
     * receiver read it to pick the end of the chain.
     */
    private boolean flag;
    /**
     * Shared by setPassDialog and setRealDialog. Each call replaces it, so their button dismisses
     * whichever dialog was built last.
     */
    AlertDialog myDialog;
    /**
     * Receives results from IsLoginTask and IsAccountRealTask. What 1 carries semicolon-separated
     * account data, 2 and 3 carry no data, and any other what carries the login-check result
     * string.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            int id = msg.what;
            if (id == 1) {
                String info = (String) msg.obj;
                // The fixed connection-failure text marks a failed request. Any other string is
                // parsed as fields.
                if (info.equals("与服务器连接失败，请稍后再试")) {
                    Utils.closeDialog();
                    Utils.showToast(mContext, "与服务器连接失败，请重试");
                } else {
                    // Field 0 and field 1 are stored as the real-name user and card. For
                    // "A;B;C;D", C is stored as the bank card and D as the bank type.
                    ShareHelper.setRealuser(mContext, info.split(";")[0]);
                    ShareHelper.setRealCard(mContext, info.split(";")[1]);
                    ShareHelper.setUserRealName(mContext, true);
                    // The literal text "null" in field 2, not a null reference, sends the user to
                    // the real-name dialog instead of storing bank data.
                    if (info.split(";")[2].equals("null")) {
                        Utils.closeDialog();
                        setRealDialog();
                    } else {
                        ShareHelper.setUserBankCard(mContext, info.split(";")[2]);
                        ShareHelper.setUserBankType(mContext, info.split(";")[3]);
                        // Pay goes straight to CsMyAccountRemainPayActivity. Gain must first pass
                        // the trade-password check, which is sent with type "3" and no password.
                        if (flag) {
                            Utils.closeDialog();
                            intent = new Intent(mContext, CsMyAccountRemainPayActivity.class);
                            startActivity(intent);
                        } else {
                            new CheckPass(HttpPostDate.tradePass_check("3", null)).execute();
                        }
                    }
                }

            } else if (id == 2) {
                Utils.closeDialog();
                setRealDialog();
            } else if (id == 3) {
                Utils.closeDialog();
                setLoginDialog();
            } else {
                String result = (String) msg.obj;
                // "1" moves on to the real-name check, reusing this handler, and "2" asks the user
                // to log in.
                if (result.equals("1")) {
                    new IsAccountRealTask(mContext, handler).execute();
                } else if (result.equals("2")) {
                    Utils.closeDialog();
                    setLoginDialog();
                }
            }
        }

    };

    /**
     * The layout must be set before init looks up views, and setListener needs the views from
     * init. The receiver is registered here and removed in onDestroy, so broadcasts still arrive
     * while this screen is paused behind another.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_my_main);
        mContext = this;
        init();
        setListener();
        registerReceiver();
    }

    private void init() {
        mLeftLayout = (RelativeLayout) findViewById(R.id.cs_mymain_left);
        mRightLayout = (RelativeLayout) findViewById(R.id.cs_mymain_right);
        mPoints = (ImageView) findViewById(R.id.cs_bar_news_one);
        mTradeLayout = (LinearLayout) findViewById(R.id.cs_my_trade);
        mInvateLayout = (RelativeLayout) findViewById(R.id.cs_main_invate);
        mTotalLabel = (TextView) findViewById(R.id.cs_main_totalvalue);
        mTodayLabel = (TextView) findViewById(R.id.cs_main_todayvalue);
        mAddlabel = (TextView) findViewById(R.id.cs_main_addvalue);
        mRanklabel = (TextView) findViewById(R.id.cs_main_rank);
        mRecommendLayout = (LinearLayout) findViewById(R.id.cs_my_recommend);
        mNomalBar = (ProgressBar) findViewById(R.id.cs_mymain_progress);
        mNowBar = (ProgressBar) findViewById(R.id.cs_mymain_progress1);
        mAlreadyLayout = (LinearLayout) findViewById(R.id.cs_main_already);
        mAllLayout = (LinearLayout) findViewById(R.id.cs_main_all);
        mPayLayout = (LinearLayout) findViewById(R.id.cs_my_pay);
        mGainLayout = (LinearLayout) findViewById(R.id.cs_my_gain);
        mVouchersLayout = (LinearLayout) findViewById(R.id.cs_my_vouchers);
        mWeChatLayout = (LinearLayout) findViewById(R.id.cs_my_wechat);
        mCommissionLayout = (LinearLayout) findViewById(R.id.cs_my_commission);
        mWelfareLayout = (LinearLayout) findViewById(R.id.cs_my_welfare);
    }

    /**
     * False shows the idle bar, which is clickable, and true shows the busy bar and starts
     * loading. MyAccountTask switches back to idle when it finishes.
     */
    private void setProgress(boolean flag) {
        if (!flag) {
            mNomalBar.setVisibility(View.VISIBLE);
            mNowBar.setVisibility(View.GONE);
        } else {
            mNomalBar.setVisibility(View.GONE);
            mNowBar.setVisibility(View.VISIBLE);
            setDate();
        }
    }

    /**
     * With no network, it returns to the idle bar so the user can tap to try again.
     */
    private void setDate() {
        if (HttpUtil.netWorkStatus(mContext)) {
            new MyAccountTask().execute();
        } else {
            mNomalBar.setVisibility(View.VISIBLE);
            mNowBar.setVisibility(View.GONE);
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }
    }

    /**
     * Sets the target number and a 1500 ms duration before starting the count-up.
     */
    private void setMoneyAnim(RiseNumberTextView view, float money) {
        view.withNumber(money);
        view.setDuration(1500);
        view.start();
    }

    /**
     * Starts the pay/gain chain with the stored user number. The loading dialog opened here is
     * closed by whichever handler, receiver or CheckPass step ends the chain.
     */
    private void setDate2() {
        if (HttpUtil.netWorkStatus(mContext)) {
            Utils.dialogLoad(mContext, "正在加载中");
            new IsLoginTask(HttpPostDate.checkIsLogin(ShareHelper.getUserNumShared(mContext)), mContext, handler)
                    .execute();
        } else {
            Utils.showToast(mContext, "网络未连接，请链接网络");
        }

    }

    /**
     * The three actions match the "jump" extras that setRealDialog, setLoginDialog and
     * setPassDialog pass to the screens they open.
     */
    protected void registerReceiver() {
        manager = LocalBroadcastManager.getInstance(this);
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.buy.real");
        mIntentFilter.addAction("com.buy.login");
        mIntentFilter.addAction("com.buy.pass");
        mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // After the real-name step, the same pay-or-password choice as the handler's
                // bank-card branch is made.
                if (action.equals("com.buy.real")) {
                    if (flag) {
                        Utils.closeDialog();
                        Intent intent1 = new Intent(mContext, CsMyAccountRemainPayActivity.class);
                        startActivity(intent1);
                    } else {
                        new CheckPass(HttpPostDate.tradePass_check("3", null)).execute();
                    }
                } else if (action.equals("com.buy.login")) {
                    Utils.dialogLoad(mContext, "正在加载中");
                    new IsAccountRealTask(mContext, handler).execute();
                } else if (action.equals("com.buy.pass")) {
                    Utils.closeDialog();
                    Intent intent1 = new Intent(context, CsMyAccountRemainGainActivity.class);
                    // mAddlabel holds the balance written by MyAccountTask, or dashes when it has
                    // none, taken as 0. The amount is balance times 100 minus 200, floored at
                    // zero: "5.00" gives 500 - 200 = 300.0, while "1.5" gives 150 - 200 = -50,
                    // which sends "0.0". CheckPass repeats this formula, so keep both in step.
                    String balance = mAddlabel.getText().toString();
                    double n = (balance.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(balance) : 0) * 100 - 200;
                    if (n > 0) {
                        intent1.putExtra("gain_money", Utils.getParseMoney(n + ""));
                        startActivity(intent1);
                    } else {
                        intent1.putExtra("gain_money", Utils.getParseMoney("0.0"));
                        startActivity(intent1);
                    }
                }

            }
        };
        // LocalBroadcastManager only delivers broadcasts sent within this app's process.
        manager.registerReceiver(mReceiver, mIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before registerReceiver has run.
        if (manager != null) {
            manager.unregisterReceiver(mReceiver);
        }
    }

    /**
     * Posts the JSON built by HttpPostDate.tradePass_check to CS_TRADE_PASS, then reads the
     * success field of the ResultInfo reply.
     */
    class CheckPass extends BaseTask1 {
        public CheckPass(JSONObject lists) {
            super(true, mContext, Contants.CS_TRADE_PASS, lists, "POST");
        }

        @Override
        protected void getData(String result, int resultOk) {
            // Closed first, so every outcome clears the loading dialog from setDate2.
            Utils.closeDialog();
            if (resultOk == RESULT_OK) {
                if (result != null) {
                    String success = JsonTools.jsonObj(result, ResultInfo.class).success;
                    // "2" means no trade password is set. Asked without a password, "0" means one
                    // is set. Any other value only closes the loading dialog.
                    if (success.equals("2")) {
                        setPassDialog();
                    } else if (success.equals("0")) {
                        // Uses the same balance-to-gain formula as the "com.buy.pass" branch of
                        // the receiver.
                        intent = new Intent(mContext, CsMyAccountRemainGainActivity.class);
                        String balance = mAddlabel.getText().toString();
                        double n = (balance.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(balance) : 0) * 100 - 200;
                        if (n > 0) {
                            intent.putExtra("gain_money", Utils.getParseMoney(n + ""));
                            startActivity(intent);
                        } else {
                            intent.putExtra("gain_money", Utils.getParseMoney("0.0"));
                            startActivity(intent);
                        }

                    }
                }
            } else {
                // A failed request only shows a toast, with the dialog already closed above.
                Utils.showToast(mContext, "网络异常，请重新尝试");
            }

        }
    }

    /**
     * The dialog is shown before its window content is replaced. The real_dialog layout is reused
     * with its title text changed to ask for a trade password.
     */
    public void setPassDialog() {
        myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.real_dialog, null);
        ((TextView) view.findViewById(R.id.cs_real_title)).setText("您还未设置“交易密码”，请先进行设置");
        myDialog.getWindow().setContentView(view);
        myDialog.getWindow().findViewById(R.id.cs_real_dialog_know).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(mContext, CsMyAccountTradeActivity.class);
                // "jump" names the receiver action that sends a user who has just set a password
                // straight to the gain screen.
                intent.putExtra("pass", "1");
                intent.putExtra("jump", "com.buy.pass");
                startActivity(intent);

            }
        });
    }

    /**
     * Uses real_dialog unchanged. Its button opens the real-name screen with a bank extra and the
     * "com.buy.real" action for resuming.
     */
    private void setRealDialog() {
        myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.real_dialog);
        myDialog.getWindow().findViewById(R.id.cs_real_dialog_know).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(mContext, CsMyRealNameActivity.class);
                intent.putExtra("bank", "1");
                intent.putExtra("jump", "com.buy.real");
                startActivity(intent);
            }
        });
    }

    /**
     * Uses a local dialog, not the shared field. Back presses and outside touches cannot cancel
     * it, so only its button closes it.
     */
    public void setLoginDialog() {
        final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.setTitle("提示");
        myDialog.getWindow().setContentView(R.layout.login_dialog);
        myDialog.getWindow().findViewById(R.id.cs_login_dialog_know).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(mContext, CsLoginActivity.class);
                // "com.buy.login" makes the receiver rerun the real-name check after login.
                intent.putExtra("jump", "com.buy.login");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The idle bar is clickable too, so tapping it loads the account figures.
     */
    private void setListener() {
        mTradeLayout.setOnClickListener(this);
        mLeftLayout.setOnClickListener(this);
        mRightLayout.setOnClickListener(this);
        mRecommendLayout.setOnClickListener(this);
        mNomalBar.setOnClickListener(this);
        mInvateLayout.setOnClickListener(this);
        mAlreadyLayout.setOnClickListener(this);
        mAllLayout.setOnClickListener(this);
        mPayLayout.setOnClickListener(this);
        mGainLayout.setOnClickListener(this);
        mVouchersLayout.setOnClickListener(this);
        mWeChatLayout.setOnClickListener(this);
        mCommissionLayout.setOnClickListener(this);
        mWelfareLayout.setOnClickListener(this);
    }

    /**
     * Reloads figures only while the static Contants.my_flag is true. The trade, account, purse,
     * recommend and news entries clear it before leaving, so coming back from them does not reload
     * unless other code sets it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Contants.my_flag) {
            setProgress(true);
        }
    }

    public void onClick(View v) {
        clickedId = v.getId();
        if (clickedId == R.id.cs_my_trade) {
            Contants.my_flag = false;
            Intent intent = new Intent(this, CsTradeRecordActivity.class);
            startActivity(intent);
        } else if (clickedId == R.id.cs_mymain_left) {
            Intent intent = new Intent(this, CsMyAccountActivity.class);
            Contants.my_flag = false;
            startActivity(intent);
        } else if (clickedId == R.id.cs_main_invate) {
            Contants.my_flag = false;
            Intent intent = new Intent(this, CsMyPurseActivity.class);
            // Passes the displayed balance text as-is, which may be dashes.
            intent.putExtra("purse", mAddlabel.getText().toString());
            startActivity(intent);
        } else if (clickedId == R.id.cs_my_recommend) {
            Contants.my_flag = false;
            Intent intent = new Intent(mContext, CsMyRecommendActivity.class);
            startActivity(intent);
        } else if (clickedId == R.id.cs_mymain_right) {
            Contants.my_flag = false;
            Intent intent = new Intent(mContext, CsNewsActivity.class);
            startActivity(intent);
            // Hides the news dot as the news screen opens.
            mPoints.setVisibility(View.GONE);
        } else if (clickedId == R.id.cs_mymain_progress) {
            setProgress(true);
        } else if (clickedId == R.id.cs_main_already) {
            Intent intent = new Intent(mContext, CsMyAccountAlreadyBuyActivity.class);
            startActivity(intent);
        } else if (clickedId == R.id.cs_main_all) {
            Intent intent = new Intent(mContext, CsMyAccountAllInvateActivity.class);
            startActivity(intent);
        } else if (clickedId == R.id.cs_my_gain) {
            // Gain and pay run the same chain from setDate2, and flag alone picks where it ends.
            flag = false;
            setDate2();
        } else if (clickedId == R.id.cs_my_pay) {
            flag = true;
            setDate2();
        } else if (clickedId == R.id.cs_my_vouchers) {
            Intent intent = new Intent(mContext, CsVouchersActivity.class);
            startActivity(intent);
        } else if (clickedId == R.id.cs_my_wechat) {
            Intent intent = new Intent(mContext, CsWeChatActivity.class);
            startActivity(intent);
        } else if (clickedId == R.id.cs_my_commission) {
            Intent intent = new Intent(mContext, CsCommissionActivity.class);
            startActivity(intent);
        } else if (clickedId == R.id.cs_my_welfare) {
            Intent intent = new Intent(mContext, WebActivity.class);
            // Contants.CS_WELFARE is passed under "deal" for WebActivity to load.
            intent.putExtra("deal", Contants.CS_WELFARE);
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        checkedBack();
    }

    /**
     * Two presses within 3000 ms quit. For example, a press at 10000 shows the toast and a press
     * at 12000 quits. A press at 14000 instead would show the toast again and restart the window.
     */
    private void checkedBack() {
        if ((System.currentTimeMillis() - mFirstClickTime) > 3000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mFirstClickTime = System.currentTimeMillis();
        } else {
            goBack();
        }
    }

    private void goBack() {
        // Finishes every activity tracked by ActivityStack, not just this one.
        ActivityStack.getInstance().finishAllActivity();
    }

    /**
     * Posts with no body to MIAN_ACCOUNT1 and fills the four figure labels from a CsMyAccountInfo.
     */
    class MyAccountTask extends BaseTask1 {
        public MyAccountTask() {
            super(true, mContext, Contants.MIAN_ACCOUNT1, null, "POST");
        }

        @Override
        protected void getData(String result, int resultOk) {
            // The idle bar comes back first, whatever the result.
            setProgress(false);
            if (resultOk == RESULT_OK) {
                if (result != null) {
                    // A reply under 20 characters is not parsed as account data. The shared login
                    // dialog is shown when the stored user id is 0 or more.
                    if (result.length() < 20) {
                        if (ShareHelper.getUserId(mContext) >= 0) {
                            new LoginDialog(mContext).setLoginDialog();
                        }

                    } else {
                        CsMyAccountInfo info = JsonTools.jsonObj(result, CsMyAccountInfo.class);
                        mTotalLabel.setText(info.getField_totalcapital());
                        mTodayLabel.setText(info.getField_capital());
                        // mAddlabel holds the balance that the gain formula and the purse entry
                        // read.
                        mAddlabel.setText(info.getFiled_balance());
                        mRanklabel.setText(info.getField_accuin());
                        // News is checked only after the account data has loaded.
                        if (HttpUtil.netWorkStatus(mContext)) {
                            new NewDataTask().execute();
                        } else {
                            Utils.showToast(mContext, "网络未连接,请链接网络");
                        }
                    }
                } else {
                    // A null body with an OK status shows dashes, which the gain formula then
                    // treats as a balance of 0.
                    mTotalLabel.setText("-----");
                    mTodayLabel.setText("----");
                    mAddlabel.setText("----");
                    mRanklabel.setText("----");
                }
            } else {
                Utils.showToast(mContext, "网络异常，与服务器链接失败");
            }

        }
    }

    /**
     * Fetches the product news list with GET and updates the news dot on the title bar.
     */
    class NewDataTask extends BaseTask {
        public NewDataTask() {
            super(mContext, Contants.GET_NEWS_PRODUCT, null, "GET");
        }

        @Override
        protected void getData(String result, int resultOk) {
            if (resultOk == RESULT_OK) {
                List<ADNewsInfo> lists = JsonTools.getNewsFromJSon(result);
                if (lists != null) {
                    // The dot needs a stored count above 0 and a longer list. For example, stored
                    // 5 and 7 items shows the dot and stores 7. Stored 0 hides the dot and stores
                    // nothing.
                    int num = ShareHelper.getCheckNews(mContext);
                    if (num > 0 && lists.size() > num) {
                        mPoints.setVisibility(View.VISIBLE);
                        ShareHelper.setCheckNews(mContext, lists.size());
                    } else {
                        mPoints.setVisibility(View.GONE);
                    }
                }
            } else {
                // A failed request hides the dot.
                mPoints.setVisibility(View.GONE);
            }
        }
    }

}
