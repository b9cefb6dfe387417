/*
 * Loads the signed-in user's favourites list from the server and shows it in a pull-to-refresh
 * list. onCreateView wires the refresh and retry listeners in init, then setData starts the first
 * request behind a loading preview. Each MyCollegeTask posts the user id and, on a good reply,
 * refills the shared collegeListInfos list in place, saves its size through ShareHelper and
 * creates or refreshes the adapter. The adapter holds that same list object, so it must be cleared
 * and refilled, never replaced.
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

/**
 * 我的收藏---记录
 */
public class ADMyCollegeRecordFragment extends Fragment  implements
        View.OnClickListener {
    private ADCollegeAdapter mCollegeAdapter;
    private Context mContext;
    private RefreshListView mListView;
    private LoadingPreView loadingPreView;
    private Activity mActivity;
    /**
     * The one list instance given to the adapter; every successful reply clears and refills it.
     */
    private List<CollegeListInfo> collegeListInfos;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ad_mycollege_listview, null);
        // Both fields must be set before init and setData, which use mContext for network checks
        // and the user id.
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
        // Pull-to-refresh re-sends the same request; when offline it only ends the refresh state,
        // so the header does not stay spinning.
        mListView.setonRefreshListener(new RefreshListView.OnUpdateListListener() {
            @Override
            public void onRefresh() {
                if (HttpUtil.netWorkStatus(mContext)) {
                    new MyCollegeTask(HttpPostDate.setADOrder(ShareHelper.getUserId(mContext))).execute();
                } else {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Retry on the loading preview re-sends the request, or shows a toast if the network is
        // still down.
        loadingPreView.setOnRetryClickListener(new LoadingPreView.OnRetryClickListener() {
            @Override
            public void onRetryClickListener(View v) {
                if (HttpUtil.netWorkStatus(mContext)) {
                    new MyCollegeTask(HttpPostDate.setADOrder(ShareHelper.getUserId(mContext))).execute();
                } else {
                    Utils.showToast(mContext, "网络不给力");
                }
            }
        });
    }

    private void setData() {
        if (HttpUtil.netWorkStatus(mContext)) {
            // The list stays hidden behind the loading preview until the first successful reply
            // swaps them back in getData; offline, visibility is left unchanged and only a toast
            // shows.
            mListView.setVisibility(View.GONE);
            loadingPreView.setVisibility(View.VISIBLE);
            new MyCollegeTask(HttpPostDate.setADOrder(ShareHelper.getUserId(mContext))).execute();
        } else {
            Utils.showToast(mContext, "网络未连接,请链接网络");
        }

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化适配器
     */
    private void setAdapter() {
        // The first successful reply creates the adapter; later replies only notify it, because it
        // already holds collegeListInfos.
        if (mCollegeAdapter == null) {
            mCollegeAdapter = new ADCollegeAdapter(mContext, collegeListInfos);
            mListView.setAdapter(mCollegeAdapter);
        } else {
            mCollegeAdapter.notifyDataSetChanged();
        }
    }


    class MyCollegeTask extends BaseTask {
        public MyCollegeTask(List<NameValuePair> lists) {
            super(true, mContext, Contants2.AD_MY_MEDIA_FAVORITE, lists, "POST");
        }

        @Override
        protected void getData(String result, int resultOk) {
            // Any code other than RESULT_OK ends the refresh and keeps the old rows.
            if (resultOk == RESULT_OK) {
                mListView.onRefreshComplete();
                // The swap from loading preview to list happens only once, on the first success.
                if (mListView.getVisibility() != View.VISIBLE) {
                    mListView.setVisibility(View.VISIBLE);
                    loadingPreView.setVisibility(View.GONE);
                }
                // If parsing yields null, the list is left empty and the saved count is not
                // updated; for example, 5 shown rows become 0 while the stored count stays 5.
                List<CollegeListInfo> lists = JsonTools.jsonArray(result, CollegeListInfo.class);
                collegeListInfos.clear();
                if (lists != null) {
                    collegeListInfos.addAll(lists);
                    ShareHelper.setCheckNews(mContext, collegeListInfos.size());
                }
                setAdapter();
            } else {
                mListView.onRefreshComplete();
                // No toast is shown once the activity is finishing, so a late failure after
                // leaving the screen stays silent.
                if (!mActivity.isFinishing()) {
                    Utils.showToast(mContext, "与服务器连接失败，请稍后重试");
                }
            }
        }
    }
}
