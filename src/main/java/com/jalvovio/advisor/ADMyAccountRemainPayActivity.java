/*
 * Takes a top-up amount, checks login, then checks the account's real-name and bank-card state
 * through background tasks, and finally builds a lianlian OrderInfo for ADPayServerTask. A click
 * on the buy label validates the amount and starts IsLoginTask. Its reply reaches the shared
 * handler, where result "1" starts IsAccountRealTask through setDate. That task's reply comes back
 * to the same handler under what 1, 2 or 3. A TextWatcher keeps the amount field to at most two
 * decimals and no leading zero before a digit.
 */
package com.jalvovio.advisor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.bean.OrderInfo;
import com.jalvovio.custom.CsPayLimitActivity;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.ADPayServerTask;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.htpp.IsLoginTask;
import com.jalvovio.util.CustomEditText;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

public class ADMyAccountRemainPayActivity extends BaseActivityAd implements View.OnClickListener {

    public static final boolean needLogin = true;
    private Context mContext;
    private Intent intent;
    private RelativeLayout mRightLayout;
    private CustomEditText mMoneyLabel; // 金额
    private TextView mBuyLabel; // 购买
    private RadioButton mUpacpRadio;
    int viewId;
    private Dialog dialog;

    private int uid;
    /**
     * Set from the field text on each valid buy click and read later by the handler when the order
     * is built, so it holds the value from the click that started the current flow.
     */
    private String amount;
    private String title;
    private String createdTime;

    private String order_no;

    private String order_id;

    private boolean is_preauth = false;
    private String sessionId;
    private String sessionName;
    private String cardNum;
    private String token;
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_my_account_remain_pay);

        mContext = this;
        initActionBarWithTitle("充值");

        init();
        setListener();
    }

    private void init() {
        mRightLayout = (RelativeLayout) findViewById(R.id.ad_remain_pay_right_layout);
        mMoneyLabel = (CustomEditText) findViewById(R.id.ad_remain_pay_money);
        mBuyLabel = (TextView) findViewById(R.id.ad_remain_pay_buy);
        mUpacpRadio = (RadioButton) findViewById(R.id.ad_remain_pay_radio);
    }

    /**
     * Called from the handler once IsLoginTask reports "1", so the loading dialog from onClick is
     * still up while the real-name task runs.
     */
    private void setDate() {
        if (HttpUtil.netWorkStatus(mContext)) {
            new IsAccountRealTask(this, handler).execute();
        } else {
            Utils.showToast(mContext, "网络未连接，请链接网络");
        }
    }

    /**
     * Receives the replies of both IsLoginTask and IsAccountRealTask, told apart by msg.what; any
     * what other than 1, 2 or 3 is read as the login result string in msg.obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String info = (String) msg.obj;
                    // The task signals a connection failure by passing this exact text in place of
                    // account data.
                    if (info.equals("与服务器连接失败，请稍后再试")) {
                        Utils.closeDialog();
                        Utils.showToast(mContext, "与服务器连接失败，请重试");
                    } else {
                        // Otherwise info is ';'-separated: field 0 is the real user, field 1 the
                        // real card, field 2 the bank card or the text "null", and field 3 the
                        // bank type, read only when field 2 is not "null". For example "a;b;null"
                        // stops at the real-name dialog, while "a;b;c;d" stores c and d and goes
                        // on to payment.
                        ShareHelper.setRealuser(mContext, info.split(";")[0]);
                        ShareHelper.setRealCard(mContext, info.split(";")[1]);
                        ShareHelper.setUserRealName(mContext, true);

                        if (info.split(";")[2].equals("null")) {
                            Utils.closeDialog();
                            Utils.setRealDialog(mContext);
                        } else {
                            ShareHelper.setUserBankCard(mContext,
                                    info.split(";")[2]);
                            ShareHelper.setUserBankType(mContext,
                                    info.split(";")[3]);

                            // The order takes the amount from the click, passed through
                            // Utils.setMoneyParse, and the bank card stored just above.
                            Utils.closeDialog();
                            /** 连连支付 **/
                            OrderInfo info1 = new OrderInfo(ShareHelper.getUserId(mContext), ""
                                    + Utils.setMoneyParse(amount),
                                    "充值", "1", "lianlian", "0", "0",
                                    "0", "0", "0", ShareHelper.getUserBankCard(mContext));
                            new ADPayServerTask(mContext,
                                    ADMyAccountRemainPayActivity.this, info1);

                        }

                    }
                    break;
                // Both remaining cases end the flow after closing the loading dialog: what 2 shows
                // the real-name dialog and what 3 the login dialog.
                case 2:
                    Utils.closeDialog();
                    Utils.setRealDialog(mContext);
                    break;
                case 3:
                    Utils.closeDialog();
                    Utils.setADLoginDialog(mContext);
                    break;
                default:
                    String result = (String) msg.obj;
                    // Login reply: "1" continues to the real-name check on this same handler, "2"
                    // asks the user to log in, and any other value does nothing.
                    if (result.equals("1")) {
                        setDate();
                    } else if (result.equals("2")) {
                        Utils.closeDialog();
                        Utils.setADLoginDialog(mContext);
                    }
                    break;
            }
        }
    };

    private void setListener() {
        mBuyLabel.setOnClickListener(this);
        mRightLayout.setOnClickListener(this);
        mMoneyLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // Each change is corrected in place, and setText re-enters this watcher with the
                // corrected text, which then passes the checks. Example "12.345": indexOf(".") is
                // 2 and 6-1-2 = 3 > 2, so it becomes "12.34" with the cursor at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mMoneyLabel.setText(s);
                        mMoneyLabel.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mMoneyLabel.setText(s);
                    mMoneyLabel.setSelection(2);
                }

                // A leading zero may be followed only by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mMoneyLabel.setText(s.subSequence(0, 1));
                        mMoneyLabel.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        viewId = v.getId();
        // The buy label only proceeds with the payment radio checked; the right layout opens
        // CsPayLimitActivity instead.
        if (viewId == R.id.ad_remain_pay_buy) {
            if (mUpacpRadio.isChecked()) {
                amount = mMoneyLabel.getText().toString();
                // Empty input and the exact strings "0", "0.", "0.0" and "0.00" are refused. The
                // watcher above has already limited the decimals.
                if (!TextUtils.isEmpty(amount)
                        && !TextUtils.equals(amount, "0")
                        && !TextUtils.equals(amount, "0.")
                        && !TextUtils.equals(amount, "0.0")
                        && !TextUtils.equals(amount, "0.00")) {
                    if (!HttpUtil
                            .netWorkStatus(mContext)) {
                        Utils.showToast(mContext, "网络未连接,请链接网络");
                    } else {
                        // This dialog stays up across both tasks until a handler branch closes it.
                        Utils.dialogLoad(mContext, "正在加载中");
                        new IsLoginTask(HttpPostDate
                                .checkIsLogin(ShareHelper
                                        .getUserNumShared(mContext)),
                                mContext, handler).execute();
                    }
                } else {
                    Utils.showToast(mContext, "充值金额格式不正确");
                }
            } else {
                Utils.showToast(mContext, "请选择支付的方式");
            }

        } else if (viewId == R.id.ad_remain_pay_right_layout) {
            Intent intent = new Intent(mContext, CsPayLimitActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared loading dialog and, if it is showing, the dialog field, so neither
        // stays open after the activity is destroyed.
        Utils.closeDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
