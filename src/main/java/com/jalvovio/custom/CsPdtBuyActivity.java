/*
 * Drives the order or reservation form for one product, filled from the CsHomePdtInfo passed as
 * the "pInfo" extra. On creation it asks the server for an available voucher, fills the labels,
 * agreement links and end-time countdown, wires listeners, and registers a local broadcast
 * receiver. Pressing submit checks the amount against the minimum, the step size and the caps,
 * then runs a chain: IsLoginTask posts to the handler, which calls setDate, whose
 * IsAccountRealTask posts back, and finally CartTask places the order and opens the next screen.
 * Login and real-name screens are sent "jump" action strings, and broadcasts with those actions
 * resume the chain through the receiver.
 */
package com.jalvovio.custom;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsHomePdtInfo;
import com.jalvovio.bean.CsVouchersAmountInfo;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.htpp.IsLoginTask;
import com.jalvovio.ui.WebActivity;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.TimeTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约认购界面
 *
 */
public class CsPdtBuyActivity extends BaseActivity implements View.OnClickListener {

	/**左上角返回*/
	private RelativeLayout mLeftlayout;

	/**产品标题*/
	private TextView mTitleLabel;

	/**标题内容*/
	private TextView mPdtdesLabel;

	/**预期年化收益率：* %*/
	private TextView mPdtContentLabel;

	/**起投金额：* 万元起*/
	private TextView mPdtMoneyLabel;

	/**券金额*/
	private String mCouponAmount;

	/**券类型*/
	private String mCouponType;

	/**券编号*/
	private String mCouponC_Code;

	/**券状态*/
	private String mCouponCode;

	/**认购金额文本*/
	private TextView mMoneyText1;

	/**认购金额文本2*/
	private TextView mMoneyText2;

	/**预约按钮文本*/
	private TextView mAccountText;

	/**输入框金额*/
	private EditText mMoneylabel;

	/**勾选框*/
	private CheckBox mCheckBox;

	/**券勾选框*/
	private CheckBox mVouchersCheckBox;

	/**加入预约按钮*/
	private RelativeLayout mAccountLayout;

	/**协议文本*/
	private TextView mProtocolLabel;

	/**
	 * Second to fifth agreement labels; each is filled from agreement1 to agreement4 and opens
	 * that entry's link when tapped.
	 */
	private TextView mProtocolLabel1;

	private TextView mProtocolLabel2;

	private TextView mProtocolLabel3;

	private TextView mProtocolLabel4;

	private TextView mProtocolLabel5;

	/**协议条目，[0]为显示文本，[1]传给WebActivity*/
	private String[] agreement0;
	/**
	 * Like agreement0, each is a "|||"-split entry whose index 1 is the "deal" extra for
	 * WebActivity; each stays null unless the product has enough agreements.
	 */
	private String[] agreement1;
	private String[] agreement2;
	private String[] agreement3;
	private String[] agreement4;

	/** 消息管理器 */
	private LocalBroadcastManager manager;

	/** 注册广播 */
	private IntentFilter mIntentFilter;

	/** 广播接收者 */
	private BroadcastReceiver mReceiver;

	/**预约日期*/
	private TextView mBookDateLabel,mBookDateLabel1;

	private TextView mVouchersText;

	private SimpleDateFormat sdf;
	private TextView mDateLabel;

	private TimeTextView mEndLabel;
	/**现金券金额*/
	private TextView mVouchersAmountLabel;

	/**我要认购布局*/
	private LinearLayout mBuyLayout1,mBuyLayout2;

	/**预约布局*/
	private RelativeLayout mBookLayout1;

	/**券布局*/
	private LinearLayout mVouchersLayout;

	/**
	 * Product values copied from the intent extra in setData and later reused by onClick, CartTask
	 * and the outgoing intents.
	 */
	private String mIntentType;
	private String mTitle;
	private String mPid;
	private String mDate;
	private String mDates;
	private String mEndTime;
	private String mInvate_title;
	private String mInvate_content;
	private String mPrice;
	private String mMoney;
	private String mStart_money;
	private String mDayOfMonth;
	private String mMonthOfYear;
	private String mYear;
	/**
	 * mType chooses between the 万元-based private flow and the yuan-based flow; mType2 and
	 * mAgreement are only forwarded to CsPdtBuy2Activity.
	 */
	private String mType,mType2,mAgreement;
	private String result_data,order_id;
	private String productid;
	private String quantity;
	private String uid;
	/**
	 * Used only for the red-packet case in CartTask: money1 is the typed amount times 100, money2
	 * is the coupon amount, and money is their difference divided by 100.
	 */
	private int money;
	private int money1;
	private int money2;
	/**
	 * The typed amount in yuan as a double, used for the minimum and step checks and for the share
	 * count; for private products it is the typed 万元 value times 10000.
	 */
	double moneyValue;
	/**
	 * The typed amount in yuan as a long, used for the 10 million and 1 billion caps and for the
	 * "flag" extra.
	 */
	private long amount;
	private String flag;

	float price;
	float start_money;
	private String field_preferential_code;
	private String field_preferential_type;
	private String field_order_oli;
	private String field_oli_money;
	private String field_appointmentdate;
	private Context mContext;

	/**
	 * US symbols keep the decimal point a '.' on any device locale; the pattern keeps at most two
	 * decimals and no forced integer digit, so 250000/100000 formats as "2.5".
	 */
	DecimalFormat df = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));

	/**
	 * Receives results from IsLoginTask and IsAccountRealTask; the what code picks the step of the
	 * ordering chain that follows.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For what 1 the object is a ';'-joined string with at least three parts: [0] and [1]
			// are stored as real-name data, and [2] is the bank card or the text "null".
			if (msg.what == 1) {//是否实名
				String msgString = (String) msg.obj;
				if (msgString.equals("与服务器连接失败，请稍后再试")) {
					Utils.showToast(mContext, "与服务器连接失败，请重试");
				} else {
					// Each part is taken by splitting the same string again, so the string must
					// have four parts whenever [2] is not "null".
					ShareHelper.setRealuser(mContext, msgString.split(";")[0]);
					ShareHelper.setRealCard(mContext, msgString.split(";")[1]);
					ShareHelper.setUserRealName(mContext, true);
					// No bank card on record sends the user to the real-name dialog instead of
					// placing the order.
					if (msgString.split(";")[2].equals("null")) {
						Utils.closeDialog();
						setRealDialog();
					} else {
						ShareHelper.setUserBankCard(mContext, msgString.split(";")[2]);
						ShareHelper.setUserBankType(mContext, msgString.split(";")[3]);
						new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext), quantity, mPid)).execute();// 购物车 下单

					}
				}
			} else if (msg.what == 2) {
				Utils.closeDialog();
				setRealDialog();
			} else if (msg.what == 3) {
				Utils.closeDialog();
				setLoginDialog();
			} else {
				String msgString = (String) msg.obj;
				if (msgString.equals("1")) {//是否登陆
					setDate();
				} else if (msgString.equals("2")) {//未登录
					Utils.closeDialog();
					setLoginDialog();
				}
			}
		};
	};

	/**
	 * Listens on the local broadcast manager for four actions that resume or end the purchase flow
	 * after another screen returns; unregistered in onDestroy.
	 */
	protected void registerReceiver() {
		manager = LocalBroadcastManager.getInstance(this);
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.buy.order");
		mIntentFilter.addAction("com.buy.real");
		mIntentFilter.addAction("com.buy.pass");
		mIntentFilter.addAction("com.buy.login");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Closes this screen and signals the screen it came from; Contants.INTENT_ORDER
				// values 1 and 4 both send "com.buy.detail" but first set Contants.INTENT_DETAIL
				// to 1 or 2, and any value other than 1 to 4 leaves this screen open.
				if (action.equals("com.buy.order")) {//回退到上个页面
					if (Contants.INTENT_ORDER==1) {
						Contants.INTENT_DETAIL=1;
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.detail"));
						CsPdtBuyActivity.this.finish();
					}else if (Contants.INTENT_ORDER==2) {
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.pdt"));
						CsPdtBuyActivity.this.finish();
					}else if (Contants.INTENT_ORDER==3) {
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.manager"));
						CsPdtBuyActivity.this.finish();
					}else if (Contants.INTENT_ORDER==4) {
						Contants.INTENT_DETAIL=2;
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.detail"));
						CsPdtBuyActivity.this.finish();
					}
				} else if (action.equals("com.buy.real")) {//实名
					// The "com.buy.real" and "com.buy.pass" branches both skip the real-name check
					// and go straight to the cart request with the quantity computed at submit
					// time.
					Utils.dialogLoad(mContext, "正在加载中");
					new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext), quantity, mPid)).execute();
				} else if (action.equals("com.buy.pass")) {//已实名
					Utils.dialogLoad(mContext, "正在加载中");
					new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext), quantity, mPid)).execute();
				} else if (action.equals("com.buy.login")) {//登录
					Utils.dialogLoad(mContext, "正在加载中");
					setDate();
				}
			}
		};
		// 注册广播事件
		manager.registerReceiver(mReceiver, mIntentFilter);
	}

	/**
	 * The order of calls matters: init must bind the views before setAmountDate, setData and
	 * setListener touch them, and setAmountDate reads "pInfo" without the null check that setData
	 * has.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_pdt_buy);
		mContext=this;
		init();
		setAmountDate();
		setData();
		setListener();
		registerReceiver();
	}

	/**
	 * Binds the views and sets up the bar; focus goes to the amount field and the soft keyboard
	 * opens at once.
	 */
	private void init() {
		BarUtils.setBar(this, "提交订单", R.drawable.cs_top_back, 0, true, false);
		mTitleLabel=findViewById(R.id.cs_buy_title);
		mPdtdesLabel=findViewById(R.id.cs_buy_title1);
		mPdtContentLabel=findViewById(R.id.cs_buy_content1);
		mPdtMoneyLabel=findViewById(R.id.cs_buy_content2);
		mLeftlayout=findViewById(R.id.cs_left_layout);
		mAccountLayout=findViewById(R.id.cs_buy_ump);
		mAccountText=findViewById(R.id.cs_buy_ump_text);
		mMoneyText1=findViewById(R.id.cs_buy_money_text1);
		mMoneyText2=findViewById(R.id.cs_buy_money_text2);

		mMoneylabel=findViewById(R.id.cs_buy_money);
		mProtocolLabel=findViewById(R.id.cs_buy_service);
		mProtocolLabel1=findViewById(R.id.cs_buy_service1);
		mProtocolLabel2=findViewById(R.id.cs_buy_service2);
		mProtocolLabel3=findViewById(R.id.cs_buy_service3);
		mProtocolLabel4=findViewById(R.id.cs_buy_service4);
		mProtocolLabel5=findViewById(R.id.cs_buy_service5);
		mCheckBox=findViewById(R.id.cs_buy_cbProtocol);
		mVouchersCheckBox=findViewById(R.id.cs_vouchers_cbProtocol);
		mDateLabel=findViewById(R.id.cs_buy_date);
		mEndLabel=findViewById(R.id.cs_end_time);

		mMoneylabel.requestFocus();
		Utils.showSoftKey(mContext);


		mVouchersLayout=findViewById(R.id.cs_vouchers_layout);
		mBuyLayout1=findViewById(R.id.cs_buy_layout1);
		mBuyLayout2=findViewById(R.id.cs_buy_layout2);
		mBookLayout1=findViewById(R.id.cs_book_layout1);

		mVouchersAmountLabel=findViewById(R.id.cs_vouchers_amount);
		mBookDateLabel=findViewById(R.id.cs_book_date);
		mBookDateLabel1=findViewById(R.id.cs_book_date1);
		mVouchersText=findViewById(R.id.cs_vouchers_text);

	}

	private void setData() {
		if (getIntent().getSerializableExtra("pInfo")!=null) {
			CsHomePdtInfo info= (CsHomePdtInfo) getIntent().getSerializableExtra("pInfo");
			ArrayList<String> mText=new ArrayList<String>();
			// Copies the agreement strings into mText; an empty list copies nothing.
			if (info.getField_agreement().size()>0) {
				for (int i = 0; i < info.getField_agreement().size(); i++) {
					mText.add(info.getField_agreement().get(i));
				}
			}

			// Only a size of exactly 1 to 5 reveals the agreement checkbox and fills the labels;
			// each branch repeats the steps of the one before and adds one more entry.
			if (info.getField_agreement().size()==1) {
				mCheckBox.setVisibility(View.VISIBLE);
				mProtocolLabel5.setVisibility(View.VISIBLE);
				// Each agreement string holds display text and a link separated by "|||"; [0]
				// becomes the label text and [1] is opened later, so an entry without "|||" has no
				// [1].
				agreement0 = mText.get(0).split("\\|\\|\\|");
				for (int i = 0; i < agreement0.length; i++) {
					mProtocolLabel.setText(""+agreement0[0]);
				}
			}

			if (info.getField_agreement().size()==2) {
				mCheckBox.setVisibility(View.VISIBLE);
				mProtocolLabel5.setVisibility(View.VISIBLE);
				agreement0 = mText.get(0).split("\\|\\|\\|");
				for (int i = 0; i < agreement0.length; i++) {
					mProtocolLabel.setText(""+agreement0[0]);
				}
				agreement1 = mText.get(1).split("\\|\\|\\|");
				for (int i = 0; i < agreement1.length; i++) {
					mProtocolLabel1.setText(""+agreement1[0]);
				}
			}


			if (info.getField_agreement().size()==3) {
				mCheckBox.setVisibility(View.VISIBLE);
				mProtocolLabel5.setVisibility(View.VISIBLE);
				agreement0 = mText.get(0).split("\\|\\|\\|");
				for (int i = 0; i < agreement0.length; i++) {
					mProtocolLabel.setText(""+agreement0[0]);
				}
				agreement1 = mText.get(1).split("\\|\\|\\|");
				for (int i = 0; i < agreement1.length; i++) {
					mProtocolLabel1.setText(""+agreement1[0]);
				}
				agreement2 = mText.get(2).split("\\|\\|\\|");
				for (int i = 0; i < agreement2.length; i++) {
					mProtocolLabel2.setText(""+agreement2[0]);
				}
			}


			if (info.getField_agreement().size()==4) {
				mCheckBox.setVisibility(View.VISIBLE);
				mProtocolLabel5.setVisibility(View.VISIBLE);
				agreement0 = mText.get(0).split("\\|\\|\\|");
				for (int i = 0; i < agreement0.length; i++) {
					mProtocolLabel.setText(""+agreement0[0]);
				}
				agreement1 = mText.get(1).split("\\|\\|\\|");
				for (int i = 0; i < agreement1.length; i++) {
					mProtocolLabel1.setText(""+agreement1[0]);
				}
				agreement2 = mText.get(2).split("\\|\\|\\|");
				for (int i = 0; i < agreement2.length; i++) {
					mProtocolLabel2.setText(""+agreement2[0]);
				}
				agreement3 = mText.get(3).split("\\|\\|\\|");
				for (int i = 0; i < agreement3.length; i++) {
					mProtocolLabel3.setText(""+agreement3[0]);
				}
			}


			if (info.getField_agreement().size()==5) {
				mCheckBox.setVisibility(View.VISIBLE);
				mProtocolLabel5.setVisibility(View.VISIBLE);
				agreement0 = mText.get(0).split("\\|\\|\\|");
				for (int i = 0; i < agreement0.length; i++) {
					mProtocolLabel.setText(""+agreement0[0]);
				}
				agreement1 = mText.get(1).split("\\|\\|\\|");
				for (int i = 0; i < agreement1.length; i++) {
					mProtocolLabel1.setText(""+agreement1[0]);
				}
				agreement2 = mText.get(2).split("\\|\\|\\|");
				for (int i = 0; i < agreement2.length; i++) {
					mProtocolLabel2.setText(""+agreement2[0]);
				}
				agreement3 = mText.get(3).split("\\|\\|\\|");
				for (int i = 0; i < agreement3.length; i++) {
					mProtocolLabel3.setText(""+agreement3[0]);
				}
				agreement4 = mText.get(4).split("\\|\\|\\|");
				for (int i = 0; i < agreement4.length; i++) {
					mProtocolLabel4.setText(""+agreement4[0]);
				}
			}

			// "私募类产品" is the private-product type: amounts are typed in 万元 (10,000 yuan) and a
			// reservation date layout is shown, while every other type is typed in yuan.
			mType=info.getProduct_type();//基本信息
			if (mType.equals("私募类产品")) {
				mMoneyText1.setText("预约金额");
				mMoneyText2.setText("万元");
				mAccountText.setText("提交预约");
				// A six-digit limit caps private input at 999999 万元, and the yuan-based branch
				// allows eight digits.
				mMoneylabel.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
				mBookLayout1.setVisibility(View.VISIBLE);
			} else {
				mMoneyText1.setText("购买金额");
				mMoneyText2.setText("元");
				mAccountText.setText("提交订单");
				mMoneylabel.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
				mBuyLayout1.setVisibility(View.VISIBLE);
				mBuyLayout2.setVisibility(View.VISIBLE);
				mProtocolLabel3.setVisibility(View.VISIBLE);
			}

			mTitle=""+info.getMapForCard().get("title");
			mPid=info.getProduct_id();
			mStart_money=info.getProduct_money();//基本信息
			mMoney=info.getProduct_start_money();
			mInvate_title=info.getProduct_title();
			mInvate_content=""+info.getMapForCard().get("预期年化收益率");
			mPrice=info.getPrice();
			mDate=""+info.getMapForCard().get("产品期限");
			mDates=info.getProduct_deadlines();
			mEndTime=info.getEnd_time();//结束时间，可能为"无"
			mIntentType=info.getIntenttype();
			mAgreement=""+info.getAgreements().get("《TRUE RETAINER AGREEMENT》");
			mType2=""+info.getMapForCard().get("type");

			mTitleLabel.setText(mTitle);
			mPdtdesLabel.setText(mInvate_title);
			mDateLabel.setText(Utils.setText_small(mDate, true));
			mPdtContentLabel.setText(mInvate_content);
			// The private hint formats the start and step amounts with Utils.getParseMoney1 and a
			// 万元 unit, and other types show the raw strings with 元.
			if ("私募类产品".equals(info.getProduct_type())) {
				mPdtMoneyLabel.setText(Utils.setText_small(Utils.getParseMoney1(mStart_money) + "万元", true));
				mMoneylabel.setHint(Utils.getParseMoney1(mStart_money) + "万元起购，" + Utils.getParseMoney1(mPrice) + "万元叠加");
			} else {
				mPdtMoneyLabel.setText(Utils.setText_small(mStart_money + "元", true));
				mMoneylabel.setHint(mStart_money + "元起购，" + mPrice + "元叠加");
			}
			mMoneylabel.setHintTextColor(getResources().getColor(R.color.cs_commen_lightgray));

			//结束时间为"无"时停止倒计时，否则开始倒计时
			if (mEndTime.equals("无")) {
				// End time "无" (none) shows that text and stops the countdown; any other value is
				// parsed and the countdown starts only if it is not already running.
				mEndLabel.setText("无");
				mEndLabel.setRun(false);
			} else {
				mEndLabel.setTimes(Utils.parseTime(mEndTime));
				if (!mEndLabel.isRun()) {
					mEndLabel.run();
				}
			}

		}
	}

	/**
	 * Second step of the chain after a login check: IsAccountRealTask reports real-name and bank
	 * card status back to the handler.
	 */
	private void setDate() {
		if(HttpUtil.netWorkStatus(mContext)){
			new IsAccountRealTask(this, handler).execute();
		}else {
			Utils.showToast(mContext, "网络未连接，请链接网络");
		}
	}

	/**
	 * Runs on creation to ask for the user's voucher for this product; the reply in
	 * VouchersAmountTask fills the coupon fields that onClick and CartTask later read.
	 */
	private void setAmountDate() {
		CsHomePdtInfo info= (CsHomePdtInfo) getIntent().getSerializableExtra("pInfo");
		mPid=info.getProduct_id();
		if(HttpUtil.netWorkStatus(mContext)){
			new VouchersAmountTask(HttpPostDate.setVouchersAmount(ShareHelper.getUserId(mContext),mPid,flag)).execute();
		}else {
			Utils.showToast(mContext, "网络未连接，请链接网络");
		}
	}

	/**
	 * Wires all clickable views to onClick; the layout and the date label both open the same date
	 * picker.
	 */
	private void setListener() {
		mLeftlayout.setOnClickListener(this);
		mAccountLayout.setOnClickListener(this);
		mProtocolLabel.setOnClickListener(this);
		mProtocolLabel1.setOnClickListener(this);
		mProtocolLabel2.setOnClickListener(this);
		mProtocolLabel3.setOnClickListener(this);
		mProtocolLabel4.setOnClickListener(this);
		mBookDateLabel.setOnClickListener(this);
		mBookLayout1.setOnClickListener(this);
		// The submit button is enabled and turns blue only while the agreement checkbox is ticked.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mAccountLayout.setEnabled(true);
					mAccountLayout.setBackgroundResource(R.drawable.cs_blue_btn_bg);
				} else {
					mAccountLayout.setEnabled(false);
					mAccountLayout.setBackgroundResource(R.drawable.cs_gray_btn_bg);
				}
			}
		});

		//第一个字不能是0
		mMoneylabel.addTextChangedListener(new TextWatcher() {
			// Stops a leading zero followed by more characters: typing "05" resets the field to
			// "0" and puts the cursor after it.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					mMoneylabel.setText(s.subSequence(0, 1));
					mMoneylabel.setSelection(1);
					return;
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cs_left_layout:
				Utils.hideSoftKey(mContext);
				finish();
				break;
			case R.id.cs_buy_ump:
			   //ump公式判断 小于起投金额
				Utils.hideSoftKey(mContext);
				// 金额 0>=，不能小于起投金额，倍数
				if (TextUtils.isEmpty(mMoneylabel.getText().toString())) {
					// An empty field stops here; the later checks run only on a non-empty value.
					Utils.showToast(this, "金额不能为空");
				} else {
					// Example: typing 50 for a private product gives amount 500000 and moneyValue
					// 500000.0, and the same 50 for another type stays 50.
					if (mType.equals("私募类产品")) {//以万元为单位
						amount=(long) ((Long.parseLong(mMoneylabel.getText().toString()))*10000);
						moneyValue = (double) (Double.parseDouble(mMoneylabel.getText().toString())*10000);//倍数判断
					} else {
						amount=(long) ((Long.parseLong(mMoneylabel.getText().toString())));
						moneyValue = (double) (Double.parseDouble(mMoneylabel.getText().toString()));//倍数判断
					}

		     		// The step comes from mPrice and the minimum from mMoney, the product start
		     		// money; both are compared in yuan with moneyValue.
		     		price = Float.parseFloat(mPrice);
					start_money = Float.parseFloat(mMoney);
					// The checks run in order and the first failure wins: minimum, then exact
					// multiple of the step (for example 150000 with step 100000 leaves 50000 and
					// fails), then the upper caps.
					if (moneyValue<start_money) {//判断起投金额
						if (mType.equals("私募类产品")) {
							Utils.showToast(mContext, "金额不能小于" + Utils.getParseMoney1(""+start_money)+"(万元)");
						} else {
							Utils.showToast(mContext, "金额不能小于" + start_money+"(元)");
						}
						return;
					} else if (moneyValue%price!=0) {//判断倍数
						if (mType.equals("私募类产品")) {
							Utils.showToast(mContext, "输入的金额必须以" + Utils.getParseMoney1(""+mPrice)+"万元累计增加");
						} else {
							Utils.showToast(mContext, "输入的金额必须以" + mPrice+"元累计增加");
						}
						return;
					} else if (amount>10000000&&amount<=1000000000) {//大于1000万 小于 10亿
						//固收类小于1000万元
						if (mType.equals("固收类产品")) {
							// Above 10 million and up to 1 billion, type "固收类产品" is refused; other
							// types go to the login check without setting the appointment date or
							// coupon fields below.
							Utils.showToast(mContext, "输入的金额不能大于1千万元");
						}else {
							// Share count is the yuan amount divided by the step, for example
							// 300000/100000 gives "3".
							quantity=df.format(moneyValue/price);
							if (HttpUtil.netWorkStatus(mContext)) {
								Utils.dialogLoad(mContext, "正在加载中");
								//判断登录
								new IsLoginTask(HttpPostDate.checkIsLogin(ShareHelper.getUserNumShared(mContext)),mContext,handler).execute();
							} else {
								Utils.showToast(mContext, "网络未连接,请链接网络");
							}

						}
					} else if (amount>1000000000) {//大于10亿
						// More than 1 billion yuan is always refused.
						Utils.showToast(mContext, "输入的金额不能大于10亿元");
						return;
					} else {//小于1千万 预约时间日期
						// At most 10 million: only private products send a chosen date, as
						// "year-month-day" from the picker, and "0" means no date was picked.
						if (mType.equals("私募类产品")) {
							if (mYear == null&&mMonthOfYear==null&&mDayOfMonth==null) {
								field_appointmentdate="0";
							} else {
								field_appointmentdate=mYear+"-"+mMonthOfYear+"-"+mDayOfMonth;
							}
						} else {
							field_appointmentdate="0";
						}

						//券参数
						if (mVouchersCheckBox.isChecked()) {//使用
							// A ticked voucher whose amount formats to "0.00" is still sent with
							// use flag "0"; any other amount sends "1" with the amount, code and
							// type from VouchersAmountTask.
							if(Utils.getParseMoney(mCouponAmount).equals("0.00")){//金额为0
								field_order_oli="0";//0不使用，1使用
								field_oli_money=Utils.getParseMoney(mCouponAmount);//加油包支付金额
								field_preferential_code=mCouponC_Code;//加油包编号
								field_preferential_type=mCouponType;//加油包类型
							}  else {
								field_order_oli="1";//0不使用，1使用
								field_oli_money=Utils.getParseMoney(mCouponAmount);//加油包支付金额
								field_preferential_code=mCouponC_Code;//加油包编号
								field_preferential_type=mCouponType;//加油包类型
							}

						} else {//没使用
							field_order_oli="0";//0不使用，1使用
							field_oli_money="0.00";//加油包支付金额
							field_preferential_type=mCouponType;//加油包类型
							field_preferential_code=mCouponC_Code;//加油包编号
						}
						// Same share calculation as above, done after the appointment and coupon
						// fields are set.
						quantity=df.format(moneyValue/price);//份额格式化
						if (HttpUtil.netWorkStatus(mContext)) {
							Utils.dialogLoad(mContext, "正在加载中");
							//判断登录
							new IsLoginTask(HttpPostDate.checkIsLogin(ShareHelper.getUserNumShared(mContext)),mContext,handler).execute();
						} else {
							Utils.showToast(mContext, "网络未连接,请链接网络");
						}
					}
				}
				break;
			case R.id.cs_buy_service:
				Intent intent1=new Intent(mContext, WebActivity.class);
				// Opens the link part of the agreement behind the tapped label; the other four
				// labels do the same with agreement1 to agreement4.
				intent1.putExtra("deal", agreement0[1]);
				startActivity(intent1);
				break;
			case R.id.cs_buy_service1:
				Intent intent2=new Intent(mContext, WebActivity.class);
				intent2.putExtra("deal", agreement1[1]);
				startActivity(intent2);
				break;
			case R.id.cs_buy_service2:
				Intent intent3=new Intent(mContext, WebActivity.class);
				intent3.putExtra("deal", agreement2[1]);
				startActivity(intent3);
				break;
			case R.id.cs_buy_service3:
				Intent intent4=new Intent(mContext, WebActivity.class);
				intent4.putExtra("deal", agreement3[1]);
				startActivity(intent4);
				break;
			case R.id.cs_buy_service4:
				Intent intent5=new Intent(mContext, WebActivity.class);
				intent5.putExtra("deal", agreement4[1]);
				startActivity(intent5);
				break;
			case R.id.cs_book_layout1://预约
			case R.id.cs_book_date:
				 Calendar calendar = Calendar.getInstance();  
				 // The picker opens on today's date; the listener stores the choice as strings
				 // that the submit step joins into the appointment date.
				 DatePickerDialog dialog = new DatePickerDialog(this,  
				  AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {   
				      @Override  
				      public void onDateSet(DatePicker view, int year,  
				        int monthOfYear, int dayOfMonth) {   
				        mBookDateLabel.setVisibility(View.GONE);
				        mBookDateLabel1.setVisibility(View.VISIBLE);
				        mBookDateLabel1.setText(year + "年" + (monthOfYear + 1)+ "月" + dayOfMonth + "日");  
				        mYear=""+year;
				        // The picker's month is zero-based, so choosing March gives monthOfYear 2
				        // and stores "3".
				        mMonthOfYear=""+(monthOfYear + 1);
				        mDayOfMonth=""+dayOfMonth;
				      }  
				  }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
				    calendar.get(Calendar.DAY_OF_MONTH));   
				 dialog.show();
				 break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing the real-name dialog before the screen goes away avoids leaving a showing
		// window attached to it; the receiver is then removed from the manager.
		if (myDialog!=null&&myDialog.isShowing()) {
			myDialog.dismiss();
		}
		super.onDestroy();
		manager.unregisterReceiver(mReceiver);
	}

	/**
	 * Holds only the real-name dialog so that onDestroy can close it.
	 */
	AlertDialog myDialog;
	/**
	 * Shows the real-name prompt; its button opens CsMyRealNameActivity with "jump" set to the
	 * action this screen's receiver handles.
	 */
	private void setRealDialog() {
		myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.getWindow().setContentView(R.layout.real_dialog);
		myDialog.getWindow().findViewById(R.id.cs_real_dialog_know).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myDialog.dismiss();
				Intent intent = new Intent(mContext, CsMyRealNameActivity.class);
				intent.putExtra("bank", "1");
				intent.putExtra("jump", "com.buy.real");
				startActivity(intent);
			}
		});
	}

	public void setLoginDialog() {
		// This local name hides the myDialog field, so onDestroy does not reach this dialog.
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		// With cancel turned off, the back key and outside taps cannot close it; only the button
		// does, and it opens CsLoginActivity with the "com.buy.login" jump action.
		myDialog.setCancelable(false);
		myDialog.setTitle("提示");
		myDialog.getWindow().setContentView(R.layout.login_dialog);
		myDialog.getWindow().findViewById(R.id.cs_login_dialog_know).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myDialog.dismiss();
				Intent intent1 = new Intent(mContext, CsLoginActivity.class);
				intent1.putExtra("jump", "com.buy.login");
				mContext.startActivity(intent1);
			}
		});
	}

	/**
	 * Posts the cart request with user id, quantity and product id; the server's "result" code
	 * decides which screen or message follows.
	 */
	class  CartTask  extends  BaseTask1 {
		public CartTask(JSONObject lists) {
			super(true,mContext, Contants. GET_CAET ,lists, "POST");
		}
		@Override
		protected  void  getData(String result, int resultOk) {
			// Closes the loading dialog opened before the chain started, whatever the outcome.
			Utils.closeDialog();
			if (resultOk==RESULT_OK) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					result_data=jsonObject.getString("result");
					// Code 400 is success: private products open the booking success screen with
					// the 万元 amount, and others open CsPdtBuy2Activity with the order and coupon
					// details.
					if ("400".equals(result_data)) {
						order_id=jsonObject.getString("order_id");
						if ("私募类产品".equals(mType)) {
							Intent intent=new Intent(mContext, CsBookSuccessActivity.class);
							intent.putExtra("mTitle", mTitle);
							intent.putExtra("money", (float) moneyValue);
							intent.putExtra("unit", "万元");
							intent.putExtra("intenttype", mIntentType);
							startActivity(intent);
						} else {
							Intent intent=new Intent(mContext, CsPdtBuy2Activity.class);
							// Coupon type "2" with the voucher ticked subtracts the coupon from
							// the paid amount, for example 5000 yuan and coupon "1000" give
							// (500000 - 1000) / 100 = 4990.
							if (mCouponType.equals("2")) {
								// Example with nothing ticked: 5000 yuan makes money1 500000, but
								// the typed text is passed as the amount unchanged.
								money1=(int) ((Long.parseLong((mMoneylabel.getText().toString())))*100);
								money2=(int) (Long.parseLong(mCouponAmount));
								money=((money1)-money2)/100;
								if (mVouchersCheckBox.isChecked()) {
									intent.putExtra("amount",""+money);
								} else {
									intent.putExtra("amount", mMoneylabel.getText().toString());
								}
							} else {
								intent.putExtra("amount", mMoneylabel.getText().toString());
							}
							intent.putExtra("title", mTitle);
							intent.putExtra("order_id", order_id);
							intent.putExtra("couponamount", mCouponAmount);
							intent.putExtra("coupontype",mCouponType);
							intent.putExtra("couponcode",mCouponC_Code);
							intent.putExtra("mDates",mDates);
							intent.putExtra("mAgreement",""+mAgreement);
							intent.putExtra("mType",""+mType2);
							// The "flag" extra is "1" above 20000 yuan and "2" at or below it.
							if(amount>20000){
								intent.putExtra("flag", "1");
							}else{
								intent.putExtra("flag", "2");
							}
							intent.putExtra("intenttype", mIntentType);
							startActivity(intent);
						}
					} else if ("401".equals(result_data)) {
						// Code 401 shows the login prompt, codes 402 and 403 show toasts, and any
						// other code only closes the loading dialog.
						setLoginDialog();
					} else if ("402".equals(result_data)) {
						Utils.showToast(mContext, "本产品仅限首投且购买金额不能大于10000元");
					} else if ("403".equals(result_data)) {
						Utils.showToast(mContext, "募集产品已经成立，不能购买");

					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utils.showToast(mContext, "请稍后再试");
				}
			} else {
				Utils.closeDialog();
				Utils.showToast(mContext, "请稍后再试");
			}
		}
	}

	/**
	 * Reads the voucher reply into the four coupon fields and shows or hides the voucher row to
	 * match.
	 */
	public  class  VouchersAmountTask  extends  BaseTask1 {
		public VouchersAmountTask(JSONObject lists) {
			super(mContext, Contants. CS_VOUCHERSAMOUNT ,lists, "POST");
		}
		@Override
		protected  void  getData(String result, int resultOk) {
			if (resultOk==RESULT_OK) {
				if (result!=null) {
					// The reply must map to CsVouchersAmountInfo; code and type are compared with
					// equals, so both must be present.
					CsVouchersAmountInfo VouchersAmountInfo=JsonTools.jsonObj(result, CsVouchersAmountInfo.class);
					mCouponAmount=VouchersAmountInfo.getAmount();//券金额
					mCouponType=VouchersAmountInfo.getType();//券类型
					mCouponC_Code=VouchersAmountInfo.getC_code();
					mCouponCode=VouchersAmountInfo.getCode();
					// Branches are tested in order and the first match wins, so code "2" with type
					// "1" still shows the boost-pack row; code or type "1" means boost pack and
					// code "3" or type "2" means red packet.
					if (mCouponCode.equals("1")||mCouponType.equals("1")) {//加油包
						mVouchersLayout.setVisibility(View.VISIBLE);
						mVouchersText.setText("加油包,获得更高收益");
						mVouchersAmountLabel.setText(Utils.getParseMoney(mCouponAmount)+"元");
					} else if(mCouponCode.equals("2")||mCouponType.equals("0")) {
						mVouchersLayout.setVisibility(View.GONE);
					}  else if(mCouponCode.equals("3")||mCouponType.equals("2")) {//红包
						mVouchersLayout.setVisibility(View.VISIBLE);
						mVouchersText.setText("红包抵现");
						mVouchersAmountLabel.setText(Utils.getParseMoney(mCouponAmount)+"元");
					} else {
						mVouchersLayout.setVisibility(View.GONE);
					}
				}
			} else {
				// A failed request shows its toast only while the screen is not finishing.
				if (!isFinishing()) {
					Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
				}
			}
		}
	}

}
