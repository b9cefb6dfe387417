/*
 * Shows recommended videos in a grid. onCreate binds an ADCollegeGridViewAdapter to mInfos and,
 * when online, fetches the list from Contants2.AD_MEDIA_TJSP. MovieTask then refills mInfos and
 * toggles the empty text.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvovio.advisor.adpter.ADCollegeGridViewAdapter;
import com.jalvovio.advisor.bean.CollegeListInfo;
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
 * 展示：推荐视频，点开即播放
 */
public class ADMovieActivity extends BaseActivityAd {

	private Context mContext;
	private TextView mEmpty;
	/**
	 * Shared with the adapter, so it is cleared and refilled, never reassigned.
	 */
	private List<CollegeListInfo> mInfos = new ArrayList<CollegeListInfo>();
	private ADCollegeGridViewAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_movie);
		initActionBarWithTitle("视频展示");
		mContext = this;
		mEmpty = (TextView) findViewById(R.id.ad_list_empty);
		mAdapter = new ADCollegeGridViewAdapter(mContext, mInfos);
		((GridView) findViewById(R.id.ad_movie_grid)).setAdapter(mAdapter);
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载...");
			// The task starts only when a network is present; otherwise a toast appears and the
			// grid stays empty.
			new MovieTask().execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	class MovieTask extends BaseTask {

		public MovieTask() {
			super(mContext, Contants2.AD_MEDIA_TJSP, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
			// Closed first, so the dialog goes away on both success and failure.
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				List<CollegeListInfo> lists = JsonTools.jsonArray(result, CollegeListInfo.class);
				mInfos.clear();
				// A null parse result leaves the grid empty and shows the empty text.
				if (lists != null) {
					mInfos.addAll(lists);
				}
				mAdapter.notifyDataSetChanged();
				mEmpty.setVisibility(mInfos.size() > 0 ? View.GONE : View.VISIBLE);
			} else if (!isFinishing()) {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
