/*
 * Builds a new-customer record from the form and posts it with the user id. und wraps each field
 * into the {"und":[item]} shape that the customer list also uses. The name goes in as a NameGiven
 * and the other fields as FieldValue. AddTask parses the reply as UuidInfo and treats a non-null
 * uuid as success, closing the screen.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jalvovio.advisor.bean.FieldValue;
import com.jalvovio.advisor.bean.NameGiven;
import com.jalvovio.advisor.bean.UuidInfo;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增客户：字段与客户列表相同，{"und":[{"given"}]} / {"und":[{"value"}]}
 */
public class ADadd extends BaseActivityAd implements View.OnClickListener {

	private Context mContext;
	private EditText mName, mPhone, mAddress, mCompany;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_add);
		initActionBarWithTitle("新增客户");
		mContext = this;
		mName = (EditText) findViewById(R.id.ad_add_name);
		mPhone = (EditText) findViewById(R.id.ad_add_phone);
		mAddress = (EditText) findViewById(R.id.ad_add_address);
		mCompany = (EditText) findViewById(R.id.ad_add_company);
		findViewById(R.id.ad_add_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = mName.getText().toString().trim();
		String phone = mPhone.getText().toString().trim();
		// Only name and phone are required; address and company are still sent when blank, with an
		// empty value string.
		if (TextUtils.isEmpty(name)) {
			Utils.showToast(mContext, "客户姓名不能为空");
		} else if (TextUtils.isEmpty(phone)) {
			Utils.showToast(mContext, "客户电话不能为空");
		} else if (HttpUtil.netWorkStatus(mContext)) {
			NameGiven given = new NameGiven();
			given.given = name;
			JSONObject json = new JSONObject();
			try {
				json.put("uid", ShareHelper.getUserId(mContext) + "");
				json.put("contact_name", und(given));
				json.put("field_mobile", und(value(phone)));
				json.put("field_address", und(value(mAddress.getText().toString().trim())));
				json.put("field_company", und(value(mCompany.getText().toString().trim())));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Utils.dialogLoad(mContext, "正在提交...");
			new AddTask(json).execute();
		} else {
			Utils.showToast(mContext, "网络不给力");
		}
	}

	/**
	 * Wraps text so Gson serializes it by field name as {"value": text}.
	 */
	private FieldValue value(String text) {
		FieldValue value = new FieldValue();
		value.value = text;
		return value;
	}

	private JSONObject und(Object item) throws JSONException {
		// Gson turns the one-element list into a JSON array string, which JSONArray parses back; a
		// NameGiven with given "Li" becomes {"und":[{"given":"Li"}]}.
		return new JSONObject().put("und", new JSONArray(new Gson().toJson(Collections.singletonList(item))));
	}

	class AddTask extends BaseTask1 {

		public AddTask(JSONObject json) {
			super(true, mContext, Contants2.AD_CLIE_ADD, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			// The reply is parsed only when the request succeeded with a body; otherwise uuid
			// stays null and the failure toast is shown.
			UuidInfo uuid = resultOk == RESULT_OK && result != null ? JsonTools.jsonObj(result, UuidInfo.class) : null;
			if (uuid != null && uuid.uuid != null) {
				Utils.showToast(mContext, "添加成功");
				finish();
			} else {
				Utils.showToast(mContext, "添加失败，请稍后再试");
			}
		}
	}
}
