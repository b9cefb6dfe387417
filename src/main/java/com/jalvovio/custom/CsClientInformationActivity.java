/*
 * Collects a client's personal and emergency-contact details, checks them locally, posts them to
 * the server, and on success moves on to CsPdtBuy2Activity. onCreate binds the views, reads the
 * order extras from the launching intent, then wires the listeners. The order button is enabled or
 * disabled as the agreement checkbox changes. NYISTask carries the order extras it was given on to
 * the next screen once the server replies with "1".
 */
package com.jalvovio.custom;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsSuccessInfo;
import com.jalvovio.finance.R;
import com.jalvovio.ui.WebActivity;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.Calendar;

import org.json.JSONObject;

public class CsClientInformationActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout mLeftlayout;

	private EditText mNyisname;

	private TextView mNyisDate;

	private EditText mNyisPhone;

	private EditText mNyisAddress;

	private EditText  mNyisWechat;

	private EditText mNyiseEmail;

	private EditText mNyiseEmergency_Contact;

	private EditText mNyisEmergency_Contact_Pphone;

	private EditText mNyisEmergency_Contact_Wechat;

	private TextView mNyiseService;
	
	private TextView mNyiseOrder;

	private Context mContext;

	private String username;

	private String birthday;

	private String phone;

	private String address;

	private String wechat;

	private String email;

	private String emergencycontact;

	private String emergencycontactphone;

	private String mYear;

	private String mMonthOfYear;

	private String mDayOfMonth;

	/**
	 * Static, so it is shared by every instance of this activity; NYISTask forwards whatever value
	 * the latest onCreate read from its intent.
	 */
	private  static String flag;

	private String mIntentflag;

	private String order_id;
	
	private String amount;
	
	private String title;

	/**
	 * Holds the launching intent that setData reads the extras from.
	 */
	private Intent intent;

	private String emergencycontactwechat;
	
	/**
	 * Not used here; it is only passed on unchanged to the next screen.
	 */
	private String mDates;

	private  CheckBox mCbProtocal;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_client_information);
		mContext=this;
	  
		// init must run before setListener, because setListener calls methods on the views that
		// init looks up.
		init();

		setData();

		setListener();



	}


	/**
	 * Any extra missing from the launching intent leaves its field null, and that null is
	 * forwarded again as an extra on success.
	 */
	private void setData() {
		intent = getIntent();
		amount = intent.getStringExtra("amount");
		title = intent.getStringExtra("title");
		order_id=intent.getStringExtra("order_id");
		flag=intent.getStringExtra("flag");
		mIntentflag = intent.getStringExtra("intenttype");
		mDates = intent.getStringExtra("mDates");

	}


	/**
	 * Must run after setContentView, since findViewById searches the layout set there.
	 */
	private void init() {
		BarUtils.setBar(this, "信息确认", R.drawable.cs_top_back, 0, true, false);
		
		mLeftlayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mNyisname = (EditText) findViewById(R.id.cs_nyis_name);
		mNyisDate = (TextView) findViewById(R.id.cs_nyis_date);
		mNyisPhone = (EditText) findViewById(R.id.cs_nyis_phone);
		mNyisAddress = (EditText) findViewById(R.id.cs_nyis_address);
		mNyisWechat = (EditText) findViewById(R.id.cs_nyis_wechat);
		
		mNyiseEmail = (EditText) findViewById(R.id.cs_nyis_email);
		mNyiseEmergency_Contact = (EditText) findViewById(R.id.cs_nyis_emergency_contact);
		mNyisEmergency_Contact_Pphone = (EditText) findViewById(R.id.cs_nyis_emergency_contact_phone);
		mNyisEmergency_Contact_Wechat = (EditText) findViewById(R.id.cs_nyis_emergency_contact_wechat);
		
		mNyiseService = (TextView) findViewById(R.id.cs_nyis_service);
		mNyiseOrder = (TextView) findViewById(R.id.cs_nyis_order);
		mCbProtocal = (CheckBox) findViewById(R.id.cs_cbProtocol);

	}
	private void setListener() {
		mLeftlayout.setOnClickListener(this);
		mNyisDate.setOnClickListener(this);
		mNyiseService.setOnClickListener(this);
		mNyiseOrder.setOnClickListener(this);

		// Only fires when the checked state changes, so the button's starting state comes from the
		// layout.
		mCbProtocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mNyiseOrder.setEnabled(true);
					mNyiseOrder.setBackgroundResource(R.drawable.cs_blue_btn_bg);

				}else{
					mNyiseOrder.setEnabled(false);
					mNyiseOrder.setBackgroundResource(R.drawable.cs_gray_btn_bg);
				}
			}
		});

	}
	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.cs_left_layout) {
			finish();
		} else if (id == R.id.cs_nyis_service) {
			Intent intent=new Intent(mContext,WebActivity.class);
			intent.putExtra("deal", Contants.DEAL_NYIS);
			startActivity(intent);
		} else if (id == R.id.cs_nyis_date) {
          // The picker opens on today's date.
          Calendar calendar=Calendar.getInstance();
          new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// DatePicker months are zero-based, so monthOfYear 0 is shown as month 1. Parts
				// are not zero-padded, so the text reads year-1-day.
				mNyisDate.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
				mYear=year+"";
				mMonthOfYear=(monthOfYear+1)+"";
				mDayOfMonth=dayOfMonth+"";
				
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			
			
		} else if (id == R.id.cs_nyis_order) {
            	// All nine fields are read again on every press, so edits made after a failed
            	// check are picked up.
            	username = mNyisname.getText().toString();
            	birthday = mNyisDate.getText().toString();
            	phone = mNyisPhone.getText().toString();
            	address = mNyisAddress.getText().toString();
            	wechat = mNyisWechat.getText().toString();
            	email = mNyiseEmail.getText().toString();
            	
            	emergencycontact = mNyiseEmergency_Contact.getText().toString();
            	emergencycontactphone = mNyisEmergency_Contact_Pphone.getText().toString();
            	emergencycontactwechat = mNyisEmergency_Contact_Wechat.getText()
						.toString();

            	// Checks run in order and the first failure shows its toast and ends the click, so
            	// only one message appears per press.
            	if (TextUtils.isEmpty(username)) {
            		Utils.showToast(mContext, "请输入您的中文姓名");
            	} else if (TextUtils.isEmpty(birthday)) {
            		Utils.showToast(mContext, "请输入您的生日");
            	} else if (TextUtils.isEmpty(phone)) {
            		Utils.showToast(mContext, "请输入您的美国联系方式");
            	} else if (TextUtils.isEmpty(address)) {
            		Utils.showToast(mContext, "请输入您的美国联系地址");
            	} else if (TextUtils.isEmpty(wechat)) {
            		Utils.showToast(mContext, "请输入您的微信账号");
            	} else if (TextUtils.isEmpty(email)) {
            		Utils.showToast(mContext, "请输入您的邮箱");
            	} else 
            		if (TextUtils.isEmpty(emergencycontact)) {
            		Utils.showToast(mContext, "请输入您的紧急联系人");
            	} else if (TextUtils.isEmpty(emergencycontactphone)) {
            		Utils.showToast(mContext, "请输入紧急联系人电话");
            	}

            		 else if (TextUtils.isEmpty(emergencycontactwechat)) {
            		Utils.showToast(mContext, "请输入紧急联系人微信");


            	}else if (username.equals(emergencycontact)) {
            		Utils.showToast(mContext, "您的姓名和紧急联系人不能一致");
            	
            	}else if (phone.equals(emergencycontactphone)) {
            		Utils.showToast(mContext, "您的联系方式和紧急联系人不能一致");
            	}else if (wechat.equals(emergencycontactwechat)) {
            		Utils.showToast(mContext, "您的微信帐号和紧急联系人不能一致");
            	}else if(!Utils.isEmail(email)){
            		Utils.showToast(mContext, "邮箱格式错误");
            	}else {

            		// The loading dialog is shown only when a request is sent; NYISTask.getData
            		// closes it.
            		if (HttpUtil.netWorkStatus(mContext)) {
            			Utils.dialogLoad2(mContext, "正在加载...");
            			// setNYIS receives email before wechat, which is not the order the fields
            			// were read in.
            			new NYISTask(HttpPostDate.setNYIS(ShareHelper.getUserId(mContext), username, birthday, phone, address, email, wechat, emergencycontact, emergencycontactphone, emergencycontactwechat,order_id)).execute();
            			
            		}else {
            			Utils.showToast(mContext, "网络连接异常，请重试");
            		}

            	}

		}
		
	}

	
	/*
	 * 紧急联系人信息
	 */
	class NYISTask extends BaseTask1 {

		/**
		 * Sends the JSON body to Contants.CS_NYIS as a POST.
		 */
		public NYISTask(JSONObject orderNyis) {
			super(true, mContext, Contants.CS_NYIS, orderNyis, "POST");
		}

		@Override
		protected void getData(String json, int status) {
			// The dialog is closed first, before any status check, so it is not left open when the
			// request fails.
			Utils.closeDialog();

			// A non-OK status or a null body does nothing beyond closing the dialog.
			if (status==RESULT_OK&&json!=null) {
				CsSuccessInfo csSuccessInfo = JsonTools.jsonObj(json, CsSuccessInfo.class);
				String success = csSuccessInfo.success;
				// "1" moves on and "0" shows a failure toast; any other value shows nothing.
				if(success.equals("1")){
					Intent intent=new Intent(mContext,CsPdtBuy2Activity.class);
					// All of the original extras are copied first, so the puts below replace any
					// values stored under the same keys.
					intent.putExtras(getIntent());
					intent.putExtra("flag", flag);
					intent.putExtra("amount", amount);
					intent.putExtra("title", title);
					intent.putExtra("order_id", order_id);
					intent.putExtra("mDates", mDates);
					intent.putExtra("intenttype", mIntentflag);
					startActivity(intent);
					// Finishing removes this screen, so going back from the next one skips it.
					finish();
				}else if(success.equals("0")){
					Utils.showToast(mContext, "失败");
				}
			}


		}
		}
	}
