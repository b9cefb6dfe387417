/*
 * Lists the advisor's customers sorted by the pinyin initial of each name and lets the user pick
 * one. The Bean stored in MyApplication under "bean" is removed on entry. It is put back, together
 * with a one-item "sortmodel" list, when a row is tapped, before ADCustomerInfoActivity starts and
 * this screen finishes. CustomerTask fetches the customer array, maps each CustomerInfo to a
 * SortModel and sorts the result with PinyinComparator.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.advisor.bean.item.CustomerInfo;
import com.jalvovio.advisor.clean.CharacterParser;
import com.jalvovio.advisor.clean.PinyinComparator;
import com.jalvovio.advisor.clean.SortAdapter;
import com.jalvovio.advisor.clean.SortModel;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 预约时选择客户：选中的客户放入 MyApplication "sortmodel"，再回到产品预约
 */
public class ADtuiOrderListview extends BaseActivityAd {

	private Context mContext;
	private Bean mBean;
	private ListView mListView;
	private TextView mEmpty;
	private List<SortModel> mModels = new ArrayList<SortModel>();
	private SortAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_simple_list);
		initActionBarWithTitle("选择客户");
		mContext = this;
		// removeValues takes the Bean out of the shared store; it is put back only in the
		// row-click handler below, so the next screen can find it.
		mBean = (Bean) ((MyApplication) getApplication()).removeValues("bean");
		mListView = (ListView) findViewById(R.id.ad_list);
		mEmpty = (TextView) findViewById(R.id.ad_list_empty);
		mAdapter = new SortAdapter(mContext, mModels);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection is wrapped in a list because the "sortmodel" key holds a list;
				// here it has exactly one entry.
				List<SortModel> chosen = new ArrayList<SortModel>();
				chosen.add((SortModel) mAdapter.getItem(position));
				((MyApplication) getApplication()).putValues("sortmodel", chosen);
				((MyApplication) getApplication()).putValues("bean", mBean);
				startActivity(new Intent(mContext, ADCustomerInfoActivity.class));
				finish();
			}
		});
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载...");
			// The array-request variant is used because the reply is parsed as a JSON array of
			// customers.
			new CustomerTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest();
		} else {
			Utils.showToast(mContext, "网络不给力");
		}
	}

	/** 客户列表 */
	class CustomerTask extends BaseTask1 {

		public CustomerTask(JSONObject json) {
			super(true, mContext, Contants2.AD_CLIE_LEIBIAO, json, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {
				List<CustomerInfo> infos = new ArrayList<CustomerInfo>();
				try {
					// A syntax error leaves infos as the empty list created above, so the empty
					// view is shown.
					infos = new Gson().fromJson(result, new TypeToken<ArrayList<CustomerInfo>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				CharacterParser parser = CharacterParser.getInstance();
				mModels.clear();
				for (CustomerInfo info : infos) {
					SortModel model = new SortModel();
					model.setName(info.getContact_nameStr());
					model.setPhone(info.getField_mobileStr());
					model.setContact_id(info.getContact_id());
					model.setUuid(info.getUuid());
					String pinyin = parser.getSelling(model.getName());
					// The sort letter is the upper-cased first pinyin letter, with "#" for an
					// empty spelling or anything outside A-Z; "zhang" gives "Z", a spelling
					// starting with "1" gives "#".
					String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
					model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
					mModels.add(model);
				}
				// Sorting once after the whole list is built keeps the rows grouped by letter in
				// PinyinComparator order before the adapter refreshes.
				Collections.sort(mModels, new PinyinComparator());
				mAdapter.notifyDataSetChanged();
				mEmpty.setVisibility(mModels.size() > 0 ? View.GONE : View.VISIBLE);
			} else {
				Utils.showToast(mContext, "网络异常，请稍候");
			}
		}
	}
}
