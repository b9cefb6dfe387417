/*
 * Collects a product title, category, amount and description and posts them with the user id. The
 * title is the only required field; the others may be sent as empty strings. SubmitTask closes the
 * loading dialog and treats only success "1" as accepted, closing the screen. Network failure, bad
 * JSON and any other reply all show the same failure toast.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品提交：理财师把产品信息提交给平台
 */
public class ADSubmit extends BaseActivityAd implements View.OnClickListener {

	private Context mContext;
	private EditText mTitle, mCategory, mAmount, mBody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_submit);
		initActionBarWithTitle("产品提交");
		mContext = this;
		mTitle = (EditText) findViewById(R.id.ad_submit_title);
		mCategory = (EditText) findViewById(R.id.ad_submit_category);
		mAmount = (EditText) findViewById(R.id.ad_submit_amount);
		mBody = (EditText) findViewById(R.id.ad_submit_body);
		findViewById(R.id.ad_submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The title check runs before the network check, so an empty title is reported even when
		// offline.
		if (TextUtils.isEmpty(mTitle.getText().toString().trim())) {
			Utils.showToast(mContext, "产品名称不能为空");
		} else if (HttpUtil.netWorkStatus(mContext)) {
			JSONObject json = new JSONObject();
			try {
				// Concatenating with "" sends the user id to the server as text rather than as a
				// number.
				json.put("uid", ShareHelper.getUserId(mContext) + "");
				json.put("title", mTitle.getText().toString().trim());
				json.put("category", mCategory.getText().toString().trim());
				json.put("amount", mAmount.getText().toString().trim());
				json.put("body", mBody.getText().toString().trim());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Utils.dialogLoad(mContext, "正在提交...");
			new SubmitTask(json).execute();
		} else {
			Utils.showToast(mContext, "网络不给力");
		}
	}

	class SubmitTask extends BaseTask1 {

		public SubmitTask(JSONObject json) {
			super(true, mContext, Contants2.AD_SUBMIT, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			// success starts null and stays null on network failure or unparsable JSON, which
			// sends those cases to the failure toast below.
			String success = null;
			if (resultOk == RESULT_OK && result != null) {
				try {
					success = new JSONObject(result).optString("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if ("1".equals(success)) {
				Utils.showToast(mContext, "提交成功");
				finish();
			} else {
				Utils.showToast(mContext, "提交失败");
			}
		}
	}
}
