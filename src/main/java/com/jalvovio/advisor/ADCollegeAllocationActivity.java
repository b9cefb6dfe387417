/*
 * Shows the asset-allocation list of CollegeListInfo items fetched from the AD_MEDIA_PZ endpoint.
 * The first load hides the list behind a loading preview, while pull-to-refresh and the preview's
 * retry button run the same NewDataTask again. Each successful response replaces the list's
 * contents and shows either the list or a no-content layout, and every response ends the refresh
 * state.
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

/**
 * 功能:学院--资产配置
 */
public class ADCollegeAllocationActivity extends BaseActivityAd implements View.OnClickListener {

    private Context mContext;
    private LoadingPreView loadingPreView;
    private RelativeLayout mNoLayout;
    private RefreshListView mListView;
    private List<CollegeListInfo> collegeListInfos;
    private ADCollegeAdapter mCollegeAdapter;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_college_listview);
        mContext = this;
        mActivity = this;
        initActionBarWithTitle("资产配置");

        // init must run before setData, because setData changes the visibility of views that init
        // looks up.
        init();
        setData();
        setListener();
    }

    /**
     * 控件初始化
     */
    private void init() {
        collegeListInfos = new ArrayList<>();
        mNoLayout = (RelativeLayout) findViewById(R.id.ad_nocontent);
        mListView = (RefreshListView) findViewById(R.id.news_list);
        loadingPreView = (LoadingPreView) findViewById(R.id.loading_preview_project);
        mListView.setonRefreshListener(new RefreshListView.OnUpdateListListener() {
            @Override
            public void onRefresh() {
                if (HttpUtil.netWorkStatus(mContext)) {
                    new NewDataTask().execute();
                } else {
                    // With no network the refresh is ended at once, so the pull-to-refresh header
                    // does not keep spinning.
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
                if (HttpUtil.netWorkStatus(mContext)) {
                    new NewDataTask().execute();
                } else {
                    Utils.showToast(mContext, "网络不给力");
                }

            }
        });
    }

    /**
     * 获取数据
     */
    private void setData() {
        if (HttpUtil.netWorkStatus(mContext)) {
            // The list stays hidden behind the loading preview until the first successful response
            // makes it visible.
            mListView.setVisibility(View.GONE);
            loadingPreView.setVisibility(View.VISIBLE);
            new NewDataTask().execute();
        } else {
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }
    }

    /**
     * 点击事件
     */
    private void setListener() {
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The first result creates the adapter and binds it to the list; later results only call
        // notifyDataSetChanged.
        if (mCollegeAdapter == null) {
            mCollegeAdapter = new ADCollegeAdapter(mContext, collegeListInfos);
            mListView.setAdapter(mCollegeAdapter);
        } else {
            mCollegeAdapter.notifyDataSetChanged();
        }
    }


    class NewDataTask extends BaseTask {
        public NewDataTask() {
            super(mContext, Contants2.AD_MEDIA_PZ, null, "GET");
        }

        @Override
        protected void getData(String result, int resultOk) {
            if (resultOk == RESULT_OK) {
                // Ends the pull-to-refresh state whether this request came from a pull, a retry or
                // the first load.
                mListView.onRefreshComplete();
                // Switches from the loading or empty state to the list only when the list is
                // hidden; an empty result below hides it again, so the next success runs this
                // switch once more.
                if (mListView.getVisibility() != View.VISIBLE) {
                    mListView.setVisibility(View.VISIBLE);
                    loadingPreView.setVisibility(View.GONE);
                    mNoLayout.setVisibility(View.GONE);
                }
                List<CollegeListInfo> lists = JsonTools.jsonArray(result, CollegeListInfo.class);
                // Cleared before the size check, so an empty or unparseable response leaves
                // nothing from the previous load.
                collegeListInfos.clear();
                if (lists != null && lists.size() > 0) {
                    collegeListInfos.addAll(lists);
                } else {
                    mListView.setVisibility(View.GONE);
                    loadingPreView.setVisibility(View.GONE);
                    mNoLayout.setVisibility(View.VISIBLE);
                }

                // Still called for an empty result, so an existing adapter is told that its data
                // is now empty.
                setAdapter();

            } else {
                // On failure the refresh is ended and a toast is shown; the views stay as they were.
                mListView.onRefreshComplete();
                if (!isFinishing()) {
                    Utils.showToast(mContext, "与服务器连接失败，请稍后重试");
                }
            }
        }
    }

}
