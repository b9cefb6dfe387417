/*
 * Runs a LianLian payment for an OrderInfo. The constructor posts the order to
 * Contants.LIANLIAN_PAY. The reply's orderNo goes into a signed PayOrder, which is handed to
 * MobileSecurePayer. The payer reports back through mHandler with what = 1. setResult then puts
 * the outcome and order number on the calling Activity with result code 1, so the caller reads
 * them in its activity-result callback. order_no is shared state set by the first reply and used
 * both when building the order and when reporting the result.
 */
package com.jalvovio.htpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.Contants2;
import com.jalvovio.bean.OrderInfo;
import com.jalvovio.util.BaseHelper;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.Md5Algorithm;
import com.jalvovio.util.MobileSecurePayer;
import com.jalvovio.util.PartnerConfig;
import com.jalvovio.util.PayOrder;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连连支付（充值 code "1" 或支付 code "2"）：构造即开始。先向服务器下单取 orderNo，再签名调起支付；
 * 支付结果通过 Activity 的 setResult 返回给调用方（extra "result"：充值成功 "paysucess"，
 * 支付成功 "sucess"，其他 "fail"；extra "order_no"）。
 */
public class ADPayServerTask {

	private Context mContext;
	private Activity mActivity;
	private OrderInfo mInfo;
	private String order_no;

	/**
	 * The request starts right away, so creating the object is the only call a caller makes.
	 */
	public ADPayServerTask(Context context, Activity activity, OrderInfo info) {
		mContext = context;
		mActivity = activity;
		mInfo = info;
		Utils.dialogLoad(mContext, "正在加载中");
		new PayLIANLIANTask(HttpPostDate.setOrderData(info)).execute();
	}

	class PayLIANLIANTask extends BaseTask1 {
		public PayLIANLIANTask(JSONObject lists) {
			super(true, mContext, Contants.LIANLIAN_PAY, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				try {
					order_no = new JSONObject(result).getString("orderNo");
					// An orderNo of "0" only shows a toast; no payment is started and no result is
					// set.
					if ("0".equals(order_no)) {
						Utils.showToast(mContext, "零钱包支付返回");
					} else {
						String content4Pay = BaseHelper.toJSONString(constructPayOrder());
						// The 1 passed here comes back as msg.what, which the handler checks.
						new MobileSecurePayer().pay(content4Pay, mHandler, 1, mActivity, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Utils.showToast(mContext, "网络异常，请重新尝试");
			}
		}
	}

	private PayOrder constructPayOrder() {
		PayOrder order = new PayOrder();
		order.setBusi_partner("101001");
		order.setNo_order(order_no);
		order.setDt_order(Utils.getPayTime());
		order.setName_goods(mInfo.getSubject());
		order.setUser_id("" + mInfo.getuId());
		order.setNotify_url(Contants2.LIANLIAN);
		order.setSign_type("MD5");
		order.setValid_order("100");
		order.setMoney_order(Utils.getParseMoney(mInfo.getAmount()));
		order.setFlag_modify("0");
		order.setRisk_item(constructRiskItem());
		order.setOid_partner(PartnerConfig.PARTNER);
		// The sign is computed last, over the sorted parameters of the order already filled in. A
		// field set after this line would not be covered by the signature.
		order.setSign(Md5Algorithm.getInstance().sign(BaseHelper.sortParam(order), PartnerConfig.MD5_KEY));
		return order;
	}

	private String constructRiskItem() {
		JSONObject mRiskItem = new JSONObject();
		try {
			mRiskItem.put("frms_ware_category", "1004");
			mRiskItem.put("user_info_mercht_userno", "" + mInfo.getuId());
			mRiskItem.put("user_info_dt_register", "" + ShareHelper.getCreatedTime(mContext));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mRiskItem.toString();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages with any other what value are ignored.
			if (msg.what != 1) {
				return;
			}
			JSONObject objContent = BaseHelper.string2JSON((String) msg.obj);
			String retCode = objContent.optString("ret_code");
			String retMsg = objContent.optString("ret_msg");
			if ("0000".equals(retCode)) {
				// Code "1" (top-up) reports "paysucess" and any other code reports "sucess"; the
				// Activity then finishes and the caller receives the result.
				setResult("1".equals(mInfo.getCode()) ? "paysucess" : "sucess");
				mActivity.finish();
			} else if ("2008".equals(retCode) && "PROCESSING".equalsIgnoreCase(objContent.optString("result_pay"))) {
				BaseHelper.showDialog(mActivity, "提示", retMsg + "交易状态码：" + retCode, android.R.drawable.ic_dialog_alert);
			} else {
				// 未支付：结果先设为 fail，用户关掉提示后返回即带回调用方
				setResult("fail");
				BaseHelper.showDialog(mActivity, "提示", retMsg + "，交易状态码:" + retCode, android.R.drawable.ic_dialog_alert);
			}
		}
	};

	private void setResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("result", result);
		intent.putExtra("order_no", order_no);
		// The result code is always 1; callers tell outcomes apart by the "result" extra.
		mActivity.setResult(1, intent);
	}
}
