/*
 * Shows the advisor news list. onCreate sets up the refresh list and the retry view, then setData
 * starts a NewDataTask GET to Contants2.AD_HOME_MEDIA when the network is up. The task's callback
 * parses the JSON array into ADNewsInfo items, refills adNewInfos in place, records the item count
 * through ShareHelper.setCheckNews, and creates or notifies the adapter. Pull-to-refresh and the
 * retry button start the same task.
 */
package com.jalvovio.advisor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvovio.advisor.adpter.ADNewsAdapter;
import com.jalvovio.advisor.bean.ADNewsInfo;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.LoadingPreView;
import com.jalvovio.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ADNewsActivity extends BaseActivityAd implements View.OnClickListener {
	private Activity mActivity;

	private Context mContext;

	private RelativeLayout mLayout_left;
	private RefreshListView mNewsListView;
	private ADNewsAdapter mADNewsAdapter;
	private LoadingPreView loadingPreView;

	/**
	 * The same list object is shared with the adapter; it is cleared and refilled, never replaced,
	 * so notifyDataSetChanged sees the new items.
	 */
	private List<ADNewsInfo> adNewInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_news);
		mContext = this;
		mActivity = this;
		initActionBarWithTitle("新闻资讯");
		init();
		setData();
		setListener();
	}

	private void init() {
		adNewInfos = new ArrayList<ADNewsInfo>();
		mNewsListView = (RefreshListView) findViewById(R.id.news_list);
		loadingPreView = (LoadingPreView) findViewById(R.id.loading_preview_project);
		// 刷新监听
		mNewsListView.setonRefreshListener(new RefreshListView.OnUpdateListListener() {
			@Override
			public void onRefresh() {
				if (HttpUtil.netWorkStatus(mContext)) {
					new NewDataTask().execute();
				} else {
					// Without a network connection the refresh indicator is stopped at once.
					mNewsListView.onRefreshComplete();
				}
			}

			@Override
			public void onLoadMore() {

			}
		});

		loadingPreView.setOnRetryClickListener(new LoadingPreView.OnRetryClickListener() {

			@Override
			public void onRetryClickListener(View v) {
				if (HttpUtil.netWorkStatus(mContext)) {
					new NewDataTask().execute();
				} else {
					Utils.showToast(mContext, "网络不给力");
				}
			}
		});
	}

	private void setData() {
		if (HttpUtil.netWorkStatus(mContext)) {
			// The list stays hidden behind the loading view until the first successful response
			// swaps them.
			mNewsListView.setVisibility(View.GONE);
			loadingPreView.setVisibility(View.VISIBLE);
			new NewDataTask().execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	private void setListener() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * The adapter is created on the first data and only notified afterwards, which relies on
	 * adNewInfos staying the same list object.
	 */
	private void setAdapter() {
		if (mADNewsAdapter == null) {
			mADNewsAdapter = new ADNewsAdapter(mContext, adNewInfos);
			mNewsListView.setAdapter(mADNewsAdapter);
		} else {
			mADNewsAdapter.notifyDataSetChanged();
		}
	}

	class NewDataTask extends BaseTask {
		public NewDataTask() {
			super(ADNewsActivity.this.mContext, Contants2.AD_HOME_MEDIA, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (RESULT_OK == resultOk) {
				mNewsListView.onRefreshComplete();
				if (mNewsListView.getVisibility() != View.VISIBLE) {
					mNewsListView.setVisibility(View.VISIBLE);
					loadingPreView.setVisibility(View.GONE);
				}
				List<ADNewsInfo> Lists = JsonTools.jsonArray(result, ADNewsInfo.class);
				// The list is cleared before the null check, so a response that parses to null
				// leaves the list empty.
				adNewInfos.clear();
				if (Lists != null) {
					adNewInfos.addAll(Lists);
					ShareHelper.setCheckNews(mContext, adNewInfos.size());
				}
				setAdapter();

			} else {
				mNewsListView.onRefreshComplete();
				// The toast is skipped once the activity is finishing, because the answer can
				// arrive after the user has left the screen.
				if (!isFinishing()) {
					Utils.showToast(mContext, "与服务器连接失败，请稍后重试");
				}

			}
		}
	}

}
