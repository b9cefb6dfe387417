/*
 * Collects eleven client traits, posts them with the user id to Contants2.AD_PROPERTY, and lists
 * the recommended products that come back. onClick copies the trimmed text of each field into a
 * Propert, turns it into JSON through Gson, and adds uid. PropertyTask then rebuilds mResult from
 * the reply, one row per product.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvovio.advisor.bean.Porie;
import com.jalvovio.advisor.bean.Propert;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产配置：填写客户情况，得到推荐的产品
 */
public class ADProperty extends BaseActivityAd implements View.OnClickListener {

	private Context mContext;
	/**
	 * Each field feeds one Propert setter in onClick.
	 */
	private EditText mSex, mLeixing, mFengxian, mWork, mZichan, mSouyi, mMubiao, mTime, mBili, mGeren, mShouru;
	private LinearLayout mResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_property);
		initActionBarWithTitle("资产配置");
		mContext = this;
		mSex = (EditText) findViewById(R.id.ad_property_sex);
		mLeixing = (EditText) findViewById(R.id.ad_property_leixing);
		mFengxian = (EditText) findViewById(R.id.ad_property_fengxian);
		mWork = (EditText) findViewById(R.id.ad_property_work);
		mZichan = (EditText) findViewById(R.id.ad_property_zichan);
		mSouyi = (EditText) findViewById(R.id.ad_property_souyi);
		mMubiao = (EditText) findViewById(R.id.ad_property_mubiao);
		mTime = (EditText) findViewById(R.id.ad_property_time);
		mBili = (EditText) findViewById(R.id.ad_property_bili);
		mGeren = (EditText) findViewById(R.id.ad_property_geren);
		mShouru = (EditText) findViewById(R.id.ad_property_shouru);
		mResult = (LinearLayout) findViewById(R.id.ad_property_result);
		findViewById(R.id.ad_property_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Without a network nothing is built or sent; only a toast appears.
		if (HttpUtil.netWorkStatus(mContext)) {
			Propert propert = new Propert();
			propert.setSex(mSex.getText().toString().trim());
			propert.setLeixing(mLeixing.getText().toString().trim());
			propert.setFengxian(mFengxian.getText().toString().trim());
			propert.setWork(mWork.getText().toString().trim());
			propert.setZichan(mZichan.getText().toString().trim());
			propert.setSouyi(mSouyi.getText().toString().trim());
			propert.setMubiao(mMubiao.getText().toString().trim());
			propert.setTime(mTime.getText().toString().trim());
			propert.setBili(mBili.getText().toString().trim());
			propert.setGeren(mGeren.getText().toString().trim());
			propert.setShouru(mShouru.getText().toString().trim());
			JSONObject json = null;
			try {
				// Gson writes the Propert as JSON text, which is parsed back into a JSONObject so
				// that uid can be added.
				json = new JSONObject(new Gson().toJson(propert));
				// Appending an empty string sends uid as a string, whatever type getUserId
				// returns.
				json.put("uid", ShareHelper.getUserId(mContext) + "");
			} catch (JSONException e) {
				// On JSONException the trace is printed and the task is still started with json as
				// it stands.
				e.printStackTrace();
			}
			Utils.dialogLoad(mContext, "正在提交...");
			new PropertyTask(json).execute();
		} else {
			Utils.showToast(mContext, "网络不给力");
		}
	}

	/** 提交配置，回复为推荐产品 */
	class PropertyTask extends BaseTask1 {

		public PropertyTask(JSONObject json) {
			super(true, mContext, Contants2.AD_PROPERTY, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			// The submit dialog is closed on every outcome.
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				List<Porie> lists = JsonTools.jsonArray(result, Porie.class);
				// Old rows are removed before the empty check, so a reply with no products also
				// clears earlier results.
				mResult.removeAllViews();
				if (lists == null || lists.size() == 0) {
					Utils.showToast(mContext, "暂无推荐产品");
					return;
				}
				for (Porie porie : lists) {
					// Reuses the order row layout: the client slot shows the recommendation level,
					// the amount slot the expected annual yield, and the number slot the term,
					// while the time view is hidden.
					View item = LayoutInflater.from(mContext).inflate(R.layout.ad_order_item, null);
					((TextView) item.findViewById(R.id.ad_order_item_title)).setText(porie.getCommerce_product_title());
					((TextView) item.findViewById(R.id.ad_order_item_user)).setText("推荐级别：" + porie.getField_recommend_category());
					((TextView) item.findViewById(R.id.ad_order_item_amount)).setText("预期年化：" + porie.getField_expected_annual());
					((TextView) item.findViewById(R.id.ad_order_item_number)).setText("产品期限：" + porie.getField_deadline());
					item.findViewById(R.id.ad_order_item_time).setVisibility(View.GONE);
					mResult.addView(item);
				}
			} else if (!isFinishing()) {
				// Shows the toast only while the activity is not finishing.
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
