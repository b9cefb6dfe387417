/*
 * Shows a booking form for one product and places the booking through two chained server requests.
 * setData takes the product bean from the application store and fills in its details, the
 * agreement labels, the amount hint and the unit. onResume takes the picked customer from the same
 * store. A tap on the order button checks the typed amount against the minimum and the step, then
 * CartTask posts a quantity. On success, CartTask starts ContactTask, which updates that order
 * with the customer and the booking time. When ContactTask succeeds, a dialog opens; its home
 * button sends a local broadcast and closes the screen.
 */
package com.jalvovio.advisor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.advisor.clean.SortModel;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.OrderCheck;
import com.jalvovio.finance.R;
import com.jalvovio.ui.WebActivity;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, so a single onClick handles every tappable view, dispatching on
 * the view id.
 */
public class ADCustomerInfoActivity extends BaseActivityAd implements View.OnClickListener{

    private Context mContext;
    private TextView mCustomerPhone, mTitle1, mTitle2;
    private TextView mProtocolLabel,mProtocolLabel1,mProtocolLabel2, mProtocolLabel3,mProtocolLabel4, mOrder, mUnit;
    private EditText mAmount, mUserName;
    private CheckBox mCheckBox;
    private ImageView mAddCustomer;//新客户添加
    /**
     * Each array holds one agreement string split on "|||". Index 0 is the label text, and index
     * 1, when present, is passed to WebActivity as the "deal" extra. An array stays null unless
     * the agreement count reaches its position.
     */
    private String[] protocolParts0,protocolParts1,protocolParts2,protocolParts3,protocolParts4;
    public static final boolean needLogin = true;
    AlertDialog myDialog;
    private Intent intent;
    private String result_data;
    private List<SortModel> mTt;

    /**
     * Both are set in onResume from the picked customer, sent with ContactTask, and the name is
     * shown in the confirmation dialog.
     */
    private String username;
    private String userid;
    /**
     * Set from the CartTask reply. The ContactTask constructor appends it to the request URL, so
     * it must be set before that task is built.
     */
    private String order_id;
    private String mCategory;//产品类别
    /**
     * Minimum purchase parsed from the bean. It stays 0 when parsing fails, and the minimum check
     * in onClick then lets any nonzero amount through.
     */
    float start_amount;
    /**
     * Typed amount times 10000, since the field is entered in units of ten thousand. For example,
     * 50 becomes 500000.
     */
    double amountValue;
    double unitPrice;
    /**
     * The ".##" pattern keeps at most two decimals and forces no integer digit. For example, 11.0
     * formats as "11".
     */
    DecimalFormat df = new DecimalFormat(".##");
    private String quantity;

    /**
     * Set once in setData to the time the screen was built, as "yyyy-MM-dd HH:mm", and sent with
     * ContactTask.
     */
    private String field_appointmentdate;
    private String field_contact_id;
    private String field_contact_name;
    private String field_preferential_code;
    private String field_preferential_type;
    private String field_order_oli;
    private String field_oli_money;

    /**
     * Copied from the bean. setParams broadcasts only when it is "1" or "2".
     */
    private String mIntentflag;

    private Bean mBean;
    private String mPrice;
    private String mProduct_id;
    private String mStart_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_customerinfo);
        initActionBarWithTitle("产品预约");

        mContext = this;
        // init must run before setData, because setData writes into the views that init looks up.
        init();
        setData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so a customer found here replaces whatever the name field
        // held.
        mTt = (List<SortModel>) ((MyApplication)this.getApplication()).removeValues("sortmodel");

        // Every entry overwrites the name field, username and userid, so the last entry wins. For
        // example, with [A, B] the field shows B. A null list leaves earlier values as they were
        // and only logs them.
        if (mTt != null) {
            for (int i = 0; i < mTt.size(); i++) {
                initEditText(R.id.ad_customerinfo_username, mTt.get(i).getName());
                username = mTt.get(i).getName();
                userid = mTt.get(i).getContact_id();
            }
        } else {
            Log.e("username", "" + username);
        }
    }

    private void setData() {
        // The product bean is handed over through the application under the key "bean". The
        // add-customer branch in onClick puts it back under the same key before leaving this
        // screen. Without it (e.g. the screen was recreated) there is nothing to book.
        mBean = (Bean) ((MyApplication)this.getApplication()).removeValues("bean");
        if (mBean == null) {
            finish();
            return;
        }
        mIntentflag = mBean.getIntenttype();  //标记从哪个列表进入

        if (mBean != null) {
            initTextView(R.id.android_av_tile, mBean.getCommerce_product_title());
            initTextView(R.id.android_baifeng, mBean.getField_zcgl_expected_earnin());
            initTextView(R.id.android_qixie_mouth, mBean.getField_deadline());
            initTextView(R.id.android_qixie, mBean.getField_issue_expenses());
        }

        // The hint shows the minimum and the step through the Utils money formatters. It uses US
        // dollar wording for the 海外 category and yuan otherwise, for example "X万元起购，Y万元叠加".
        mStart_money = mBean.getField_start_amount();  //起购金额
        mPrice = mBean.getCommerce_price(); //递增金额
        if ("海外".equals(mBean.getField_dproduct_category())) {
            mAmount.setHint(Utils.getParseMoney1(""+mStart_money)+"万美元起购，"+Utils.getParseMoney2(""+mPrice)+"万美元叠加");
        } else {
            mAmount.setHint(Utils.getParseMoney1(""+mStart_money)+"万元起购，"+Utils.getParseMoney2(""+mPrice)+"万元叠加");
        }

        ArrayList<String> mText = new ArrayList<String>();
        if (mBean.getField_agreement().size() > 0){ //将协议内容放入mText
            for (int i=0;i<mBean.getField_agreement().size();i++){
                mText.add(mBean.getField_agreement().get(i));
            }
        }
        // Counts from 1 to 5 each show the checkbox and fill labels in order: label n gets part 0
        // of agreement n. For any other count no branch runs, so the checkbox and labels keep what
        // the layout sets.
        if (mBean.getField_agreement().size() == 1) { //如果只有一个协议
            mCheckBox.setVisibility(View.VISIBLE);
            protocolParts0 = mText.get(0).split("\\|\\|\\|");
            for(int i =0; i<protocolParts0.length; i++) {
                mProtocolLabel.setText(""+protocolParts0[0]);
            }
        } if (mBean.getField_agreement().size() == 2){ //两个协议
            mCheckBox.setVisibility(View.VISIBLE);
            protocolParts0 = mText.get(0).split("\\|\\|\\|");
            for(int i =0; i<protocolParts0.length; i++) {
                mProtocolLabel.setText(""+protocolParts0[0]);
            }

            protocolParts1 = mText.get(1).split("\\|\\|\\|");
            for(int i =0; i<protocolParts1.length; i++) {
                mProtocolLabel1.setText(""+protocolParts1[0]);
            }
        }
        if (mBean.getField_agreement().size() == 3) { //如果只有三个协议
            mCheckBox.setVisibility(View.VISIBLE);
            protocolParts0 = mText.get(0).split("\\|\\|\\|");
            for(int i =0; i<protocolParts0.length; i++) {
                mProtocolLabel.setText(""+protocolParts0[0]);
            }

            protocolParts1 = mText.get(1).split("\\|\\|\\|");
            for(int i =0; i<protocolParts1.length; i++) {
                mProtocolLabel1.setText(""+protocolParts1[0]);
            }

            protocolParts2 = mText.get(2).split("\\|\\|\\|");
            for(int i =0; i<protocolParts2.length; i++) {
                mProtocolLabel2.setText(""+protocolParts2[0]);
            }
        }
        if (mBean.getField_agreement().size() == 4) { //如果只有四个协议
            mCheckBox.setVisibility(View.VISIBLE);
            protocolParts0 = mText.get(0).split("\\|\\|\\|");
            for(int i =0; i<protocolParts0.length; i++) {
                mProtocolLabel.setText(""+protocolParts0[0]);
            }

            protocolParts1 = mText.get(1).split("\\|\\|\\|");
            for(int i =0; i<protocolParts1.length; i++) {
                mProtocolLabel1.setText(""+protocolParts1[0]);
            }

            protocolParts2 = mText.get(2).split("\\|\\|\\|");
            for(int i =0; i<protocolParts2.length; i++) {
                mProtocolLabel2.setText(""+protocolParts2[0]);
            }

            protocolParts3 = mText.get(3).split("\\|\\|\\|");
            for(int i =0; i<protocolParts3.length; i++) {
                mProtocolLabel3.setText(""+protocolParts3[0]);
            }
        }
        if (mBean.getField_agreement().size() == 5) { //如果只有五个协议
            mCheckBox.setVisibility(View.VISIBLE);
            protocolParts0 = mText.get(0).split("\\|\\|\\|");
            for(int i =0; i<protocolParts0.length; i++) {
                mProtocolLabel.setText(""+protocolParts0[0]);
            }

            protocolParts1 = mText.get(1).split("\\|\\|\\|");
            for(int i =0; i<protocolParts1.length; i++) {
                mProtocolLabel1.setText(""+protocolParts1[0]);
            }

            protocolParts2 = mText.get(2).split("\\|\\|\\|");
            for(int i =0; i<protocolParts2.length; i++) {
                mProtocolLabel2.setText(""+protocolParts2[0]);
            }

            protocolParts3 = mText.get(3).split("\\|\\|\\|");
            for(int i =0; i<protocolParts3.length; i++) {
                mProtocolLabel3.setText(""+protocolParts3[0]);
            }

            protocolParts4 = mText.get(4).split("\\|\\|\\|");
            for(int i =0; i<protocolParts4.length; i++) {
                mProtocolLabel4.setText(""+protocolParts4[0]);
            }
        }

        mPrice = mBean.getCommerce_price(); //递增金额
        mProduct_id = mBean.getProduct_id(); //商品id
        mCategory = mBean.getField_dproduct_category(); //产品类型
        // The unit next to the amount field follows the same category test as the hint.
        if ("海外".equals(mBean.getField_dproduct_category())) {
            mUnit.setText("万美元");
        } else {
            mUnit.setText("万元");
        }

        // Parsed as a float and compared in onClick with the typed amount after it is scaled by
        // 10000.
        try {
            start_amount = Float.parseFloat(mBean.getField_start_amount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取系统当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The booking time is the moment the screen was built, not the moment of the order tap.
        field_appointmentdate = formatter.format(curDate);
    }

    private void initEditText(int id, String content) {
        EditText mEditText = (EditText) findViewById(id);
        mEditText.setText(content);
    }

    private void initTextView(int id, String content) {
        TextView mTextView = (TextView) findViewById(id);
        mTextView.setText(content);
    }

    /**
     * Looks up and keeps every view that setData, setListener and onClick use.
     */
    private void init() {
        mCheckBox = (CheckBox) findViewById(R.id.ad_buy_cbProtocol);
        mProtocolLabel = (TextView) findViewById(R.id.ad_buy_service);
        mProtocolLabel1 = (TextView) findViewById(R.id.ad_buy_service1);
        mProtocolLabel2 = (TextView) findViewById(R.id.ad_buy_service2);
        mProtocolLabel3 = (TextView) findViewById(R.id.ad_buy_service3);
        mProtocolLabel4 = (TextView) findViewById(R.id.ad_buy_service4);
        mAddCustomer = (ImageView) findViewById(R.id.ad_add_customerinfo);
        mUserName = (EditText) findViewById(R.id.ad_customerinfo_username);
        mOrder = (TextView) findViewById(R.id.ad_customerinfo_order);
        mUnit = (TextView) findViewById(R.id.ad_customerinfo_unit);
        mAmount = (EditText) findViewById(R.id.ad_customerinfo_amount);
        mCustomerPhone = (TextView) findViewById(R.id.ad_customer_phone);
    }

    private void setListener() {
        mCustomerPhone.setOnClickListener(this);
        mProtocolLabel.setOnClickListener(this);
        mProtocolLabel1.setOnClickListener(this);
        mProtocolLabel2.setOnClickListener(this);
        mProtocolLabel3.setOnClickListener(this);
        mProtocolLabel4.setOnClickListener(this);
        mOrder.setOnClickListener(this);
        mAddCustomer.setOnClickListener(this);
        // The order button is enabled, with a red background, only while the agreement box is
        // checked. Its state before the first toggle comes from the layout.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOrder.setEnabled(true);
                    mOrder.setBackgroundResource(R.drawable.ad_red_bg);
                } else {
                    mOrder.setEnabled(false);
                    mOrder.setBackgroundResource(R.drawable.cs_gray_btn_bg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order: empty, not a number, zero, below the minimum, then not a
        // multiple of the step. Only the first failing check shows a message. The request is sent
        // only when the network check passes.
        if (v.getId() == R.id.ad_customerinfo_order) { //预约
            if (TextUtils.isEmpty(mAmount.getText().toString())) {
                Utils.showToast(this, "预约金额不能为空");
            } else {
                try {
                    // For example, an input of "12.5" gives 125000. Text that is not a number
                    // shows a format message and stops here.
                    amountValue = Double.parseDouble(mAmount.getText().toString()) * 10000; //输入的预约金额
                } catch (NumberFormatException e) {
                    Utils.showToast(this, "预约金额格式不正确");
                    return;
                }
                // The step amount comes from mPrice through Utils.getParseMoney, and the typed
                // total must be a whole multiple of it.
                unitPrice = Double.parseDouble(""+Utils.getParseMoney(""+mPrice)); //获取单价的金额
                if (amountValue == 0) {
                    Utils.showToast(this, "预约金额不能为0");
                } else if (amountValue < start_amount) {
                    Utils.showToast(this, "预约金额不能低于起购金额");
                } else if (amountValue%unitPrice != 0) {
                    if ("海外".equals(mBean.getField_dproduct_category())) {
                        Utils.showToast(mContext, "输入的金额必须以"+Utils.getParseMoney2(""+mPrice)+"万美元累计增加");
                    } else {
                        Utils.showToast(mContext, "输入的金额必须以"+Utils.getParseMoney2(""+mPrice)+"万元累计增加");
                    }
                } else {
                    // With no network nothing further happens here, and no loader is shown.
                    if (HttpUtil.netWorkStatus(mContext)){
                        Utils.dialogLoad(mContext,"正在加载中");
                        // Because the amount passed the step check, the quotient is a whole
                        // number. For example, 1100000 / 100000 gives "11".
                        quantity = df.format(amountValue/unitPrice);
                        // Posts the user id, the quantity and the product id. The reply is handled
                        // in CartTask.getData.
                        new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext), quantity, mProduct_id)).execute();
                    }
                }
            }
        } else if (v.getId() == R.id.ad_buy_service && protocolParts0 != null && protocolParts0.length > 1) { //协议
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("deal", protocolParts0[1]);
            startActivity(intent);
        } else if (v.getId() == R.id.ad_buy_service1 && protocolParts1 != null && protocolParts1.length > 1) { //协议
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("deal", protocolParts1[1]);
            startActivity(intent);
        } else if (v.getId() == R.id.ad_buy_service2 && protocolParts2 != null && protocolParts2.length > 1) { //协议
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("deal", protocolParts2[1]);
            startActivity(intent);
        } else if (v.getId() == R.id.ad_buy_service3 && protocolParts3 != null && protocolParts3.length > 1) { //协议
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("deal", protocolParts3[1]);
            startActivity(intent);
        } else if (v.getId() == R.id.ad_buy_service4 && protocolParts4 != null && protocolParts4.length > 1) { //协议
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("deal", protocolParts4[1]);
            startActivity(intent);
        } else if (v.getId() == R.id.ad_add_customerinfo) { //添加新客户
            // Puts the bean back in the application store before this screen finishes. A later
            // instance then finds it in setData and reads any customer list in onResume.
            Intent intent = new Intent(this, ADtuiOrderListview.class);
            ((MyApplication)this.getApplication()).putValues("bean", mBean);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.ad_customer_phone) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // FLAG_ACTIVITY_NEW_TASK lets it start as its own task.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The first request. It sends the cart data as a POST to Contants2.GET_CAET and branches on
     * the "result" code in the reply.
     */
    class CartTask extends BaseTask1 {

        public CartTask(JSONObject json) {
            super( true, mContext, Contants2.GET_CAET, json, "POST");
        }

        @Override
        protected void getData(String result, int resultOk) {
            // Only resultOk 2 is treated as a server reply. Any other value, like a null result,
            // closes the loader and reports a connection failure.
            if(resultOk == RESULT_OK){
                Utils.closeDialog();
                if (result != null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        result_data = jsonObject.getString("result");
                        // "400" is the success code; the confirmation dialog opens once the order
                        // holds its customer (ContactTask). 401 to 403
                        // map to specific messages. Any other code closes the loader without
                        // showing anything.
                        if ("400".equals(result_data)) {
                            // The order is then given its customer and appointment date.
                            order_id = jsonObject.getString("order_id");
                            OrderCheck check = new OrderCheck();
                            // The order id from the reply is parsed to an int for OrderCheck, and
                            // the status sent is "pending".
                            check.setOrder_id(Integer.parseInt(order_id));
                            check.setStatus("pending");
                            // ContactTask is built only here, after order_id is assigned, because
                            // its constructor reads that field to form the URL.
                            new ContactTask(HttpPostDate.setCartData3(check, field_order_oli, field_oli_money, field_appointmentdate,
                                    field_preferential_type, field_preferential_code, userid, username)).execute();
                        } else if ("401".equals(result_data)) {
                            Utils.showToast(mContext, "登录已过期，请重新登录");
                        } else if ("402".equals(result_data)) {
                            Utils.showToast(mContext, "本产品仅限首投且购买金额不能大于10000元");
                        } else if ("403".equals(result_data)) {
                            Utils.showToast(mContext, "募集产品已经成立，不能购买");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.closeDialog();
                    Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
                }
            }else{
                Utils.closeDialog();
                Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
            }
        }
    }

    /**
     * The second request. It sends the customer, booking time and order fields as a PUT to the
     * order URL ending in order_id.
     */
    class ContactTask extends BaseTask1 {

        public ContactTask(JSONObject json) {
            super(true, mContext, Contants.GET_ORDER_pay + order_id, json, "PUT");
        }

        @Override
        protected void getData(String result, int resultOk) {
            if (resultOk == RESULT_OK) {
                // The dialog shows the customer name and the amount exactly as typed in the field,
                // not the scaled value.
                setOrderDialog(username, mAmount.getText().toString());
            } else {
                // The loader was already closed in CartTask, so a failure here shows only the
                // toast.
                Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
            }
        }
    }

    private void setOrderDialog(String content1, String content2) {
        // show() must come before the window's setContentView, because AlertDialog installs its
        // own content during show and would replace a layout set earlier.
        myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        // Tapping outside does not close the dialog, so it ends only through one of its two
        // buttons.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.ad_dialog_order);

        mTitle1 = (TextView) myDialog.getWindow().findViewById(R.id.ad_order_title1);
        mTitle1.setText(content1);
        mTitle2 = (TextView) myDialog.getWindow().findViewById(R.id.ad_order_title2);
        mTitle2.setText(content2+"万元");
        // Home closes the dialog, sends the broadcast, then finishes this screen.
        myDialog.getWindow().findViewById(R.id.ad_order_dialog_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                setParams();
                finish();
            }
        });

        // Report opens the order screen and closes the dialog, but this screen stays open behind
        // it.
        myDialog.getWindow().findViewById(R.id.ad_order_dialog_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ADOrder.class);
                startActivity(intent);
                myDialog.dismiss();
            }
        });
    }

    /**
     * Flags "1" and "2" send the same local "com.buy.detail" broadcast, and any other flag sends
     * nothing.
     */
    private void setParams() {
        if (mIntentflag.equals("1")) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.detail"));//预约成功后发送广播
        } else if (mIntentflag.equals("2")) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.detail"));//预约成功后发送广播
        }
    }
}
