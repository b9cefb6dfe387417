/*
 * Lists client orders in a plain ListView. onCreate posts the user-id pairs to mUrl when online,
 * and OrderTask refills mOrders from the reply. The inner OrderAdapter draws each order's title,
 * client, amount, number and due date. mUrl and mTitle are protected, so subclasses such as
 * ADDaoqiDetail can point the same screen at another endpoint.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovio.advisor.bean.Porie;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 客户订单：理财师为客户预约（报备）的订单
 */
public class ADOrder extends BaseActivityAd {

	/**
	 * Field initializers and subclass instance initializers run in the constructor, before
	 * onCreate, so a subclass value replaces this default before it is read.
	 */
	protected String mUrl = Contants2.AD_ORDER;
	protected String mTitle = "客户订单";
	private Context mContext;
	private ListView mListView;
	private TextView mEmpty;
	private List<Porie> mOrders = new ArrayList<Porie>();
	private OrderAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_simple_list);
		// Read here, after any subclass initializer has run, so the title matches the endpoint.
		initActionBarWithTitle(mTitle);
		mContext = this;
		mListView = (ListView) findViewById(R.id.ad_list);
		mEmpty = (TextView) findViewById(R.id.ad_list_empty);
		mAdapter = new OrderAdapter();
		mListView.setAdapter(mAdapter);
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载...");
			new OrderTask(HttpPostDate.setADOrder(ShareHelper.getUserId(mContext))).execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	class OrderTask extends BaseTask {

		public OrderTask(List<NameValuePair> pairs) {
			// mUrl is read when the task is built, so changing it later would not affect a running
			// request.
			super(true, mContext, mUrl, pairs, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				List<Porie> lists = JsonTools.jsonArray(result, Porie.class);
				mOrders.clear();
				if (lists != null) {
					mOrders.addAll(lists);
				}
				mAdapter.notifyDataSetChanged();
				mEmpty.setVisibility(mOrders.size() > 0 ? View.GONE : View.VISIBLE);
			} else if (!isFinishing()) {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}

	class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrders.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, not order ids.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// There is no view holder; each bind looks up its TextViews again.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.ad_order_item, null);
			}
			// An empty total blanks the amount line; otherwise the amount is formatted by
			// getParseMoney with 元 appended.
			Porie order = mOrders.get(position);
			((TextView) view.findViewById(R.id.ad_order_item_title)).setText(order.getCommerce_product_title());
			((TextView) view.findViewById(R.id.ad_order_item_user)).setText("客户：" + order.getUser());
			((TextView) view.findViewById(R.id.ad_order_item_amount)).setText(TextUtils.isEmpty(order.getCommerce_total())
					? "" : "金额：" + Utils.getParseMoney(order.getCommerce_total()) + "元");
			((TextView) view.findViewById(R.id.ad_order_item_number)).setText("订单号：" + order.getOrder_id());
			TextView time = (TextView) view.findViewById(R.id.ad_order_item_time);
			// Visibility is set on both paths because a recycled row may have hidden the time view
			// for an earlier order.
			if (TextUtils.isEmpty(order.getField_product_time_1())) {
				time.setVisibility(View.GONE);
			} else {
				time.setVisibility(View.VISIBLE);
				time.setText("到期时间：" + Utils.setTime(order.getField_product_time_1()));
			}
			return view;
		}
	}
}
