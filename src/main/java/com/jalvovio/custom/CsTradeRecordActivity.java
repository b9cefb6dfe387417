/*
 * Lists the user's buy, top-up and withdrawal records. In onCreate, a SimpleAdapter is bound to
 * the infos list, then the user id is posted to Contants.CS_TRADE_RECORD. RecordTask parses the
 * JSON array reply into one map per record, refills infos and notifies the adapter. The "no
 * records" label is shown only when the list ends up empty.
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
 * 交易记录：购买、充值、提现
 */
public class CsTradeRecordActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private RelativeLayout mLeftLayout;
	private ListView mListView;
	private TextView mNoLabel;
	/**
	 * This list is the adapter's backing data, so it is cleared and refilled in place rather than
	 * replaced; a new list would not reach the adapter.
	 */
	private ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_record_list);
		mContext = this;
		BarUtils.setBar(this, "交易记录", R.drawable.cs_top_back, 0, true, false);
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mListView = (ListView) findViewById(R.id.cs_record_list);
		mNoLabel = (TextView) findViewById(R.id.cs_record_nocontent);
		mNoLabel.setText("暂无交易记录");
		// The three keys feed the title, money and state views in the same order.
		mListView.setAdapter(new SimpleAdapter(mContext, infos, R.layout.cs_record_item,
				new String[] { "title", "money", "state" },
				new int[] { R.id.cs_record_title, R.id.cs_record_money, R.id.cs_record_state }));
		mLeftLayout.setOnClickListener(this);
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载中");
			// This request type expects the reply body to be a JSON array, which getData parses
			// directly.
			new RecordTask(HttpPostDate.setOrder(ShareHelper.getUserId(mContext))).executeJsonArrayRequest();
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

	class RecordTask extends BaseTask1 {
		public RecordTask(JSONObject lists) {
			super(true, mContext, Contants.CS_TRADE_RECORD, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				try {
					JSONArray array = new JSONArray(result);
					// Clearing before the loop keeps a repeat response from adding duplicate rows.
					infos.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("title", object.getString("title"));
						map.put("money", Utils.getParseMoney(object.getString("amount")) + "元");
						// The state column joins the formatted creation time and the status text
						// with two spaces.
						map.put("state", Utils.setTime(object.getString("created")) + "  " + object.getString("status"));
						infos.add(map);
					}
					((SimpleAdapter) mListView.getAdapter()).notifyDataSetChanged();
					mNoLabel.setVisibility(infos.size() > 0 ? View.GONE : View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
