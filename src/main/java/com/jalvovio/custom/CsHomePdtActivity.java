/*
 * Shows the products of one home-page category, chosen by the home_click extra. That extra both
 * picks the title and is sent as a query parameter. onCreate binds the list to a shared infos
 * list, registers a local receiver and starts a load; PdtTask then replaces the list contents and
 * toggles the empty label. Purchase, real-name and login broadcasts each trigger a reload until
 * onDestroy unregisters the receiver.
 */
package com.jalvovio.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.adapter.CsHomePdtAdapter;
import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsProductInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类的产品列表，home_click为"0"~"3"
 */
public class CsHomePdtActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * This array is indexed by home_click, so only "0" to "3" are valid; any other value makes
	 * parseInt or the array lookup throw in onCreate.
	 */
	private String[] mTitles = { "稳健理财", "高端理财", "海外配置", "理财师专享" };
	private Context mContext;
	private String mClick;
	private RelativeLayout mLeftLayout;
	private ListView mListView;
	private TextView mNoLabel;
	private List<CsProductInfo> infos = new ArrayList<CsProductInfo>();
	private CsHomePdtAdapter mAdapter;
	private LocalBroadcastManager manager;
	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_home_pdt);
		mContext = this;
		mClick = getIntent().getStringExtra("home_click");
		if (mClick == null) {
			mClick = "0";
		}
		BarUtils.setBar(this, mTitles[Integer.parseInt(mClick)], R.drawable.cs_top_back, 0, true, false);
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mListView = (ListView) findViewById(R.id.cs_home_pdt_list);
		mNoLabel = (TextView) findViewById(R.id.cs_home_pdt_nocontent);
		// The adapter holds this same infos list, so PdtTask refreshes the screen by changing that
		// list and calling notifyDataSetChanged.
		mAdapter = new CsHomePdtAdapter(mContext, infos);
		mListView.setAdapter(mAdapter);
		mLeftLayout.setOnClickListener(this);
		registerReceiver();
		setDate();
	}

	// 购买、实名、登录完成后回到列表时刷新
	protected void registerReceiver() {
		manager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.buy.pdt");
		filter.addAction("com.buy.real");
		filter.addAction("com.buy.login");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				setDate();
			}
		};
		// It is registered through LocalBroadcastManager, so only broadcasts sent in-process
		// through that manager reach it, and onDestroy must unregister it.
		manager.registerReceiver(mReceiver, filter);
	}

	private void setDate() {
		if (HttpUtil.netWorkStatus(mContext)) {
			// The loading dialog opened here is closed in PdtTask.getData on both success and
			// failure.
			Utils.dialogLoad(mContext, "正在加载中");
			new PdtTask().execute();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.unregisterReceiver(mReceiver);
	}

	class PdtTask extends BaseTask {
		public PdtTask() {
			super(mContext, Contants.PRODUCT_ALL + "?home_click=" + mClick, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {
				List<CsProductInfo> lists = JsonTools.jsonArray(result, CsProductInfo.class);
				// Clearing first makes each reload replace the list rather than add to it; a null
				// parse result leaves the list empty and shows the no-content label.
				infos.clear();
				if (lists != null) {
					infos.addAll(lists);
				}
				mAdapter.notifyDataSetChanged();
				mNoLabel.setVisibility(infos.size() > 0 ? View.GONE : View.VISIBLE);
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
