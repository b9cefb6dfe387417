/*
 * Shows the signed-in user's unpaid orders in a pull-to-refresh list and sends a tapped order on
 * to a detail or purchase screen. TradeTask fetches the list for the cached user id, refills the
 * shared tradeInfos list in place and broadcasts whether any orders exist; onResume,
 * pull-to-refresh and the loader's retry all start it. A tap copies the order's fields into
 * instance fields, which the later asynchronous steps read instead of the order itself. Orders of
 * product type 私募类产品 open a detail screen at once. Other orders go through IsAccountRealTask and
 * the handler when cached real-name or bank-card data is missing, or through the IsAvailable
 * coupon check otherwise, and both end on the purchase screen.
 */
package com.jalvovio.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvovio.adapter.NoPayAdapter;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsCouponIsVoidsInfo;
import com.jalvovio.bean.CsNoPayInfo;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.LoginDialog;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.LoadingPreView;
import com.jalvovio.widget.RefreshListView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 待支付
 */
public class CsMyNoPayFragment extends Fragment implements View.OnClickListener{
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    private static final int REQUEST_CODE_PAYMENT1 = 1;
    private RefreshListView mListView;
    private TextView mBuyLabel;
    private NoPayAdapter mAdapter;
    /**
     * Backs the adapter for the fragment's whole life; it is refilled in place, so the adapter
     * never needs a new list.
     */
    private List<CsNoPayInfo> tradeInfos;
    private Context mContext;//上下文
    private Activity mActivity;
    private final String mMode = "00";
    private SimpleDateFormat sdf;//交易时间格式化
    private String order_id;//订单ID
    private String subject;//标题
    /**
     * money is the order total cut to whole units, money1 is money times 100, and money2 is the
     * coupon-adjusted figure that IsAvailable sets.
     */
    private int money,money1,money2;//支付金额
    private String amount;//支付金额（元），含角分
    private LoadingPreView loadingPreView;
    /**
     * Index into tradeInfos, one less than the list row that was tapped.
     */
    int position;//记录点击位置
    private String status;//订单状态
    private String voucher_img;
    private String status2;
    private int field_oli_money;
    private String field_deadlines;
    private String field_preferential_type;//优惠劵类型
    private String field_preferential_code;
    private ScrollView mNorecordLayout;
    private String mAgreement;
    private String mAgreement1;
    /**
     * The order last tapped. The account and coupon tasks read fields copied from it when they
     * answer, so a second tap before then changes what they send on.
     */
    private CsNoPayInfo info;
    private String mCode;
    private String mUnit;//单位
    private String mTips;//提示
    private String mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs_no_pay,null);

        // Both fields hold the same host activity and stay null until the view is created, so
        // every method here needs onCreateView to have run first.
        mContext = getActivity();
        mActivity=getActivity();
        init(view);
        setListener();
        return view;
    }

    public void init(View view){
        mListView = (RefreshListView)view.findViewById(R.id.cs_no_pay_listview);
        loadingPreView=(LoadingPreView)view.findViewById(R.id.loading_preview_project);
        mBuyLabel=(TextView)view.findViewById(R.id.cs_no_manager_buy);
        mNorecordLayout=(ScrollView)view.findViewById(R.id.cs_no_pay_layout);
        tradeInfos = new ArrayList<>();
        //刷新数据
        mListView.setonRefreshListener(new RefreshListView.OnUpdateListListener() {

            @Override
            public void onRefresh() {
                // Offline, the refresh is ended at once so the list leaves its refreshing state.
                if (HttpUtil.netWorkStatus(mContext)) {
                    new TradeTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest(); //集合
                } else {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        loadingPreView.setOnRetryClickListener(new LoadingPreView.OnRetryClickListener() {

            @Override
            public void onRetryClickListener(View v) {
                // A retry sends the same request but does not switch views itself; TradeTask's
                // success path swaps the loader for the list.
                if (HttpUtil.netWorkStatus(mContext)) {
                    new TradeTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest(); //集合
                } else {
                    Utils.showToast(mContext, "网络不给力");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on resume only while this shared flag is set; otherwise the rows
        // already shown stay.
        if(Contants.manager_isNoPay){
            setDate();
        }
    }

    /**
     * 加载待支付列表
     */
    private void setDate() {

        // The list and the empty layout are hidden behind the loader until TradeTask answers.
        // Offline, only a toast appears and the views keep their state.
        if (HttpUtil.netWorkStatus(mContext)) {
            mListView.setVisibility(View.GONE);
            mNorecordLayout.setVisibility(View.GONE);
            loadingPreView.setVisibility(View.VISIBLE);
            new TradeTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest(); //集合
        } else {
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }

    }

    private void setListener(){
        mBuyLabel.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Subtracting one maps list row 1 to tradeInfos index 0.
                position = arg2 - 1;
                info = tradeInfos.get(position);
                // The cast truncates toward zero, so a total of "1999.99" becomes 1999; the pay
                // screen gets the exact total, "1999.99" (and "2000.00" as "2000"). A null or
                // non-numeric total throws here before any screen opens.
                money=(int)Float.parseFloat(info.getCommerce_total());
                amount = new BigDecimal(info.getCommerce_total()).stripTrailingZeros().toPlainString();
                order_id = info.getOrder_id();
                subject = info.getTitle();
                status = info.getStatus();
                voucher_img = info.getField_voucher_img();
                field_preferential_code=info.getField_preferential_code();
                field_preferential_type=info.getField_preferential_type();
                field_deadlines=info.getField_deadlines();
                field_oli_money=(int)Float.parseFloat(info.getField_oli_money());
                status2 = info.getStatus2();
                mTips=info.getField_tips();
                // Concatenating with "" turns a missing key into the text "null" rather than a
                // null reference. The same holds for the type and both agreement values below.
                mUnit = info.getMapForCard().get("unit")+"";
                mType=info.getMapForCard().get("type")+"";
                mAgreement=info.getAgreements().get("《TRUE RETAINER AGREEMENT》")+"";
                mAgreement1=info.getAgreements().get("《TRUE RETAINER AGREEMENT1》")+"";
                // With money 1999 this gives money1 = 199900, the scale at which IsAvailable
                // subtracts the coupon.
                money1= money*100;

                // A null product type throws here. Orders of this type skip the account and coupon
                // checks and pass the total through Utils.getParseMoney1.
                if(info. getField_products_type().equals("私募类产品")){
                    Intent intent = new Intent(mContext, CsBookDetailActivity.class);
                    intent.putExtra("mTitle", subject);
                    intent.putExtra("money", Utils.getParseMoney1(info.getCommerce_total()));
                    intent.putExtra("status", status);
                    intent.putExtra("status2", status2);
                    intent.putExtra("voucher_img", voucher_img);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("intenttype", "5");
                    intent.putExtra("unit", mUnit);
                    startActivity(intent);
                }else{
                    // The loading dialog opened here is closed by Utils.closeDialog at the start
                    // of whichever answer arrives, in the handler or in IsAvailable.
                    if (HttpUtil.netWorkStatus(mContext)) {
                        Utils.dialogLoad(mContext, "正在加载中");
                        setAccountDate();
                    } else {
                        Utils.showToast(mContext, "网络未连接，请连接网络");
                    }
                }
            }
        });
    }

    /**
     * 点击进去账户后判断是否绑定银行卡
     */
    private void setAccountDate() {

        //如果缓存有银行卡和真实姓名则校验优惠券，否则重新获取实名和银行卡信息
        if(ShareHelper.getRealuser(mContext) == null||ShareHelper.getRealCard(mContext)==null||!ShareHelper.getUserRealName(mContext) || ShareHelper.getUserBankCard(mContext) == null) {
            // If any of the four cached account values is missing, or the real-name flag is false,
            // the account is fetched again and the result arrives in the handler. Otherwise the
            // order's coupon is checked.
            new IsAccountRealTask(mContext, handler).execute();
        } else {
            // Sends the cached user id with the tapped order's coupon code.
            new IsAvailable(HttpPostDate.setAvailable(ShareHelper.getUserId(mContext), field_preferential_code)).execute();
        }
    }

    /**
     * 绑定银行卡
     */
    private void setCardDialog() {

        // The dialog cannot be dismissed with the back key, so its one button, which opens the
        // bank-binding screen, is the only way out.
        final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.setTitle("提示");
        myDialog.getWindow().setContentView(R.layout.login_dialog);
        TextView title = (TextView) myDialog.getWindow().findViewById(R.id.cs_login_dialog_title);
        title.setText("您还没有绑定银行卡，请进行绑定");
        TextView kownLabel = (TextView) myDialog.getWindow().findViewById(R.id.cs_login_dialog_know);
        kownLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(mContext, CsMyBoundBankActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
    public void setAdapter(){
        // The first call wraps tradeInfos in a new adapter. Later calls only notify, because the
        // adapter already holds the list that TradeTask refilled.
        if (null == mAdapter){
            mAdapter = new NoPayAdapter(mActivity,mContext,tradeInfos);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    int viewId;
    @Override
    public void onClick(View v) {
        // The left-layout id finishes the host activity. Both buy ids open the product screen with
        // home_click "1".
        viewId=v.getId();
        if (viewId==R.id.cs_left_layout){
            mActivity.finish();
        }else if(viewId==R.id.cs_trade_buy){
            Intent intent = new Intent(mContext, CsHomePdtActivity.class);
            intent.putExtra("home_click","1");
            startActivity(intent);
        }else if(viewId==R.id.cs_no_manager_buy){
            Intent intent = new Intent(mContext, CsHomePdtActivity.class);
            intent.putExtra("home_click","1");
            startActivity(intent);
        }
    }

    /**
     * 获取待支付订单列表
     */
    public class TradeTask extends BaseTask1{

        public TradeTask(JSONObject lists) {
            // Posts the user-id request to the unpaid-order address. BaseTask1 calls getData with
            // the response text and a result code.
            super(true,mContext,com.jalvovio.bean.Contants.CS_NO_PAY,lists,"POST");
        }

        @Override
        protected void getData(String result, int resultOk) {
            // Closes any loading dialog opened before the request, whatever the outcome.
            Utils.closeDialog();
            if (resultOk == RESULT_OK){
                mListView.onRefreshComplete();
                if (null != result){
                    // On success with a body, the loader gives way to the list before the contents
                    // are checked, so the first load always leaves the loader.
                    if (mListView.getVisibility() != View.VISIBLE){
                        mListView.setVisibility(View.VISIBLE);
                        mNorecordLayout.setVisibility(View.GONE);
                        loadingPreView.setVisibility(View.GONE);
                    }
                    List<CsNoPayInfo> lists = JsonTools.jsonArray(result,CsNoPayInfo.class);
                    // A non-empty list broadcasts "com.no.pay.show"; an empty or unparsable one
                    // shows the no-record layout and broadcasts "com.no.pay.hide".
                    if (null != lists && lists.size() > 0){
                        mNorecordLayout.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.no.pay.show"));
                        // Clearing and adding in place keeps the same list object the adapter
                        // holds.
                        tradeInfos.clear();
                        tradeInfos.addAll(lists);
                        setAdapter();
                    } else {
                        // tradeInfos is not cleared here, so the earlier rows stay in memory
                        // behind the hidden list.
                        mNorecordLayout.setVisibility(View.VISIBLE);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.no.pay.hide"));
                        mListView.setVisibility(View.GONE);
                    }
                }
            } else if (resultOk == RESULT_RETRY){
                // A result of 16: the server no longer accepts the session, so the same request
                // would be refused again; the user is asked to log in.
                mListView.onRefreshComplete();
                new LoginDialog(mContext).setLoginDialog();
            } else {
                // Views and toasts are skipped once the host activity is finishing. A loader still
                // shown (first load) stays and turns into its retry.
                mListView.onRefreshComplete();
                if (!mActivity.isFinishing()){
                    mNorecordLayout.setVisibility(View.GONE);
                    Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
                }
            }
        }

    }

    class PayTask extends BaseTask1{

        public PayTask(JSONObject lists) {
            // order_id is read when the task is built, so it must already hold the tapped order's
            // id.
            super(true,mContext,com.jalvovio.bean.Contants.GET_ORDER_pay+order_id,lists,"PUT");
        }

        @Override
        protected void getData(String result, int resultOk) {
            Utils.closeDialog();
            if (resultOk == RESULT_OK){
                if (null != result){
                    // After a successful PUT the unpaid list is fetched again, so it reflects the
                    // order's new state.
                    new TradeTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest(); //集合
                }
            } else {
                // Every result other than success, the login-retry code included, ends in this
                // same toast.
                Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
            }
        }
    }

    /**
     * 获取当前时间
     */
    private String getPayTime() {
        // Two digits each for month, day, hour, minute and second give ten characters with no
        // year.
        sdf = new SimpleDateFormat("MMddHHmmss");
        String time = sdf.format(new Date());
        return time;
    }

    AlertDialog myDialog;
    /**
     * 实名认证提示
     */
    private void setRealDialog() {

        // Kept in a field so the button's listener can dismiss it. Touches outside are ignored,
        // but the back key can still cancel it.
        myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.real_dialog);
        myDialog.getWindow().findViewById(R.id.cs_real_dialog_know).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(mContext, CsMyRealNameActivity.class);
                intent.putExtra("bank", "1");
                startActivity(intent);
            }
        });
    }

    private Dialog dialog;

    public class IsAvailable extends BaseTask1 {

        public IsAvailable(JSONObject jsonObject) {
            // Posts the user id and coupon code. The answer's success code decides how money2 is
            // worked out before the purchase screen opens.
            super(true, mContext, com.jalvovio.bean.Contants.CS_COUPONISVOIDS, jsonObject, "POST");
        }
        @Override
        protected void getData(String result, int resultOk) {
            Utils.closeDialog();
            if (resultOk == RESULT_OK) {
                if (result != null) {
                    CsCouponIsVoidsInfo info = JsonTools.jsonObj(result, CsCouponIsVoidsInfo.class);
                    mCode=info.getSuccess().getCode();
                    // Code "1" with coupon type "1", or code "2", keeps money2 at the whole total.
                    // Any other code or type leaves money2 at its value from an earlier tap.
                    if (mCode.equals("1")) {
                        if (field_preferential_type.equals("1")) {
                            money2 = money;
                        } else if (field_preferential_type.equals("2")) {
                            // Example: money 1999 gives money1 199900, and a coupon amount of 500
                            // gives (199900 - 500) / 100 = 1994, since integer division drops the
                            // remainder.
                            money2 = (money1 - field_oli_money) / 100;
                        }
                    } else if (mCode.equals("2")) {
                        money2 = money;
                    }
                    // The purchase screen opens for every success code, with the coupon code, type
                    // and amount passed through unchanged.
                    Intent intent = new Intent(mContext, CsPdtBuy2Activity.class);
                    intent.putExtra("amount", amount);
                    intent.putExtra("title", subject);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("couponcode", field_preferential_code);
                    intent.putExtra("coupontype", field_preferential_type);
                    intent.putExtra("couponamount", "" + field_oli_money);
                    intent.putExtra("mDates", field_deadlines);
                    intent.putExtra("flag", "1");
                    intent.putExtra("intenttype", "5");
                    intent.putExtra("tips", mTips);
                    intent.putExtra("mType", mType);
                    intent.putExtra("mAgreement", mAgreement);
                    intent.putExtra("mAgreement1", mAgreement1);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 查看实名认证和银行卡绑定
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 1 carries the account string, what 2 means the real name is not verified yet,
            // and what 3 asks for a login.
            Utils.closeDialog();
            if (msg.what == 1) {
                // The account answer is one ";"-separated string. Fields 0 to 3 are cached as real
                // user, real card, bank card and bank type; a bank card of "null" asks to bind one
                // first. Once cached, the next tap takes the coupon-check path.
                String info = (String) msg.obj;
                ShareHelper.setRealuser(mContext, info.split(";")[0]);
                ShareHelper.setRealCard(mContext, info.split(";")[1]);
                if ("null".equals(info.split(";")[2])) {
                    setCardDialog();
                    return;
                }
                ShareHelper.setUserBankCard(mContext, info.split(";")[2]);
                ShareHelper.setUserBankType(mContext, info.split(";")[3]);
                ShareHelper.setUserRealName(mContext, true);
                // This path opens the purchase screen without the coupon check and without coupon,
                // date, type or agreement extras.
                Intent intent = new Intent(mContext, CsPdtBuy2Activity.class);
                intent.putExtra("amount", amount);
                intent.putExtra("title", subject);
                intent.putExtra("order_id", order_id);
                intent.putExtra("flag", "1");
                intent.putExtra("intenttype", "5");
                intent.putExtra("tips", mTips);
                startActivity(intent);
            } else if (msg.what == 2) {
                // Opens the real-name prompt, whose button leads to the verification screen with
                // bank "1".
                setRealDialog();
            } else if (msg.what == 3) {
                new LoginDialog(mContext).setLoginDialog();
            }
        }
    };
}
