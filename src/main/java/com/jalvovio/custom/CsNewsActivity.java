/*
 * Shows a pull-to-refresh list of news items fetched from the server. onCreate finds the views and
 * sets their listeners. setData then starts a NewDataTask when the network is up, hiding the list
 * behind a loading view. Pull-to-refresh and the loading view's retry button start the same task.
 * The task's callback replaces the contents of the shared newInfos list and records its size
 * through ShareHelper. It then creates the adapter on the first success, or notifies it on later
 * ones.
 */
package com.jalvovio.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvovio.adapter.CsNewsAdapter;
import com.jalvovio.advisor.bean.ADNewsInfo;
import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.LoadingPreView;
import com.jalvovio.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CsNewsActivity extends BaseActivity implements View.OnClickListener{

	private static String TAG = "CsNewsActivity";
	private CsNewsAdapter mNewsAdapter;
	private RefreshListView mNews_infos;
	/**
	 * One list instance is shared with the adapter. It is cleared and refilled in place, so the
	 * adapter sees new data without being rebuilt.
	 */
	private List<ADNewsInfo> newInfos;
	private LoadingPreView loadingPreView;
	private RelativeLayout mLayout_left;
	private Context mContext;
	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_news);
		mContext = this;
		mActivity = this;
		init();
		setData();
		setListener();
	}

	private void init() {
		newInfos = new ArrayList<>();
		mNews_infos = (RefreshListView) findViewById(R.id.news_list);
        loadingPreView = (LoadingPreView) findViewById(R.id.loading_preview_project);
        mLayout_left = (RelativeLayout) findViewById(R.id.cs_left_layout);
        BarUtils.setBar(mActivity, "消息中心", R.drawable.cs_top_back, 0, true, false);
        // Without network the pull spinner is stopped at once, because no task will arrive to stop
        // it.
        mNews_infos.setonRefreshListener(new RefreshListView.OnUpdateListListener() {
			
			@Override
			public void onRefresh() {		
				if(HttpUtil.netWorkStatus(mContext)){
					new NewDataTask().execute();
				}else{
					mNews_infos.onRefreshComplete();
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
		if(HttpUtil.netWorkStatus(mContext)){
			 // The list stays hidden behind the loading preview until the first successful reply.
			 // Without network neither view is changed.
			 mNews_infos.setVisibility(View.GONE);
			 loadingPreView.setVisibility(View.VISIBLE);
			new NewDataTask().execute();
		}else{
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	private void setListener() {
		mLayout_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.cs_left_layout){
		    finish();	
		}
	}
	
	/**
	 * The adapter is created once over newInfos. Later calls only notify it, which works because
	 * newInfos is always the same object.
	 */
	private void setAdapter() {
        if (mNewsAdapter == null) {
        	mNewsAdapter = new CsNewsAdapter(mContext,newInfos);
        	mNews_infos.setAdapter(mNewsAdapter);
        } else {
        	mNewsAdapter.notifyDataSetChanged();
        }
    }
	
	class NewDataTask extends BaseTask{   
		 public  NewDataTask() {
	            super(mContext,Contants.GET_NEWS_PRODUCT,null,"GET");
	        }

			@Override
			protected void getData(String result, int resultOk) {
				
				Log.e("aabb", ""+result);
				// A pull is ended whatever the reply; only resultOk 2 is handled as a successful
				// response.
				mNews_infos.onRefreshComplete();
				if(resultOk==RESULT_OK){
					// Only the first successful load swaps the loading view for the list; later
					// refreshes find the list already visible.
					if (mNews_infos.getVisibility() != View.VISIBLE) {
						mNews_infos.setVisibility(View.VISIBLE);
	                   loadingPreView.setVisibility(View.GONE);
					}
					List<ADNewsInfo> lists =JsonTools.getNewsFromJSon(result);
					// The list is cleared before the null check, so an unparseable reply empties
					// the list and leaves the stored news count unchanged.
					newInfos.clear();		
					if(lists!=null){
						newInfos.addAll(lists);
						ShareHelper.setCheckNews(mContext, newInfos.size());
					}
				    setAdapter();
				}else{
					// The toast is skipped while the screen is closing.
					if(isFinishing()==false){
                        Utils.showToast(mContext, "与服务器连接失败，请稍后重试"); 
					}
				}
			}
	}

}
