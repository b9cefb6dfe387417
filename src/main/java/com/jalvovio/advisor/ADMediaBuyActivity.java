/*
 * Runs the purchase of one product that arrives as a serialized "bean" extra: onResume fills in
 * the title, the user name and the purchase amount, and tapping the order view starts a chain of
 * background tasks. The login check and the account check report back to the handler field, and
 * the string "1" in its default branch starts the account check. When the account check returns a
 * bank card, CartTask posts the computed quantity, PayLIANLIANTask creates the payment order, and
 * a signed PayOrder goes to MobileSecurePayer, whose answer arrives on mHandler. A success code
 * there sends a PUT through PayTask and opens ADCollegeMediaActivity. order_id, order_no and info1
 * are shared by these steps and are filled in only as each step succeeds, so the steps must run in
 * this order.
 */
package com.jalvovio.advisor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvovio.advisor.bean.CollegeListInfo;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.OrderCheck;
import com.jalvovio.bean.OrderInfo;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.htpp.IsLoginTask;
import com.jalvovio.util.BaseHelper;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Md5Algorithm;
import com.jalvovio.util.MobileSecurePayer;
import com.jalvovio.util.PayOrder;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMediaBuyActivity extends BaseActivityAd implements
		View.OnClickListener {

	private Activity mActivity;
	private Context mContext;
	private Intent intent;
	private boolean flag;
	private String field_appointmentdate;
	private TextView mTitleLabel;
	private TextView mUserNameLabel;
	private TextView mOrder;
	private TextView mUnit;
	private TextView mAmount;
	private TextView mCustomerPhone;
	private TextView mOrderService1;
	/**
	 * Formats the quantity with at most two decimals and no forced leading digit, so 0.5 becomes
	 * ".5" and 1000/3 becomes "333.33".
	 */
	DecimalFormat df = new DecimalFormat(".##");
	private String mStart_money;
	private String mPrice;
	private String mProduct_id;
	private String quantity;
	private String result_data;
	private String order_time;
	private String order_num;
	/**
	 * Set by PayLIANLIANTask from "orderNo", then used by constructGesturePayOrder and by the
	 * OrderCheck sent on success.
	 */
	private String order_no;
	private CollegeListInfo mBean;
	private String mIntentflag;
	/**
	 * Set by CartTask when the result is "400". PayTask appends it to its URL and mHandler parses
	 * it as an int, so it must be numeric.
	 */
	private String order_id;
	/**
	 * Built by CartTask. constructGesturePayOrder reads its subject and amount, so it must be set
	 * before a payment order is signed.
	 */
	private OrderInfo info1;
	float start_amount;
	double price;
	double m;

	public static final boolean needLogin = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_mediabuy);
		initActionBarWithTitle("产品购买");
		mContext = this;
		mActivity = this;
		init();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// setData runs on every resume, so the bean is reread and the appointment time is
		// refreshed each time the screen comes back to the front.
		setData();
	}

	private void setData() {
		mBean = (CollegeListInfo) getIntent().getSerializableExtra("bean");
		if (mBean != null) {
			mTitleLabel.setText("" + mBean.getField_title());
		}
		// These reads run whether or not the bean was found, so callers must pass the "bean"
		// extra.
		mStart_money = mBean.getField_purchase_amount();
		mPrice = mBean.getField_unit_price();
		mProduct_id = mBean.getNid();
		// Shows the stored real user name through Utils.setName when one exists, and otherwise
		// labels the user as not verified.
		if (ShareHelper.getRealuser(mContext) != null) {
			mUserNameLabel.setText(Utils.setName(ShareHelper
					.getRealuser(mContext)));
		} else {
			mUserNameLabel.setText("未认证");
		}
		mAmount.setText("" + mStart_money);
		mUnit.setText("元");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		field_appointmentdate = formatter.format(curDate);

	}

	private void initEditText(int id, String content) {
		EditText et1 = (EditText) findViewById(id);
		et1.setText(content);

	}

	private void initTextView(int id, String content) {
		TextView tv1 = (TextView) findViewById(id);
		tv1.setText(content);
	}

	private void init() {
		mTitleLabel = (TextView) findViewById(R.id.android_av_tile);
		mUserNameLabel = (TextView) findViewById(R.id.ad_customerinfo_username);
		mOrder = (TextView) findViewById(R.id.ad_customerinfo_order);
		mUnit = (TextView) findViewById(R.id.ad_customerinfo_unit);
		mAmount = (TextView) findViewById(R.id.ad_customerinfo_amount);
		mCustomerPhone = (TextView) findViewById(R.id.ad_customer_phone);
	}

	private void setListener() {
		mCustomerPhone.setOnClickListener(this);
		mOrder.setOnClickListener(this);
	}

	/**
	 * Starts IsAccountRealTask only when the network is up, and its result is read by the handler
	 * field.
	 */
	private void setDate() {
		if (HttpUtil.netWorkStatus(mContext)) {
			new IsAccountRealTask(this, handler).execute();
		} else {
			Utils.showToast(mContext, "网络未连接，请链接网络");
		}

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.ad_customerinfo_order) {
			if (HttpUtil.netWorkStatus(mContext)) {
				// The loading dialog opened here is closed by whichever handler branch receives
				// the result.
				Utils.dialogLoad(mContext, "正在加载中");
				new IsLoginTask(HttpPostDate.checkIsLogin(ShareHelper
						.getUserNumShared(mContext)), mContext, handler)
						.execute();
			} else {
				Utils.showToast(mContext, "网络未连接,请链接网络");
			}
		} else if (v.getId() == R.id.ad_customer_phone) {
			// Opens the dialer with the number filled in instead of placing the call, so no call
			// permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ "4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

	}

	/**
	 * Created when the activity is constructed and passed to MobileSecurePayer, so payment results
	 * land here and not in the login/account handler below.
	 */
	private Handler mHandler = createHandler();

	/**
	 * Routes by what: 1 carries the account check's semicolon-separated text, 2 asks for real-name
	 * verification, 3 asks the user to log in, and any other value carries "1" (run the account
	 * check) or "2" (log in).
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			int id = msg.what;
			if (id == 1) {
				String info = (String) msg.obj;
				// The failure text is matched exactly, so the message the task sends and this
				// literal must stay identical.
				if (info.equals("与服务器连接失败，请稍后再试")) {
					Utils.closeDialog();
					Utils.showToast(mContext, "与服务器连接失败，请重试");
				} else {
					// Parts are: 0 the real user name, 1 the real card, 2 the bank card or the
					// literal "null", 3 the bank type. Text with fewer than three parts throws
					// here.
					ShareHelper.setRealuser(mContext, info.split(";")[0]);
					ShareHelper.setRealCard(mContext, info.split(";")[1]);
					ShareHelper.setUserRealName(mContext, true);
					// "null" in the bank card part means no card is bound, so the real-name dialog
					// is shown and the purchase stops.
					if (info.split(";")[2].equals("null")) {
						Utils.closeDialog();
						Utils.setRealDialog(mContext);
					} else{
						ShareHelper.setUserBankCard(mContext, info.split(";")[2]);
						ShareHelper.setUserBankType(mContext, info.split(";")[3]);
						Utils.closeDialog();
						// For example, an amount of "1000" and a parsed unit price of 3 give
						// 333.333..., which df formats as "333.33".
						m = Double.parseDouble(""+ mStart_money);
						price=Double.parseDouble(""+Utils.getParseMoney(""+mPrice));
						if(HttpUtil.netWorkStatus(mContext)){
							Utils.dialogLoad(mContext, "正在加载中");
							quantity=df.format(m/price);
							// Posts the user id, the quantity and a fixed value. CartTask.getData
							// closes the dialog opened just above.
							new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext), quantity,"644")).execute();
						}else{
							Utils.showToast(mContext, "网络异常，请稍候......");
						}
					}
				}

			} else if (id == 2) {
				Utils.closeDialog();
					Utils.setRealDialog(mContext);
			}else if(id==3) {
				Utils.closeDialog();
				Utils.setADLoginDialog(mContext);
			}else{
				String result2 = (String) msg.obj;
				if (result2.equals("1")) {
					setDate();
				}else if(result2.equals("2")){
					Utils.closeDialog();
					Utils.setADLoginDialog(mContext);
				}

			}

		};
	};

	private Handler createHandler() {
		return new Handler() {
			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;

				switch (msg.what) {
				case 1: {
					JSONObject objContent = BaseHelper.string2JSON(strRet);

					// Missing keys fall through to the last branch's generic dialog.
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");
					// "0000" is success: the order is confirmed through PayTask, marked
					// checkout_payment, with order_no used as both the order number and the query
					// id.
					if ("0000".equals(retCode)) {

						Utils.dialogLoad(mContext, "");

						OrderCheck check = new OrderCheck();
						check.setStatus("checkout_payment");
						check.setField_order_number(order_no);
						check.setOrder_id(Integer.parseInt(order_id));
						check.setField_txn_time(order_time);
						check.setField_query_id(order_no);
						Contants.Bound_card_show = false;
						new PayTask(HttpPostDate.setPay(check)).execute();
					} else if ("2008".equals(retCode)) {
						String resulPay = objContent
								.optString("result_pay");
						if ("PROCESSING".equalsIgnoreCase(resulPay)) {
							BaseHelper.showDialog(
									mActivity,
									"提示",
									objContent.optString("ret_msg")
											+ "交易状态码：" + retCode,
									android.R.drawable.ic_dialog_alert);
						}
					} else {
						BaseHelper.showDialog(mActivity, "提示", retMsg
								+ "，交易状态码:" + retCode,
								android.R.drawable.ic_dialog_alert);
					}
				}
					break;
				}
				// Runs for every message; what values other than 1 are otherwise ignored.
				super.handleMessage(msg);
			}
		};
	}

	private boolean is_preauth = false;

	private PayOrder constructGesturePayOrder() {
		PayOrder order = new PayOrder();
		order.setBusi_partner("101001");
		order.setNo_order("" + order_no);
		order.setDt_order("" + Utils.getPayTime());
		order.setName_goods("" + info1.getSubject());
		order.setUser_id("" + ShareHelper.getUserId(mContext));
		order.setNotify_url(Contants2.LIANLIAN);
		order.setSign_type("MD5");
		order.setValid_order("100");
		order.setMoney_order("" + Utils.getParseMoney(info1.getAmount()));
		order.setFlag_modify("0");
		order.setRisk_item(constructRiskItem());
		if (is_preauth) {
			order.setOid_partner("YOUR_OID_PARTNER");
		} else {
			order.setOid_partner("YOUR_OID_PARTNER");
		}
		// The signature covers the sorted parameters of every field set above, so changing a field
		// after this point would make it stop matching. That is why setSign comes last.
		String content = BaseHelper.sortParam(order);
		String sign;
		if (is_preauth) {
			sign = Md5Algorithm.getInstance().sign(content,
					"" + "YOUR_MD5_KEY");
		} else {
			sign = Md5Algorithm.getInstance().sign(content,
					"" + "YOUR_MD5_KEY");
		}
		order.setSign(sign);
		return order;
	}

	/**
	 * Builds the risk data as JSON; on a JSONException the keys added so far are still returned.
	 */
	private String constructRiskItem() {
		JSONObject mRiskItem = new JSONObject();
		try {
			mRiskItem.put("frms_ware_category", "1004"); // 商品类编号
			mRiskItem.put("user_info_mercht_userno", ""
					+ ShareHelper.getUserId(mContext));
			mRiskItem.put("user_info_dt_register", ""
					+ ShareHelper.getCreatedTime(mContext));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mRiskItem.toString();
	}

	/**
	 * Sends a PUT of the OrderCheck to the pay URL with order_id appended. order_id is read when
	 * the task is constructed.
	 */
	class PayTask extends BaseTask1 {
		public PayTask(JSONObject lists) {
			super(true, mContext, Contants.GET_ORDER_pay + order_id, lists,
					"PUT");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {// 获取服务端数据成功

				if (result != null) {
					Intent intent = new Intent(mContext,
							ADCollegeMediaActivity.class);
					// "" + turns null bean fields into the text "null" in the extras.
					intent.putExtra("nid", "" + mBean.getNid());
					intent.putExtra("video_url", ""
							+ mBean.getField_video_url());
					intent.putExtra("title", "" + mBean.getField_title());
					intent.putExtra("long_desc", ""
							+ mBean.getField_long_desc());
					intent.putExtra("vote_count", ""
							+ mBean.getField_vote_count());
					mContext.startActivity(intent);

				}

			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
			
		}

	}

	class PayLIANLIANTask extends BaseTask1 {
		public PayLIANLIANTask(String url, JSONObject lists) {
			super(true, mContext, url, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {// 获取服务端数据成功

				if (result != null) {
					try {
						JSONObject jobj = new JSONObject(result);
						order_no = jobj.getString("orderNo");
						// An orderNo of "0" ends the flow with a toast and no external payment;
						// any other value goes to the payer.
						if ("0".equals(order_no)) {
							Utils.showToast(mContext, "零钱包支付返回");
						} else {
							// 构造支付订单参数列表
							PayOrder order = constructGesturePayOrder();
							String content4Pay = BaseHelper.toJSONString(order);
							MobileSecurePayer msp = new MobileSecurePayer();

							if (is_preauth) {
								// The payer reports to mHandler with what 1, the only case
								// mHandler handles.
								msp.payPreAuth(content4Pay, mHandler, 1,
										mActivity, false);
							} else {
								msp.pay(content4Pay, mHandler, 1,
										mActivity, false);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Utils.closeDialog();
				}
			} else {
				Utils.closeDialog();
				Utils.showToast(mContext, "网络异常，请重新尝试");
			}
		}

	}

	class CartTask extends BaseTask1 {

		public CartTask(JSONObject lists) {
			super(true, mContext, Contants2.GET_CAET, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {// 获取服务器数据成功
				Utils.closeDialog();
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// "400" creates the order and "401", "402" and "403" show toasts; any
						// other code only closes the dialog.
						result_data = jsonObject.getString("result");
						if ("400".equals(result_data)) {
							order_id = jsonObject.getString("order_id");

							// The order uses the amount from setMoneyParse(mStart_money), the
							// bean's title, type "2", the new order_id and the stored bank card.
							info1 = new OrderInfo(ShareHelper
									.getUserId(mContext), ""
									+ Utils.setMoneyParse(mStart_money),
									mBean.getField_title(), "2", "lianlian",
									order_id, "0", "0", "0", "0",
									ShareHelper
											.getUserBankCard(mContext));

						
							new PayLIANLIANTask(Contants.LIANLIAN_PAY, HttpPostDate.setOrderData(info1)).execute();
						} else if ("401".equals(result_data)) {
							Utils.showToast(mContext, "登录已过期，请重新登录");
						} else if ("402".equals(result_data)) {
							Utils.showToast(mContext, "本产品购买金额不能大于10000元");
						} else if ("403".equals(result_data)) {
							Utils.showToast(mContext, "已经成立，不能购买");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Utils.closeDialog();
					Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
				}
			} else {
				Utils.closeDialog();
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}

		}

	}

}
