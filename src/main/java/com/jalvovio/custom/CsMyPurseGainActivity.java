/*
 * Shows the wallet balance and its records. onCreate makes one request. Its JSON reply fills a
 * header with the amount and a list whose rows come from each record's subject, amount and created
 * time. The rows live in infos, the list the SimpleAdapter was built on, so they are refreshed in
 * place. With no network only a toast appears and the list stays empty.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包明细：零钱包金额与充值记录
 */
public class CsMyPurseGainActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private RelativeLayout mLeftLayout;
	private TextView mMoneyLabel, mNoLabel;
	private ListView mListView;
	private SimpleAdapter mAdapter;
	/**
	 * Held by the adapter from onCreate. It must be changed in place, not replaced, or the list
	 * would not see new rows.
	 */
	private ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_record_list);
		mContext = this;
		BarUtils.setBar(this, "钱包明细", R.drawable.cs_top_back, 0, true, false);
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mMoneyLabel = (TextView) findViewById(R.id.cs_record_head);
		mMoneyLabel.setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.cs_record_list);
		mNoLabel = (TextView) findViewById(R.id.cs_record_nocontent);
		mNoLabel.setText("暂无明细");
		// Each row map's keys title, money and state are bound in order to the three text views of
		// cs_record_item.
		mAdapter = new SimpleAdapter(mContext, infos, R.layout.cs_record_item,
				new String[] { "title", "money", "state" },
				new int[] { R.id.cs_record_title, R.id.cs_record_money, R.id.cs_record_state });
		mListView.setAdapter(mAdapter);
		mLeftLayout.setOnClickListener(this);
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载中");
			new SelectAccountTask(HttpPostDate.selectPurseMoney(ShareHelper.getUserId(mContext) + "")).execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		}
	}

	class SelectAccountTask extends BaseTask1 {
		public SelectAccountTask(JSONObject lists) {
			super(true, mContext, Contants.SELECT_PURSE_ACCOUNT, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				try {
					JSONObject object = new JSONObject(result);
					mMoneyLabel.setText("零钱包金额：" + Utils.getParseMoney(object.getString("amount")) + "元");
					// optJSONArray gives null when records is missing. The loop condition then
					// adds no rows, so the empty label shows.
					JSONArray array = object.optJSONArray("records");
					infos.clear();
					for (int i = 0; array != null && i < array.length(); i++) {
						JSONObject record = array.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("title", record.getString("subject"));
						map.put("money", Utils.getParseMoney(record.getString("amount")) + "元");
						map.put("state", Utils.setTime(record.getString("created")));
						infos.add(map);
					}
					mAdapter.notifyDataSetChanged();
					mNoLabel.setVisibility(infos.size() > 0 ? View.GONE : View.VISIBLE);
				} catch (JSONException e) {
					// A missing amount, or a record missing any of its three keys, lands here and
					// the rest of the update is skipped.
					e.printStackTrace();
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
