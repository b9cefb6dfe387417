/*
 * Reserves a product for the current user. setData reads a CsHomePdtInfo from the "pInfo" extra.
 * Tapping the order label computes quantity as start amount over price, then chains three
 * requests: a login check (IsLoginTask), a real-name check (IsAccountRealTask) and the cart
 * request (CartTask). Each step reports back through the shared handler. When a check fails, the
 * user is sent to a login or real-name screen with a "jump" action, and the local broadcast
 * receiver registered in onCreate resumes the chain on that action. The loading dialog opened at a
 * step is closed by the handler or by CartTask.
 */
package com.jalvovio.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsHomePdtInfo;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.htpp.IsLoginTask;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CsPdtBuyPrivateActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private TextView mTitleLabel, mUserNameLabel, mAmountLabel, mOrderLabel, mPhoneLabel;
	private RelativeLayout mLeftlayout;
	private String mTitle,mIntentType;
	private SimpleDateFormat sdf;
	private String mPid,mType;
	/**
	 * quantity is assigned only in the order click. Every later CartTask reuses it, including
	 * those started from broadcasts.
	 */
	private String quantity, mStart_money, mPrice, mMoney, mUnit,result_data,mType2;
	private Dialog mDialog;
	private LocalBroadcastManager manager;
	private IntentFilter mIntentFilter;
	private BroadcastReceiver mReceiver;
	float start_money;
	float price;
	AlertDialog myDialog ;
    /**
     * At most two decimals and US symbols, so the separator is always a dot. No integer digit is
     * required: 0.5 formats as ".5" and 25.0 as "25".
     */
    DecimalFormat df = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
    
    /**
     * Listens on the local broadcast manager for results from screens this one opened. It is
     * registered in onCreate and removed in onDestroy, so events arrive only while this activity
     * exists.
     */
    protected void registerReceiver() {
        manager = LocalBroadcastManager.getInstance(this);
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.buy.order");
        mIntentFilter.addAction("com.buy.no.pay");
        mIntentFilter.addAction("com.buy.real");
        mIntentFilter.addAction("com.buy.pass");
        mIntentFilter.addAction("com.buy.login");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action.equals("com.buy.order")){
                    // Contants.INTENT_ORDER decides which screen gets notified before this one
                    // closes. Any value other than 1, 2 or 4 leaves this screen open.
                    if(Contants.INTENT_ORDER==1){
                        Contants.INTENT_DETAIL=3;
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.detail"));
                        finish();
                    }else if(Contants.INTENT_ORDER==2){
                        Contants.INTENT_ORDER=3;
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.pdt"));
                        finish();
                    }else if(Contants.INTENT_ORDER==4){
                        Contants.INTENT_DETAIL=2;
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.buy.detail"));
                        finish();
                    }
                }else if(action.equals("com.buy.real")){//购买实名认证回调
                    Utils.dialogLoad(mContext, "正在加载中");
                    new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext),quantity,mPid)).execute();
                }else if(action.equals("com.buy.pass")){
                    Utils.dialogLoad(mContext, "正在加载中");
                    new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext),quantity,mPid)).execute();
                }else if(action.equals("com.buy.login")){//登录返回
                    Utils.dialogLoad(mContext, "正在加载中");
                    setDate();
                }
            }
        };
        manager.registerReceiver(mReceiver, mIntentFilter);
    } 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_pdt_buy_private);
		mContext = this;
		init();
		setData();
		setListener();
		registerReceiver();
	}

	private void init() {
		BarUtils.setBar(this, "预约", R.drawable.cs_top_back, 0, true, false);
		mTitleLabel = (TextView) findViewById(R.id.cs_pdt_private_tile);
		mUserNameLabel = (TextView) findViewById(R.id.cs_pdt_private_username);
		mAmountLabel = (TextView) findViewById(R.id.cs_pdt_private_amount);
		mOrderLabel = (TextView) findViewById(R.id.cs_pdt_private_order);
		mPhoneLabel = (TextView) findViewById(R.id.cs_pdt_private_phone);
		mLeftlayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
	}

	private void setData() {
		// Without the "pInfo" extra, all labels and product fields stay unset.
		if (getIntent().getSerializableExtra("pInfo") != null) {
			CsHomePdtInfo info = (CsHomePdtInfo) getIntent().getSerializableExtra("pInfo");
            mType=info.getProduct_type();
			// Concatenating with "" turns a missing map entry into the text "null" instead of
			// throwing.
			mTitle = ""+ info.getMapForCard().get("title");
			mPid = info.getProduct_id();
			// mStart_money is what the amount label shows, while mMoney (from product_start_money)
			// is what the quantity is computed from.
			mStart_money = info.getProduct_money();
			mMoney = info.getProduct_start_money();
			mPrice = info.getPrice();
			mIntentType = info.getIntenttype();
			mUnit = ""+ info.getMapForCard().get("unit");
			mType2 = ""+ info.getMapForCard().get("type");
			mTitleLabel.setText("" + mTitle);
			mUserNameLabel.setText("" + ShareHelper.getRealuser(mContext));
			mAmountLabel.setText(Utils.getParseMoney1(mStart_money) + mUnit);
			mAmountLabel.setHintTextColor(getResources().getColor(R.color.cs_commen_lightgray));

		}

	}

	 /**
	  * Second step of the chain: IsAccountRealTask replies to handler, where what 1 and 2 are
	  * handled as real-name results.
	  */
	 private void setDate() {
	        if (HttpUtil.netWorkStatus(mContext)) { 
	            new IsAccountRealTask(this,handler).execute();
	        } else {
	            Utils.showToast(mContext, "网络未连接，请链接网络");
	        }
	    }

	private void setListener() {
		mLeftlayout.setOnClickListener(this);
		mOrderLabel.setOnClickListener(this);
		mPhoneLabel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cs_left_layout) {
			Utils.hideSoftKey(mContext);
			finish();
		}
		 else if (id == R.id.cs_pdt_private_order) {
			// Example: a start amount of 10000 at price 100 gives quantity "100"; 1000 at price 3
			// gives "333.33".
			start_money = Float.parseFloat(mMoney);
            price = Float.parseFloat(mPrice);
            quantity =df.format(start_money/price) ; 
			if (HttpUtil.netWorkStatus(mContext)) {
				Utils.dialogLoad(mContext, "正在加载中");
				new IsLoginTask(HttpPostDate.checkIsLogin(ShareHelper
						.getUserNumShared(mContext)), mContext,handler)
						.execute();
			} else {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			}
		}
		else if(id ==R.id.cs_pdt_private_phone){
			// Opens the dialer with the number filled in, without placing the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + "4000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
		}
	}

	    /**
	     * Routes every step's result by msg.what: 1 carries real-name data, 2 shows the
	     * verification prompt, 3 shows the login prompt, and any other value is a login-check
	     * result.
	     */
	    private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	int id = msg.what;
	            if(id==1){         
	                // Any payload other than the error text is split on ";". Fields 0 and 1 go to
	                // setRealuser and setRealCard, and field 2 is the bank card. A bank card of
	                // "null" sends the user to verification instead of the cart request. Example:
	                // "A;B;C;D" stores A and B, then card C and type D, and posts the cart.
	                String info = (String) msg.obj;
	                if(info.equals("与服务器连接失败，请稍后再试")){
	                    Utils.showToast(mContext, "与服务器连接失败，请重试");
	                }else{
	                	ShareHelper.setRealuser(mContext, info.split(";")[0]);
			    	    ShareHelper.setRealCard(mContext, info.split(";")[1]);
	                    ShareHelper.setUserRealName(mContext, true);
	                    if(info.split(";")[2].equals("null")){
	                        Utils.closeDialog();
	                        setRealDialog();
	                    }else{
	                    	ShareHelper.setUserBankCard(mContext, info.split(";")[2]);
	                    	ShareHelper.setUserBankType(mContext, info.split(";")[3]);
	                        new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext),quantity,mPid)).execute();
	                    }
	                }
	            }else if(id==2){
	                Utils.closeDialog();
	                setRealDialog();
	            }else if(id==3){
	            	Utils.closeDialog();
	            	setLoginDialog();
	            }else{
	                // "1" continues to the real-name check and "2" shows the login prompt; any
	                // other value leaves the loading dialog as it is.
	                String result  = (String) msg.obj;
	                if(result.equals("1")){
	                    setDate();
	                }else if(result.equals("2")){
	                    Utils.closeDialog();
	                    setLoginDialog();
	                }
	            }
	        }
	    };
	    
	    @Override
	    protected void onDestroy() {
	        // Only the real-name dialog is tracked here; setLoginDialog keeps its dialog in a
	        // local variable.
	        if(myDialog != null && myDialog.isShowing()){
	            myDialog.dismiss();
	        }
	        super.onDestroy();
	        manager.unregisterReceiver(mReceiver);
	    }
	    
	    /**
	     * The content view is set after show(), once the dialog's window exists. The button opens
	     * CsMyRealNameActivity with jump "com.buy.real" and bank "1". This activity's receiver
	     * handles "com.buy.real" by going straight to the cart request.
	     */
	    private void setRealDialog(){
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
	                 intent.putExtra("jump", "com.buy.real");
	                 startActivity(intent);
	             }
	         });
	    }
	    public void setLoginDialog(){
			// Back and outside taps cannot dismiss this dialog, so its button, which leads to
			// login, is the only way out.
			final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
			myDialog.show();
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.setCancelable(false);
			myDialog.setTitle("提示");
			myDialog.getWindow().setContentView(R.layout.login_dialog);
			myDialog.getWindow().findViewById(R.id.cs_login_dialog_know).setOnClickListener(new View.OnClickListener() {
				@Override
	            public void onClick(View v) {
					myDialog.dismiss();
					Intent intent = new Intent(mContext, CsLoginActivity.class);
					intent.putExtra("jump", "com.buy.login");
					mContext.startActivity(intent);
					}
			});
		}
	    
	    class CartTask extends BaseTask1{
	        public  CartTask(JSONObject lists) {
	            // Third step: posts the user id, quantity and product id to the cart endpoint.
	            super(true,mContext,Contants.GET_CAET,lists,"POST");
	           
	        }
	        @Override
	        protected void getData(String result, int resultOk) {
	            Utils.closeDialog();
	            if(resultOk==RESULT_OK){
	                try {
	                    JSONObject jsonObject = new JSONObject(result);
	                    result_data = jsonObject.getString("result");
	                    // The reply's "result" code decides the outcome. "400" opens the success
	                    // screen with the title, the float start_money as "money", the unit and
	                    // the intent type. "401" asks to log in again, "402" and "403" show
	                    // reasons, and other codes do nothing.
	                    if("400".equals(result_data)){
	                        Intent intent = new Intent(mContext,CsBookSuccessActivity.class);
	                        intent.putExtra("mTitle", mTitle);
	                        intent.putExtra("money", start_money);
	                        intent.putExtra("unit", mUnit);
	                        intent.putExtra("intenttype", mIntentType);
	                        startActivity(intent);
	                    }else if("401".equals(result_data)){
	                        setLoginDialog();
	                    }else if("402".equals(result_data)){
	                        Utils.showToast(mContext, "本产品仅限首投且购买金额不能大于10000元");
	                    }else if("403".equals(result_data)){
	                        Utils.showToast(mContext, "募集产品已经成立，不能购买");
	                    }
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	            }else{
	                Utils.closeDialog();
	                Utils.showToast(mContext, "请稍后再试");
	            }
	        }
	        
	    }

}
