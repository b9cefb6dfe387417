/*
 * Loads the services the user currently holds and shows them in a pull-to-refresh list. Each row's
 * layout depends on the product kind: private-fund, ordinary, or the "nyis"/"NYIS" subscription
 * type. Requests are made by OwnTask, which posts the user id to Contants.CS_HOLD. Loads start
 * from onResume while Contants.manager_flag is set, from a pull-down, or from a retry.
 * OwnTask.getData refills the infos list in place and toggles the list, empty-state and loading
 * views. It inflates the same cs_manager_own layout that the earnings fragment uses.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsManagerInfo;
import com.jalvovio.finance.R;
import com.jalvovio.ui.WebActivity;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.LoadingPreView;
import com.jalvovio.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 运营服务持有中
 * 
 */
public class CsManagerOwnFragment extends Fragment {

	private Context mContext;
	private RefreshListView mOwnListview;
	private LoadingPreView loadingPreView;
	private ScrollView mNoLayout;
	private TextView mNoBuyLabel;

	private OwnAdapter mAdapter;
	/**
	 * The adapter shares this instance; OwnTask clears and refills it rather than replacing it.
	 */
	private List<CsManagerInfo> infos;
	private int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.cs_manager_own, null);
		mContext = getActivity();
		init(view);
		return view;
	}

	/**
	 * Hides the list and empty views and shows the loading view; OwnTask reveals the list on
	 * success. When offline only a toast appears.
	 */
	private void setDate() {
		if (HttpUtil.netWorkStatus(mContext)) {
			mOwnListview.setVisibility(View.GONE);
			mNoLayout.setVisibility(View.GONE);
			loadingPreView.setVisibility(View.VISIBLE);
			new OwnTask(HttpPostDate.setManageData(ShareHelper
					.getUserId(mContext))).executeJsonArrayRequest();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Row clicks set this flag to false, so returning from the detail screen does not trigger
		// a new request.
		if (Contants.manager_flag) {
			setDate();
		}
	}

	private void init(View view) {
		infos = new ArrayList<CsManagerInfo>();
		mOwnListview = (RefreshListView) view.findViewById(R.id.cs_own_list);

		loadingPreView = (LoadingPreView) view
				.findViewById(R.id.loading_preview_project);
		mNoLayout = (ScrollView) view.findViewById(R.id.cs_manager_nocontent);
		mNoBuyLabel = (TextView) view.findViewById(R.id.cs_no_manager_buy);
		mNoBuyLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, CsHomePdtActivity.class);
				intent.putExtra("home_click", 1 + "");
				startActivity(intent);

			}

		});
		mOwnListview
				.setonRefreshListener(new RefreshListView.OnUpdateListListener() {
					@Override
					public void onLoadMore() {
					}

					@Override
					public void onRefresh() {
						// When offline the pull is ended at once; when online OwnTask.getData ends
						// it whatever the result state.
						if (HttpUtil.netWorkStatus(mContext)) {
							new OwnTask(HttpPostDate.setManageData(ShareHelper
									.getUserId(mContext))).executeJsonArrayRequest();
						} else {
							mOwnListview.onRefreshComplete();
						}
					}

				});
		loadingPreView.setOnRetryClickListener(new LoadingPreView.OnRetryClickListener() {
			@Override
			public void onRetryClickListener(View v) {
				if (HttpUtil.netWorkStatus(mContext)) {
					new OwnTask(HttpPostDate.setManageData(ShareHelper
							.getUserId(mContext))).executeJsonArrayRequest();
				} else {
					Utils.showToast(mContext, "网络不给力");
				}

			}

		});

	}

	private void setAdapter() {
		// The adapter is created once and then only notified, since it reads the same infos list
		// that OwnTask refills.
		if (mAdapter == null) {
			mAdapter = new OwnAdapter(mContext, infos);
			mOwnListview.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	class OwnAdapter extends BaseAdapter {
		private Context mContext;
		private List<CsManagerInfo> infos;

		public OwnAdapter(Context mContext, List<CsManagerInfo> infos) {
			super();
			this.mContext = mContext;
			this.infos = infos;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int arg0) {
			return infos.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup arg2) {
			Holder holder;
			// Each branch below sets every visibility it depends on, because a recycled row may
			// last have shown a different product kind.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.cs_manager_item, null);
				holder = new Holder();
				holder.mTitle = (TextView) convertView
						.findViewById(R.id.cs_manager_title);
				holder.mMoney = (TextView) convertView
						.findViewById(R.id.cs_manager_earnings);
				holder.mMoneyTitle = (TextView) convertView
						.findViewById(R.id.cs_manager_earnings_title);
				holder.mRate = (TextView) convertView
						.findViewById(R.id.cs_manager_rate);
				holder.mRate1 = (TextView) convertView
						.findViewById(R.id.cs_manager_rate1);
				holder.mRateTitle = (TextView) convertView
						.findViewById(R.id.cs_manager_rate_title);
				holder.mDate = (TextView) convertView
						.findViewById(R.id.cs_manager_date);
				holder.mInstructions = (TextView) convertView
						.findViewById(R.id.cs_manager_instructions);
				holder.mCinfirmation = (TextView) convertView
						.findViewById(R.id.cs_own_confirmation);
				holder.mLayout1 = (LinearLayout) convertView
						.findViewById(R.id.cs_own_layout1);
				holder.mLayout2 = (LinearLayout) convertView
						.findViewById(R.id.cs_own_layout2);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final CsManagerInfo info = infos.get(position);
			holder.mTitle.setText(info.getTitle() + "");

			//如果具体产品是私募类产品
			if ("私募类产品".equals(info.getField_products_type())) {
				// For a private-fund row, a date field equal to 待确认 shows the layout2 badge with
				// the unconfirmed background in place of the date row. The amount is
				// getParseMoney1(total) plus the card map's "unit", and the expected earnings are
				// shown with no suffix. The date field must be non-null.
				holder.mInstructions.setVisibility(View.GONE);
				holder.mRate.setVisibility(View.VISIBLE);
				holder.mRate1.setVisibility(View.GONE);
				holder.mMoneyTitle.setText("已投本金");
				holder.mRateTitle.setText("预期收益");
				//还未确认
				if (info.getField_expe_date().equals("待确认")) {
					holder.mLayout1.setVisibility(View.GONE);
					holder.mLayout2.setVisibility(View.VISIBLE);
					holder.mLayout2
							.setBackgroundResource(R.drawable.cs_hold_no_confirmation);
					holder.mCinfirmation.setText("待确认");
				} else {
					holder.mLayout2.setVisibility(View.GONE);
					holder.mLayout1.setVisibility(View.VISIBLE);
					holder.mDate.setText(info.getField_expe_date());
				}
				//投资金额
				holder.mMoney.setText(Utils.getParseMoney1(info.getCommerce_total())
						+info.getMapForCard().get("unit"));
				//预期收益
				holder.mRate.setText(info.getField_zcgl_expected_earnings());
			} else {
				// The type is concatenated with "" first, so a null type becomes "null" and gets
				// the ordinary layout. Only the exact forms "nyis" or "NYIS" reach the
				// subscription branch; a value such as "Nyis" does not.
				if (!"nyis".equals(info.getMapForCard().get("type")+"") && !"NYIS".equals(info.getMapForCard().get("type")+"")) {
					holder.mInstructions.setVisibility(View.GONE);
					holder.mRate.setVisibility(View.VISIBLE);
					holder.mRate1.setVisibility(View.GONE);
					holder.mMoneyTitle.setText("已投本金");
					holder.mRateTitle.setText("预期收益");
					if (info.getField_expe_date().equals("待确认")) {
						holder.mLayout1.setVisibility(View.GONE);
						holder.mLayout2.setVisibility(View.VISIBLE);
						holder.mLayout2
								.setBackgroundResource(R.drawable.cs_hold_no_confirmation);
						holder.mCinfirmation.setText("待确认");
					} else {
						holder.mLayout2.setVisibility(View.GONE);
						holder.mLayout1.setVisibility(View.VISIBLE);
						holder.mDate.setText(info.getField_expe_date());
					}
					holder.mMoney.setText(info.getCommerce_total() + "元");
					holder.mRate.setText(info.getField_zcgl_expected_earnings()
							+ "元");
				} else {
					// For subscription rows the date row is never shown. layout2 is always
					// visible, and its background, text and the visible rate view depend only on
					// whether the short code is an empty string.
					holder.mInstructions.setVisibility(View.VISIBLE);
					holder.mMoneyTitle.setText("费用/年");
					holder.mRateTitle.setText("邀请码");
					// 邀请码为空表示待确认
					if ("".equals(info.getField_shortcode())) {
						holder.mLayout1.setVisibility(View.GONE);
						holder.mLayout2.setVisibility(View.VISIBLE);
						holder.mLayout2
								.setBackgroundResource(R.drawable.cs_hold_no_confirmation);
						holder.mRate.setVisibility(View.GONE);
						holder.mRate1.setVisibility(View.VISIBLE);
						holder.mRate1.setText("确认后显示邀请码");
						holder.mCinfirmation.setText("待确认");
					} else {
						// When a short code is present, the row shows it in mRate and sets layout2
						// to the confirmed background and text.
						holder.mLayout1.setVisibility(View.GONE);
						holder.mLayout2.setVisibility(View.VISIBLE);
						holder.mLayout2
								.setBackgroundResource(R.drawable.cs_hold_confirmation);
						holder.mRate.setVisibility(View.VISIBLE);
						holder.mRate1.setVisibility(View.GONE);
						holder.mRate.setText(info.getField_shortcode());
						holder.mCinfirmation.setText("已确认");
					}
					// For subscription rows the total is shown with 元 whether or not the row is
					// confirmed.
					holder.mMoney.setText(info.getCommerce_total() + "元");
				}
			}
			// 产品详情
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,
							CsManagerDetailActivity.class);
					// Cleared before the detail screen starts, so onResume skips the reload when
					// the user returns.
					Contants.manager_flag = false;
					Bundle bundle = new Bundle();
					// This sends the record under the key "detail", while the earnings fragment
					// uses "gain".
					bundle.putSerializable("detail", infos.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}

			});

			// 服务说明
			holder.mInstructions.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							WebActivity.class);
					// The instructions page is chosen by the Contants.DEAL_INSTRUCTIONS extra
					// under "deal". This listener is attached on every bind, but it is only
					// reachable while mInstructions is visible, which happens on subscription
					// rows.
					intent.putExtra("deal", Contants.DEAL_INSTRUCTIONS);
					startActivity(intent);

				}
			});
			return convertView;
		}

		class Holder {
			public TextView mTitle;
			public TextView mMoney;
			public TextView mRate;
			public TextView mRate1;
			public TextView mDate;
			private TextView mCinfirmation;
			private TextView mInstructions;
			private LinearLayout mLayout1;
			private LinearLayout mLayout2;
			private TextView mMoneyTitle;
			private TextView mRateTitle;
		}

	}

	class OwnTask extends BaseTask1 {

		public OwnTask(JSONObject lists) {
			// Uses the same request body builder as the earnings fragment but posts to
			// Contants.CS_HOLD.
			super(true, mContext, Contants.CS_HOLD, lists, "POST");
		}

		@Override
		protected void getData(String data, int state) {
			// Called before the state check so that a pull-down ends on failure as well as on
			// success.
			mOwnListview.onRefreshComplete();
			if (state == RESULT_OK) {
				if (mOwnListview.getVisibility() != View.VISIBLE) {
					mOwnListview.setVisibility(View.VISIBLE);
					loadingPreView.setVisibility(View.GONE);
					mNoLayout.setVisibility(View.GONE);
				}
				List<CsManagerInfo> lists = JsonTools.jsonArray(data,
						CsManagerInfo.class);
				// The list is cleared before the size check. An empty or unparsed result therefore
				// hides the list and shows the empty-state view instead of the previous rows.
				infos.clear();
				if (lists != null && lists.size() > 0) {
					mOwnListview.setVisibility(View.VISIBLE);
					mNoLayout.setVisibility(View.GONE);
					infos.addAll(lists);
					setAdapter();
				} else {
					mOwnListview.setVisibility(View.GONE);
					mNoLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// Any state other than 2 only shows a toast; the views keep their current
				// visibility, and a first load's loading view later offers a retry.
				Utils.showToast(mContext, "与服务器连接失败，请稍后重试");
			}
		}

	}

}
