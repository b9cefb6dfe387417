/*
 * Shows one product's detail page in a WebView and runs the purchase flow from its buy buttons.
 * The product arrives either as a serialized object in the intent or, for a push, by id through
 * GetPdtByIdTask, and either path fills the purchase fields and sets flag. A buy click starts a
 * chain of async tasks that all report back through the shared handler: a login check, then a
 * real-name and bank-card check, then a cart request or a jump to a buy page chosen by product
 * type. A local broadcast receiver closes this page when a later page in the flow sends
 * "com.buy.detail".
 */
package com.jalvovio.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsHomePdtInfo;
import com.jalvovio.bean.CsProductInfo;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.htpp.IsLoginTask;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.verify.ShareUils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CsPdtDetailActivity extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	private Activity mActivity;
	private WebView mWebView;
	private ImageView mCaptureImage;
	private RelativeLayout mLeftLayout,mRightLayout,mBottomLayout2;
	private LinearLayout mBottomLayout1;
	private TextView mBuyLabel1,mBuyLabel2;
	private ProgressBar mProgress2;
	private WebSettings mSettings;
	private double com_amount;
	private int com_date;
	private float com_invate;
	private Intent intent;
	/**
	 * Product being shown. It stays null until init or GetPdtByIdTask sets it, and it is handed as
	 * "pInfo" to every buy or login page opened from here.
	 */
	private CsHomePdtInfo PInfo ;

	private String mProduct_id,mProduct_title,mProduct_export_value,mMoney, mTitle,mTips,mIntentType,mAgreement,mAgreement1,mType,
									mDeadline,mPrice,quantity,order_id,mEndTime,mWanf,mProduct_start_money,mProduct_new_value,
									mProduct_content,result_data,mProduct_year_invate,mRemainMoney,mProduct_type;
	/**
	 * Parsed from the product's start money and price strings in setPurchaseFields. Their
	 * quotient, formatted by df, is the quantity sent with a cart request.
	 */
	float start_money,price;
	private IntentFilter mIntentFilter;
	private BroadcastReceiver mReceiver;
	private LocalBroadcastManager manager;
	AlertDialog myDialog;
	/**
	 * Receives the results of IsLoginTask and IsAccountRealTask, so every step of the buy chain
	 * after a click continues here on the main thread.
	 */
	private Handler handler =new Handler(){
		public void 	handleMessage(Message msg) {
			final int id = msg.what;
			// what 1 carries the real-name result, 2 means the account is not real-name verified,
			// 3 asks for a fresh login, and any other value carries the login check result as "1"
			// or "2".
			if ( id == 1 ){
				String info = (String) msg.obj;
				if("与服务器连接失败，请稍后再试".equals(info)){
					Utils.showToast(mContext, "与服务器连接失败，请重试");
				}else{
					// Info is a semicolon-separated record such as "name;card;bank;banktype":
					// field 0 is the real user, 1 the card, 2 the bank card or the text "null",
					// and 3 the bank type. The user is marked real-name before the bank card is
					// checked.
					ShareHelper.setRealuser(mContext, info.split(";")[0]);
					ShareHelper.setRealCard(mContext, info.split(";")[1]);
					ShareHelper.setUserRealName(mContext, true);
					// A bank card field of "null" means no card is bound, so the real-name dialog
					// is shown instead of any purchase.
					if(info.split(";")[2].equals("null")){
						Utils.closeDialog();
						setRealDialog();
					}else{
						ShareHelper.setUserBankCard(mContext, info.split(";")[2]);
						ShareHelper.setUserBankType(mContext, info.split(";")[3]);
						// The type check accepts only the exact spellings "nyis" and "NYIS".
						// Missing type values become the string "null" through the concatenation
						// and fall to the later branches.
						if("nyis".equals(PInfo.getMapForCard().get("type")+"")||"NYIS".equals(PInfo.getMapForCard().get("type")+"")){//判断是否为 nyis 类型
							if("固收类产品".equals(PInfo.getProduct_type())){
								// Example: start_money 10000 and price 3 give 3333.333…, which df
								// turns into "3333.33"; a quotient of 0.5 gives ".5" because the
								// pattern has no integer digit.
								quantity =df.format(start_money/price);
								new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext), quantity, mProduct_id)).execute();
							}else if("私募类产品".equals(PInfo.getProduct_type())){
								setIntentPrivateParms();
							}else{
								quantity =df.format(start_money/price);
								new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext), quantity, mProduct_id)).execute();
							}

						}else if("理财师产品".equals(PInfo.getMapForCard().get("type")+"")){//判断是否为 理财师 类型
							setIntentPrivateParms();
						}else if("私募类产品".equals(PInfo.getProduct_type())){//判断是否为 私募 类产品 类型
							setIntentPrivateParms();
						}else{//判断是否为 其他 类型
							setIntentParms();
						}
					}
				}
			}else if(id == 2){
				Utils.closeDialog();
				setRealDialog();
			}else if(id == 3){
				setLoginDialog();
			}else{ //判断是否登陆
				// The login check result: "1" means logged in and moves on to the real-name check
				// in setDate2, "2" asks for a login, and any other value leaves the loading dialog
				// open.
				String result = (String) msg.obj;
				if("1".equals(result)){ //判断是否登陆true
					Utils.closeDialog();
					setDate2();
				}else if("2".equals(result)){ //判断是否登陆false
					Utils.closeDialog();
					setLoginDialog();
				}
			}
		};
	};
	/**
	 * US symbols keep the decimal separator a dot on every device locale, so quantities and
	 * calculator results always use '.'.
	 */
	DecimalFormat df = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));

	/**
	 * Registers with LocalBroadcastManager, so only broadcasts sent inside this app reach the
	 * receiver. onDestroy removes this registration.
	 */
	protected void registerReceiver() {
		manager = LocalBroadcastManager.getInstance(this);
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.buy.detail");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("com.buy.detail")) {
					// The global Contants.INTENT_DETAIL chooses which broadcast to pass on before
					// this page closes. Values other than 1, 2 or 3 leave the page open.
					if(Contants.INTENT_DETAIL == 1){
						//1.注册页面、销毁购买页面 返回产品列表
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(
								"com.buy.pdt"));
						finish();
					}else if(Contants.INTENT_DETAIL == 2){
						//2.设置交易密码页面、销毁登录页面
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(
								"com.buy.manager"));
						finish();
					}else if(Contants.INTENT_DETAIL == 3){
						//3.填写订单确定页面选择产品列表
						Contants.INTENT_ORDER = 3;
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(
								"com.buy.pdt"));
						finish();
					}
				}
			}
		};
		manager.registerReceiver(mReceiver, mIntentFilter);
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_pdt_detail);
		mContext = this;
		mActivity = this;
		// init must run first, because setListener uses the views that init looks up.
		init();
		setListener();
		registerReceiver();
	}


	public void onClick(View v) { //主视图
		if (v.getId()==R.id.cs_left_layout) { //返回
			finish();
		}else if(v.getId()==R.id.cs_right_layout){//跳转到分享
			// The shared link is the same URL the WebView loads: PRODUCT_MORE_DETAIL followed by
			// the product id.
			ShareUils mShare = new ShareUils(mContext, "我在示例财富发现一个不错的投资机会，快来看看吧！", "recommend", Contants.PRODUCT_MORE_DETAIL+mProduct_id);
			mShare.share();
		}else if(v.getId()==R.id.cs_detail_capture){//计算器覆盖视图出现
			setDialog();
		}else if(v.getId()==R.id.cs_detail_buy1){ //购买固定产品
			setDate();
		}else if(v.getId()==R.id.cs_detail_buy2){ //购买私募产品
			setDate();
		}
	}

	private void init(){ //初始化视图
		mCaptureImage=(ImageView) findViewById(R.id.cs_detail_capture);
		mCaptureImage.setVisibility(View.GONE);
		// A passed product object fills the purchase fields and sets flag here. A push opens by id,
		// and GetPdtByIdTask fills them once the product arrives.
		if(getIntent().getSerializableExtra("pInfo")!=null){
			PInfo=(CsHomePdtInfo) getIntent().getSerializableExtra("pInfo"); //接收产品列表传过来的一对象
			mProduct_id = PInfo.getProduct_id();
			setPurchaseFields();
		}else if(getIntent().getStringExtra("push_flag") != null && getIntent().getStringExtra("push_flag").equals("push")){
			mProduct_id = getIntent().getStringExtra("product_id") ;
			new GetPdtByIdTask().execute(); // 通过id请求一次
		}
		mLeftLayout=(RelativeLayout) findViewById(R.id.cs_left_layout);
		mRightLayout=(RelativeLayout) findViewById(R.id.cs_right_layout);
		//设置ActionBar
		BarUtils.setBar(mActivity, "产品详情", R.drawable.cs_top_back, R.drawable.cs_share, true, true);
		//购买1 层
		mBottomLayout1=(LinearLayout) findViewById(R.id.cs_detail_bottom_layout1);
		//购买2 层
		mBottomLayout2=(RelativeLayout) findViewById(R.id.cs_detail_bottom_layout2);
		mBuyLabel1=(TextView) findViewById(R.id.cs_detail_buy1);
		mBuyLabel2=(TextView) findViewById(R.id.cs_detail_buy2);
		//固定产品显示固定按钮
		if("私募类产品".equals(mProduct_type)){
			mBottomLayout2.setVisibility(View.VISIBLE);
		}else if("固收类产品".equals(mProduct_type)){
			mBottomLayout1.setVisibility(View.VISIBLE);
		}else{
			mBottomLayout1.setVisibility(View.VISIBLE);
		}
		mWebView = (WebView) findViewById(R.id.cs_detail_webView); //网络资源
		setWebView();
		setData();
		// 截屏初始化数据
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShareUils.initImagePath(mContext);

			}
		}, 200);
		mProgress2 =(ProgressBar) findViewById(R.id.cs_detail_progress2);
	}

	/** Fills the purchase fields from PInfo and sets flag. */
	private void setPurchaseFields(){
		mTitle = PInfo.getMapForCard().get("title")+"";
		mProduct_type = PInfo.getProduct_type();
		mTips = PInfo.getField_tips();
		// Concatenating with "" turns a missing agreement or type entry into the text "null"
		// rather than a null reference.
		mAgreement = PInfo.getAgreements().get("《TRUE RETAINER AGREEMENT》")+"";
		mAgreement1 = PInfo.getAgreements().get("《TRUE RETAINER AGREEMENT1》")+"";
		mType = PInfo.getMapForCard().get("type")+"";
		mMoney= PInfo.getProduct_start_money();
		// Needs numeric start money and price strings; Float.parseFloat throws
		// NumberFormatException on empty or non-numeric text.
		start_money  = Float.parseFloat(mMoney);
		mPrice= PInfo.getPrice();
		price  = Float.parseFloat(mPrice);
		flag =true;
	}

	/**
	 * Moves the view vertically from ilastY to ifooY over 1000 ms at a constant rate. Fill-after
	 * keeps the view drawn at the end position.
	 */
	public void slideview(View view, float ilastY, float ifooY) { //移位的渐变动画

		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,ilastY, ifooY);
		translateAnimation.setDuration(1000);
		Interpolator interpolator = AnimationUtils.loadInterpolator(this,android.R.anim.linear_interpolator); //该插值器的变换率是恒定的
		translateAnimation.setInterpolator(interpolator);
		translateAnimation.setFillAfter(true); //动画作用处保持当前状态
		view.startAnimation(translateAnimation);
	}

	private void setData(){ //通过网络资源显示相应请求路径
		// In the push case mProduct_id comes from the intent extra, so the page loads before the
		// product object does.
		mWebView.loadUrl(Contants.PRODUCT_MORE_DETAIL+mProduct_id);
	}

	private void setListener(){ //设置界面监听
		mLeftLayout.setOnClickListener(this);
		mRightLayout.setOnClickListener(this);
		mCaptureImage.setOnClickListener(this);
		mBuyLabel1.setOnClickListener(this);
		mBuyLabel2.setOnClickListener(this);
	}
	boolean flag ; //产品信息是否已加载的标记符

	/**
	 * Entry point of the buy chain for both buy buttons. Nothing is requested until flag shows the
	 * product is loaded and the network is reachable.
	 */
	private void setDate(){ //在网络中判断是否登陆
		// A negative stored user id means no local account, so the user is sent to log in with
		// this product attached.
		if(ShareHelper.getUserId(this)>=0){ // 判断全局SharedPreferences是否存在本地文件中，是再继续判断是否登陆
			if(flag){
				if(HttpUtil.netWorkStatus(mContext)){ //网络可达
					Utils.dialogLoad(mContext, "正在加载中");
					// The loading dialog opened here stays up until the handler or CartTask closes
					// it.
					new IsLoginTask(HttpPostDate.checkIsLogin(ShareHelper.getUserNumShared(mContext)),mContext,handler).execute(); //异步任务
				}else{
					Utils.showToast(mContext, "网络未连接,请链接网络"); //弹出网络未链接提示
				}
			}else{
				Utils.showToast(mContext, "产品还未加载完整，请稍等");
			}
		}else{
			//不存在、跳转到登陆界面
			intent= new Intent(this,CsLoginActivity.class);
			// The "jump" extra tells the login page which flow to return to, and the product
			// travels with it.
			intent.putExtra("jump","com.jump.pdt.buy");
			Bundle bundle = new Bundle();
			bundle.putSerializable("pInfo", PInfo);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	private void setIntentParms() { //当本地SharedPreferences存在、同时网络中登陆成功时，跳转到产品购买
		intent = new Intent(mContext,CsPdtBuyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pInfo", PInfo);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	private void setIntentPrivateParms() { //当本地SharedPreferences存在、同时网络中登陆成功时，跳转到私募产品购买
		intent = new Intent(mContext,CsPdtBuyPrivateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pInfo", PInfo);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Expects numeric strings; parsing throws NumberFormatException on empty text. Example: amount
	 * "10000", rate "0.06", third argument "12" gives 10000 × 0.06 × 360 / 365 ≈ 591.78, returned
	 * as "591.78".
	 */
	public String computeByAnnualRate(String amount,String invate,String days){ //计算公式  按年份计算 （年化率） 天数/365 ，到期利息最大值
		com_amount = Double.parseDouble(amount); //金额
		com_invate = Float.parseFloat(invate);
		// The third argument is multiplied by 30 before the division by 365, so "12" counts as 360
		// days.
		com_date = Integer.parseInt(days)*30;    //投资天数用月份计算
		return df.format(com_amount*com_invate*com_date/365);
	}
	/**
	 * Expects numeric strings. Example: amount "10000", earn "1.2", days "30" gives 10000 × 1.2 ×
	 * 30 / 10000 = 36, returned as "36" since df prints no trailing zeros.
	 */
	public String computeByDailyYield(String amount,String earn,String days){//计算公式 按天计算（日收益） 万份收益 x投资金额/10000 x天数
		com_amount = Double.parseDouble(amount);
		com_invate = Float.parseFloat(earn);
		com_date = Integer.parseInt(days); //投资天数由天为单位
		return df.format(com_amount*com_invate*com_date/10000);
	}

	private void setDialog() { //计算器覆盖视图
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layout = LayoutInflater.from(this).inflate(R.layout.cs_dialog_compute, null);
		ImageView mCancelImage = (ImageView) layout.findViewById(R.id.cs_compute_cancel);
		final EditText mAmountLAbel = (EditText) layout.findViewById(R.id.cs_compute_amount);
		final EditText mDateLAbel = (EditText) layout.findViewById(R.id.cs_compute_date);
		final TextView mInvate = (TextView) layout.findViewById(R.id.cs_compute_result);
		mCancelImage.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// A deadline other than "0" fixes the term: the days field is filled and locked, so only
		// the amount can change.
		if(!"0".equals(mDeadline)){ //判断到期时间是否为 0
			mDateLAbel.setText(mDeadline);
			mDateLAbel.setEnabled(false);
		}
		mAmountLAbel.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}
			@Override
			public void afterTextChanged(Editable s) { //实时计算最大金额
				// A deadline of "0" uses the per-ten-thousand daily yield with the typed days. Any
				// other deadline uses the annual rate over that fixed deadline.
				if(mDeadline.equals("0") ){
					if(TextUtils.isEmpty(mDateLAbel.getText().toString())){
						mInvate.setText("0");
					}else{
						mInvate.setText(computeByDailyYield(s.toString(),mWanf,mDateLAbel.getText().toString()));
					}
				}else{
					mInvate.setText(computeByAnnualRate(s.toString(),mProduct_export_value,mDeadline));
				}
			}
		});
		// Only the days field is editable when the deadline is "0", so this watcher always uses
		// the daily-yield formula.
		mDateLAbel.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}

			@Override
			public void afterTextChanged(Editable s) { //实时计算最大金额
				if(TextUtils.isEmpty(mAmountLAbel.getText().toString())){
					mInvate.setText("0");
				}else{
					mInvate.setText(computeByDailyYield(mAmountLAbel.getText().toString(),mWanf,s.toString()));
				}
			}
		});
		dialog.setContentView(layout);
		Window win = dialog.getWindow();
		// Removing the decor padding and setting MATCH_PARENT width makes the calculator span the
		// full screen width.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.unregisterReceiver(mReceiver);
	}

	private void setWebView() { //网络中接收产品购买说明、
		mSettings = mWebView.getSettings();
		mSettings.setDefaultTextEncodingName("UTF-8");
		// 启用JS
		mSettings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});

		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgress2.setProgress(newProgress);
				// The progress bar hides and the page shows only when loading reports 100.
				if (newProgress == 100) {
					mProgress2.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
				}

			}
		});
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume: the same receiver and filter are registered with the context's
		// system broadcast registry only while the activity is in the foreground, apart from the
		// LocalBroadcastManager registration.
		unregisterReceiver(mReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(mReceiver, mIntentFilter);
	}

	/**
	 * Second step of the buy chain, reached only after the login check returns "1".
	 * IsAccountRealTask reports to the handler with what 1 or 2.
	 */
	private void setDate2(){ //查询网络中是否实名
		if(HttpUtil.netWorkStatus(mContext)){
			new IsAccountRealTask(this,handler).execute(); //异步任务
		}else{
			Utils.showToast(mContext, "网络未连接，请链接网络");
		}
	}
	private void setRealDialog(){ //未实名时出现实名提示
		// show() comes before setContentView because the AlertDialog installs its own layout when
		// first shown; setting the window content afterwards replaces it.
		myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false); // 设置按空白处不能取消
		myDialog.getWindow().setContentView(R.layout.real_dialog);
		myDialog.getWindow().findViewById(R.id.cs_real_dialog_know).setOnClickListener(new  android.view.View.OnClickListener() {
			public void onClick(View v) {
				myDialog.dismiss();
				Intent intent = new Intent(mContext,CsMyRealNameActivity.class);
				intent.putExtra("bank", "1");
				intent.putExtra("jump", "com.buy.real");
				startActivity(intent);
			}
		});
	}

	public void setLoginDialog(){ //提示用户重新登陆
		// Outside touches and back presses cannot dismiss this dialog, so the button that opens
		// the login page is the only way out.
		AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setCancelable(false);
		myDialog.setTitle("提示");
		myDialog.getWindow().setContentView(R.layout.login_dialog);
		myDialog.getWindow().findViewById(R.id.cs_login_dialog_know).setOnClickListener(new  android.view.View.OnClickListener() {
			public void onClick(View v) {
				myDialog.dismiss();
				Intent intent = new Intent(mContext,CsLoginActivity.class);
				intent.putExtra("jump", "com.buy.login");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Posts the cart data built from user id, quantity and product id. Its reply decides whether
	 * the user moves on to payment details.
	 */
	class CartTask extends BaseTask1 {
		public CartTask(JSONObject lists) { //进入购物车
			super(true, mContext,Contants.GET_CAET,lists,"POST");
		}
		@Override
		protected void getData(String result, int resultOk) {
			// Closes the loading dialog that setDate opened, whatever the outcome.
			Utils.closeDialog();
			if(resultOk == RESULT_OK){
				try {
					JSONObject jsonObject = new JSONObject(result);
					result_data = jsonObject.getString("result");
					// "400" means the order was created, "401" an expired login, "402" and "403"
					// purchase limits. Any other code does nothing.
					if("400".equals(result_data)){ //判断网络购物车的状态码
						order_id = jsonObject.getString("order_id"); //成功订单的id 跳转到立即付款
						Intent intent = new Intent(mContext,CsClientInformationActivity.class);
						intent.putExtra("amount", mMoney+"");
						intent.putExtra("title", mTitle);
						intent.putExtra("order_id", order_id);
						// The amount passed on is the product's start money string, not the
						// computed quantity.
						intent.putExtra("flag", "2");
						intent.putExtra("intenttype", "7");
						intent.putExtra("tips", mTips);
						intent.putExtra("mAgreement", mAgreement+"");
						intent.putExtra("mAgreement1", mAgreement1+"");
						intent.putExtra("mType", mType+"");
						startActivity(intent);
					}else if("401".equals(result_data)){ //当账号过期时，跳转到登陆页面
						setLoginDialog();
					}else if("402".equals(result_data)){ //仅限首投且金额受限
						Utils.showToast(mContext, "本产品仅限首投且购买金额不能大于10000元");
					}else if("403".equals(result_data)){ //募集产品已成立
						Utils.showToast(mContext, "募集产品已经成立，不能购买");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}


	/**
	 * Used only for push launches, where the intent carries just a product id.
	 */
	class GetPdtByIdTask extends BaseTask { //通过id获取
		public GetPdtByIdTask() {
			super(mContext, Contants.PRODUCT_DETAIL+"?product_id="+mProduct_id, null, "GET");
		}
		@Override
		protected void getData(String result, int resultOk) {
			// On failure or an empty list nothing is set, so flag stays false and buy clicks keep
			// showing the wait toast.
			if(resultOk == RESULT_OK){
				List<CsProductInfo> infos = JsonTools.jsonArray(result, CsProductInfo.class);
				if(infos!=null&&infos.size()>0){
					// Only the first product in the returned array is used. It fills the purchase
					// fields and sets flag as a passed product does in init.
					CsProductInfo info = infos.get(0);
					PInfo=Utils.setParamsToClass(info,"4");
					setPurchaseFields();
				}
			}
		}
	}
}
