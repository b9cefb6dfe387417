/*
 * Lists the user's held investments. onCreate binds a SimpleAdapter to infos and, when online,
 * starts HoldTask against CS_HOLD. HoldTask turns each returned record into a row map of title,
 * money and state, then calls the onHoldsLoaded hook. Here the hook just refreshes the list and
 * toggles the empty label through showRecords, while subclasses override it to add more rows
 * before showing them.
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
import com.jalvovio.bean.CsManagerInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 已购产品：持有中的投资
 */
public class CsMyAccountAlreadyBuyActivity extends BaseActivity implements View.OnClickListener {
	protected Context mContext;
	private RelativeLayout mLeftLayout;
	private ListView mListView;
	protected TextView mNoLabel;
	private SimpleAdapter mAdapter;
	/**
	 * The adapter keeps this list by reference, so rows must be added and cleared in place rather
	 * than by assigning a new list.
	 */
	protected ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_record_list);
		mContext = this;
		BarUtils.setBar(this, "已购产品", R.drawable.cs_top_back, 0, true, false);
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mListView = (ListView) findViewById(R.id.cs_record_list);
		mNoLabel = (TextView) findViewById(R.id.cs_record_nocontent);
		mNoLabel.setText("暂无已购产品");
		// Each key fills the view at the same index: title, money and state.
		mAdapter = new SimpleAdapter(mContext, infos, R.layout.cs_record_item,
				new String[] { "title", "money", "state" },
				new int[] { R.id.cs_record_title, R.id.cs_record_money, R.id.cs_record_state });
		mListView.setAdapter(mAdapter);
		mLeftLayout.setOnClickListener(this);
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载中");
			new HoldTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest();
		} else {
			// Offline, no request is made and the empty label keeps its layout visibility.
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		}
	}

	class HoldTask extends BaseTask1 {
		public HoldTask(JSONObject lists) {
			super(true, mContext, Contants.CS_HOLD, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {
				List<CsManagerInfo> lists = JsonTools.jsonArray(result, CsManagerInfo.class);
				// The list is cleared before refilling; a null parse result leaves it empty.
				infos.clear();
				for (int i = 0; lists != null && i < lists.size(); i++) {
					CsManagerInfo info = lists.get(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", info.getTitle());
					if ("私募类产品".equals(info.getField_products_type())) {
						// Private-fund totals go through Utils.getParseMoney1 and get the 万元 unit;
						// other totals are shown as received with 元.
						map.put("money", Utils.getParseMoney1(info.getCommerce_total()) + "万元");
					} else {
						map.put("money", info.getCommerce_total() + "元");
					}
					map.put("state", "持有中");
					infos.add(map);
				}
				// This point is reached only on success; on failure neither the hook nor
				// showRecords runs.
				onHoldsLoaded();
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}

	/** The holdings are in the list: show it. */
	protected void onHoldsLoaded() {
		showRecords();
	}

	protected void showRecords() {
		mAdapter.notifyDataSetChanged();
		mNoLabel.setVisibility(infos.size() > 0 ? View.GONE : View.VISIBLE);
	}
}
