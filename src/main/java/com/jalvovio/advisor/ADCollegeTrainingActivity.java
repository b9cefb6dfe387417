/*
 * Shows the product-training list by fetching a JSON array of CollegeListInfo with a GET and
 * displaying it in a pull-to-refresh list. onCreate binds the views and registers the refresh and
 * retry handlers in init, then setData starts the first load behind the loading preview. Each
 * load, whether first, refresh or retry, runs NewDataTask, which refills one shared list in place
 * and then shows either the list or the no-content layout; setAdapter creates the adapter once
 * over that list and afterwards only notifies it.
 */
package com.jalvovio.advisor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvovio.advisor.adpter.ADCollegeAdapter;
import com.jalvovio.advisor.bean.CollegeListInfo;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.widget.LoadingPreView;
import com.jalvovio.widget.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ADCollegeTrainingActivity extends BaseActivityAd implements View.OnClickListener{
    private Context mContext;
    private Activity mActivity;
    private RefreshListView mListView;
    private RelativeLayout mNoLayout;
    private List<CollegeListInfo> collegeListInfos;
    private ADCollegeAdapter mCollegeAdapter;
    private LoadingPreView loadingPreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_college_listview);
        mContext = this;
        mActivity = this;
        initActionBarWithTitle("产品培训");
        //init view
        init();
        //set data
        setData();
        //set listener
        setListener();
    }

    //init view
    private void init(){
        // Created once and handed to the adapter; later loads clear and refill this same instance
        // rather than replacing it.
        collegeListInfos = new ArrayList<CollegeListInfo>();
        mNoLayout = (RelativeLayout) findViewById(R.id.ad_nocontent);
        mListView = (RefreshListView) findViewById(R.id.news_list);
        loadingPreView = (LoadingPreView) findViewById(R.id.loading_preview_project);
        //下拉刷新与上拉加载
        mListView.setonRefreshListener(new RefreshListView.OnUpdateListListener() {
            @Override
            public void onRefresh() {
                if (HttpUtil.netWorkStatus(mContext)) {
                    new NewDataTask().execute();
                } else {
                    // Without a network the refresh indicator is closed at once instead of waiting
                    // for a task that is never started.
                    mListView.onRefreshComplete();
                }
            }
            // Loading more does nothing here; the whole list comes from a single request.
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
                    Utils.showToast(mContext,"网络不给力");
                }
            }
        });
    }
    //set data to view
    private void setData(){
        // The list is hidden and the loading preview shown until the first reply arrives; without
        // a network neither visibility changes and only a toast appears.
        if(HttpUtil.netWorkStatus(mContext)){
            mListView.setVisibility(View.GONE);
            loadingPreView.setVisibility(View.VISIBLE);
            new NewDataTask().execute();
        }
        else{
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }
    }
    //set listener
    private void setListener(){

    }

    @Override
    public void onClick(View v) {
    }
    /**
     * The first call builds the adapter over collegeListInfos and attaches it; later calls only
     * notify, because the list object itself never changes.
     */
    private void setAdapter() {
        if (mCollegeAdapter == null) {
            mCollegeAdapter = new ADCollegeAdapter(mContext, collegeListInfos);
            mListView.setAdapter(mCollegeAdapter);
        } else {
            mCollegeAdapter.notifyDataSetChanged();
        }
    }
    class NewDataTask extends BaseTask {
        public NewDataTask() {
            // The request carries no values and uses GET.
            super(mContext, Contants2.AD_MEDIA_PX, null, "GET");
        }
        @Override
        protected void getData(String data, int states) {
            if (states == RESULT_OK) {
                mListView.onRefreshComplete();
                // This swap runs only while the list is hidden, that is on the first reply after
                // setData or after an empty reply hid it.
                if (mListView.getVisibility() != View.VISIBLE) {
                    mListView.setVisibility(View.VISIBLE);
                    loadingPreView.setVisibility(View.GONE);
                    mNoLayout.setVisibility(View.GONE);
                }
                List<CollegeListInfo> collegeListInfo = JsonTools.jsonArray(data, CollegeListInfo.class);

                // Clearing before the check means an empty or unparsable reply empties the list
                // and shows the no-content layout instead of keeping old items; setAdapter still
                // runs so an existing adapter redraws empty.
                collegeListInfos.clear();
                if (collegeListInfo != null && collegeListInfo.size() > 0) {
                    collegeListInfos.addAll(collegeListInfo);
                } else {
                    mListView.setVisibility(View.GONE);
                    loadingPreView.setVisibility(View.GONE);
                    mNoLayout.setVisibility(View.VISIBLE);
                }
                setAdapter();
            } else {
                // On failure the refresh indicator is closed and the list keeps the items from the
                // last successful load.
                mListView.onRefreshComplete();
                if (!isFinishing()) {
                    Utils.showToast(mContext,"与服务器连接失败，请稍后重试");
                }
            }
        }
    }
}
