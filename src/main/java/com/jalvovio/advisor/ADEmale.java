/*
 * Lists the advisor's messages. onCreate binds an ADNewsAdapter to mInfos and, when online, posts
 * the user-id pairs to Contants2.AD_MESSAGE. MessageTask then refills mInfos from the reply and
 * shows the empty text when nothing came back.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovio.advisor.adpter.ADNewsAdapter;
import com.jalvovio.advisor.bean.ADNewsInfo;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 我的消息
 */
public class ADEmale extends BaseActivityAd {

	private Context mContext;
	private TextView mEmpty;
	/**
	 * The adapter keeps this same list, so it is refilled in place and never replaced.
	 */
	private List<ADNewsInfo> mInfos = new ArrayList<ADNewsInfo>();
	private ADNewsAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_simple_list);
		initActionBarWithTitle("我的消息");
		mContext = this;
		mEmpty = (TextView) findViewById(R.id.ad_list_empty);
		mAdapter = new ADNewsAdapter(mContext, mInfos);
		((ListView) findViewById(R.id.ad_list)).setAdapter(mAdapter);
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载...");
			// The request pairs come from the same helper ADOrder uses, built from the stored user
			// id.
			new MessageTask(HttpPostDate.setADOrder(ShareHelper.getUserId(mContext))).execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	class MessageTask extends BaseTask {

		public MessageTask(List<NameValuePair> pairs) {
			super(true, mContext, Contants2.AD_MESSAGE, pairs, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			// The loading dialog is closed on every outcome, success or failure.
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				List<ADNewsInfo> lists = JsonTools.jsonArray(result, ADNewsInfo.class);
				// A null parse result leaves the list empty, which shows the empty text.
				mInfos.clear();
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
