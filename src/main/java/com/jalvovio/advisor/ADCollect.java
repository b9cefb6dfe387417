/*
 * Shows the current user's saved items in a pull-to-refresh list fetched from the server by
 * CollectTask. onCreate runs init before setData, because setData uses the views that init finds.
 * The first load, pull-to-refresh and the loading view's retry each post the same user-id
 * parameters. getData refills the shared beans list and builds the adapter once, afterwards only
 * notifying it, and tapping a row opens ADdetail with that Bean.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jalvovio.advisor.adpter.ADCollectAdpter;
import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.LoadingPreView;
import com.jalvovio.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**我的收藏*/
public class ADCollect extends BaseActivityAd {

	private RefreshListView mListView;
	private ADCollectAdpter mAdapter;
	private Context mContext;
	public static final boolean needLogin = true;
	public List<Bean> beans;
	private LoadingPreView loadingPreView;
	private RelativeLayout mNoContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_collect);
		initActionBarWithTitle("我的收藏");
		mContext = this;
		init();
		setData();
		setListener();
		
	}

	private void init() {
		beans = new ArrayList<Bean>();
		mListView = (RefreshListView) findViewById(R.id.ad_collect_list);
		mNoContent = ((RelativeLayout) findViewById(R.id.ad_collect_nocontent));
		loadingPreView = (LoadingPreView) findViewById(R.id.loading_preview_project);
        mListView.setonRefreshListener(new RefreshListView.OnUpdateListListener() {

            @Override
            public void onRefresh() {

                // Offline, the refresh ends at once without a request.
                if (HttpUtil.netWorkStatus(mContext)) {
                    new CollectTask(HttpPostDate.setADOrder(ShareHelper.getUserId(mContext))).execute();
                } else {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        loadingPreView.setOnRetryClickListener(new LoadingPreView.OnRetryClickListener(){
            @Override
            public void onRetryClickListener(View rootView) {
                if (HttpUtil.netWorkStatus(mContext)) {
                	 new CollectTask(HttpPostDate.setADOrder(ShareHelper.getUserId(mContext))).execute();
                } else {
                    Utils.showToast(mContext, "网络不给力");
                }
            }
        });
	}

	private void setData() {
		if (HttpUtil.netWorkStatus(mContext)) {
			// The list stays hidden behind the loading view until the first successful response
			// swaps them. Offline, only a toast shows and neither view changes.
			mListView.setVisibility(View.GONE);
            loadingPreView.setVisibility(View.VISIBLE);
            new CollectTask(HttpPostDate.setADOrder(ShareHelper.getUserId(mContext))).execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}

	}

	private void setListener() {

	}

	public void setAdapter() {         //创建listview的Adapter
		// The adapter and click listener are created once over the beans list; later results
		// refill that same list, so a change notification is enough.
		if (null == mAdapter) {
			mAdapter = new ADCollectAdpter(this, mContext, beans);
			mListView.setAdapter(mAdapter);
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int postion, long arg3) {
					// The click position is shifted down by one before indexing beans, so position
					// 1 opens beans.get(0).
					Bean bean = beans.get(postion-1);
					Intent intent = new Intent(ADCollect.this, ADdetail.class);
					Bundle bundle = new Bundle();
		        	// The Bean reaches ADdetail as a Serializable extra under the key bean.
		        	bundle.putSerializable("bean", bean);
		        	intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 *@describe 收藏列表异步请求
	 */
	public class CollectTask extends BaseTask {

		public CollectTask(List<NameValuePair> pairs) {
			// Each request posts the given pairs to the collection endpoint constant.
			super(true, mContext, Contants2.AD_MY_COLLECT, pairs, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			// Any progress dialog is closed first, whatever the outcome.
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {
				mListView.onRefreshComplete();
				// A null body ends the refresh but leaves every view as it is.
				if (null != result) {
					if (mListView.getVisibility() != View.VISIBLE) {
						mListView.setVisibility(View.VISIBLE);
						loadingPreView.setVisibility(View.GONE);
					}
					List<Bean> l = JsonTools.jsonArray(result,
							Bean.class);
					// A non-empty result replaces the list contents; a null or empty parse result
					// hides the list and shows the no-content view.
					if (null != l && l.size() > 0) {
						mListView.setVisibility(View.VISIBLE);
						beans.clear();
						beans.addAll(l);
						setAdapter();

					} else {
						mListView.setVisibility(View.GONE);
						mNoContent.setVisibility(View.VISIBLE);
					}
				}
			} else if (resultOk == RESULT_RETRY) {
				// Code 16: the server no longer accepts the session, so the same request would be
				// refused again; the user is asked to log in.
				mListView.onRefreshComplete();
				Utils.setADLoginDialog(mContext);
			} else {
				mListView.onRefreshComplete();
				// Skipped once the activity is finishing, so no toast shows after it closes. The
				// loading view stays, so a failed first load turns into its retry.
				if (!isFinishing()) {
					Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
				}
			}

		}
	}

}
