/*
 * Shows the user's favorites list, loaded by a POST to Contants2.AD_MY_MEDIA_FAVORITE with
 * parameters built from the user id. The first load, pull-to-refresh and the loading view's retry
 * button each run a new MyCollegeTask. On the first success, its getData swaps the loading view
 * for the list. On every success it refills the shared collegeListInfos and refreshes the adapter.
 */
package com.jalvovio.advisor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvovio.advisor.adpter.ADCollegeAdapter;
import com.jalvovio.advisor.bean.CollegeListInfo;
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

public class ADMyCollegeFavoriteFragment extends Fragment implements View.OnClickListener{
    
    private RefreshListView mListView;
    /**
     * Created once in init and afterwards only cleared and refilled, never replaced, so the
     * adapter built on it can be refreshed with notifyDataSetChanged.
     */
    private List<CollegeListInfo> collegeListInfos;
    private ADCollegeAdapter mCollegeAdapter;
    private Context mContext;
    private Activity mActivity;
    private LoadingPreView loadingPreView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.ad_mycollege_listview, null);
        mContext = getActivity();
        mActivity = getActivity();
        
        init(view);
        setData();
        return view;
    }

    private void init(View view) {
        collegeListInfos = new ArrayList<CollegeListInfo>();
        mListView = (RefreshListView) view.findViewById(R.id.news_list);
        loadingPreView = (LoadingPreView) view.findViewById(R.id.loading_preview_project);
        mListView.setonRefreshListener(new RefreshListView.OnUpdateListListener() {
            
            @Override
            public void onRefresh() {
                // Offline, the pull is ended at once so the list leaves its refreshing state.
                if (HttpUtil.netWorkStatus(mContext)) {
                    new MyCollegeTask(HttpPostDate.setADOrder(ShareHelper.getUserId(mContext))).execute();
                }else{
                    mListView.onRefreshComplete();
                }
            }
            
            @Override
            public void onLoadMore() {
            }
        });
        loadingPreView.setOnRetryClickListener(new LoadingPreView.OnRetryClickListener() {
            @Override
            public void onRetryClickListener(View v) {
                // The loading view stays up while the first load is pending or has failed.
                // Offline, this only toasts and leaves that view in place.
                if (HttpUtil.netWorkStatus(mContext)) {
                    new MyCollegeTask(HttpPostDate.setADOrder(
                    		ShareHelper.getUserId(mContext))).execute();
                } else {
                	Utils.showToast(mContext, "网络不给力");
                }
            }
        });
    }
    
    
    private void setData() {
        if (HttpUtil.netWorkStatus(mContext)) {
            // The list stays hidden behind the loading view until the first successful result.
            // Offline, neither view is changed.
            mListView.setVisibility(View.GONE);
            loadingPreView.setVisibility(View.VISIBLE);
            new MyCollegeTask(HttpPostDate
                    .setADOrder(ShareHelper.getUserId(mContext))).execute();
        }else {
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }
    }

    @Override
    public void onClick(View v) {
        
    }
    
    private void setAdapter() {
        // The first result creates and attaches the adapter on collegeListInfos, and later results
        // only notify it.
        if (mCollegeAdapter==null) {
            mCollegeAdapter = new ADCollegeAdapter(mContext, collegeListInfos);
            mListView.setAdapter(mCollegeAdapter);
        }else{
            mCollegeAdapter.notifyDataSetChanged();
        }
    }
    
    
    class MyCollegeTask extends BaseTask {

        public MyCollegeTask(List<NameValuePair> lists) {
            super(true, mContext, Contants2.AD_MY_MEDIA_FAVORITE, lists, "POST");
        }

        @Override
        protected void getData(String result, int resultOk) {
            // Only resultOk 2 is handled as a result. Any other value shows a failure toast
            // unless the activity is finishing.
            if (resultOk==RESULT_OK) {
                mListView.onRefreshComplete();
                // Only the first successful load needs the swap; later refreshes find the list
                // already visible.
                if (mListView.getVisibility()!=View.VISIBLE) {
                    mListView.setVisibility(View.VISIBLE);
                    loadingPreView.setVisibility(View.GONE);
                }
                List<CollegeListInfo> lists = JsonTools.jsonArray(result,CollegeListInfo.class);
                // The list is cleared before the null check, so a result that parses to null
                // leaves an empty list. The saved count changes only when parsing gives a list.
                collegeListInfos.clear();
                if (lists!=null) {
                    collegeListInfos.addAll(lists);
                    ShareHelper.setCheckNews(mContext, collegeListInfos.size());
                }
                setAdapter();
            }else {
                // The refresh is ended on failure too. A loading view that is still shown stays
                // there for a retry.
                mListView.onRefreshComplete();
                if (!mActivity.isFinishing()) {
                    Utils.showToast(mContext, "与服务器连接失败，请稍后重试");
                }
            }
        }
    }
}
