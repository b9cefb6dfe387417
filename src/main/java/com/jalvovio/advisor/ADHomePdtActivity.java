/*
 * Lists the products of one home-page category, chosen by the home_click extra. onCreate picks the
 * adapter for that category, wires row taps to ADdetail, and fetches the full product list from
 * Contants2.AD_GET_PRODUCT. PdtTask then keeps only the products of the chosen category in beans.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovio.advisor.adpter.ADPdtInsuranceAdapter;
import com.jalvovio.advisor.adpter.ADPdtPrivateAdapter;
import com.jalvovio.advisor.adpter.ADPdtTrustAdapter;
import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页产品分类列表：home_click "0" 保险，"1" 信托，"2" 资管，"3" 私募
 */
public class ADHomePdtActivity extends BaseActivityAd {

	/**
	 * Indexed by mClick, so home_click must hold 0 to 3.
	 */
	private static final String[] CATEGORYS = {"保险", "信托", "资管", "私募"};
	private Context mContext;
	private ListView mListView;
	private TextView mEmpty;
	private BaseAdapter mAdapter;
	private List<Bean> beans = new ArrayList<Bean>();
	private int mClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_simple_list);
		mContext = this;
		// A missing or non-numeric extra throws NumberFormatException here; a number outside 0 to
		// 3 throws at the next line.
		mClick = Integer.parseInt(getIntent().getStringExtra("home_click"));
		initActionBarWithTitle(CATEGORYS[mClick]);
		mListView = (ListView) findViewById(R.id.ad_list);
		mEmpty = (TextView) findViewById(R.id.ad_list_empty);
		// Category 0 gets the insurance adapter, 3 gets the private adapter, and 1 and 2 share the
		// trust adapter.
		if (mClick == 0) {
			mAdapter = new ADPdtInsuranceAdapter(this, mContext, beans);
		} else if (mClick == 3) {
			mAdapter = new ADPdtPrivateAdapter(this, mContext, beans);
		} else {
			mAdapter = new ADPdtTrustAdapter(this, mContext, beans);
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bean bean = beans.get(position);
				if ("售罄".equals(bean.getField_display_status())) {
					Utils.showToast(mContext, "该产品已售罄");
				} else {
					// The bean is marked with intenttype "1" before it is passed to ADdetail.
					bean.setIntenttype("1");
					Intent intent = new Intent(mContext, ADdetail.class);
					intent.putExtra("bean", bean);
					startActivity(intent);
				}
			}
		});
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载...");
			new PdtTask().execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	/** 该分类的产品 */
	class PdtTask extends BaseTask {

		public PdtTask() {
			super(mContext, Contants2.AD_GET_PRODUCT, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				List<Bean> lists = JsonTools.jsonArray(result, Bean.class);
				beans.clear();
				if (lists != null) {
					// && binds before ||. For mClick 1, a bean is kept when its category or its
					// child category is 信托. For mClick 0, a bean is kept only when its child
					// category is 保险 and its category is 海外, so a bean whose category is 保险 is
					// dropped.
					for (Bean bean : lists) {
						// 保险 cards (ADPdtInsuranceAdapter) are drawn for 海外 insurance only
						if (CATEGORYS[mClick].equals(bean.getField_dproduct_category()) && mClick != 0
								|| CATEGORYS[mClick].equals(bean.getDproduct_category_children()) && (mClick != 0 || "海外".equals(bean.getField_dproduct_category()))) {
							beans.add(bean);
						}
					}
				}
				// The adapter holds beans, so notifying it redraws the filtered list.
				mAdapter.notifyDataSetChanged();
				mEmpty.setVisibility(beans.size() > 0 ? View.GONE : View.VISIBLE);
			} else if (!isFinishing()) {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
