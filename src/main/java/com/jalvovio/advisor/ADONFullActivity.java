/*
 * Lists every product from Contants2.AD_GET_PRODUCT without filtering, bound to an
 * ADCollectAdpter. The back button shows only when the application's isbackvisable value is
 * "visable". PdtTask refills beans and toggles the empty text.
 */
package com.jalvovio.advisor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovio.advisor.adpter.ADCollectAdpter;
import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.base.BaseActivityAd;
import com.jalvovio.base.BaseTask;
import com.jalvovio.base.MyApplication;
import com.jalvovio.bean.Contants2;
import com.jalvovio.finance.R;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选：全市场产品，一行点开是产品详情；从首页进入时（isbackvisable）显示返回
 */
public class ADONFullActivity extends BaseActivityAd {

	private Context mContext;
	private TextView mEmpty;
	private List<Bean> beans = new ArrayList<Bean>();
	private ADCollectAdpter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_simple_list);
		initActionBarWithTitle("精选");
		mContext = this;
		// The value from removeValues must equal "visable" exactly; anything else, null included,
		// hides the back button.
		if (!"visable".equals(((MyApplication) getApplication()).removeValues("isbackvisable"))) {
			findViewById(R.id.ad_bar_back).setVisibility(View.GONE);
		}
		mEmpty = (TextView) findViewById(R.id.ad_list_empty);
		// The adapter is given beans itself, so the task refills that list in place.
		mAdapter = new ADCollectAdpter(this, mContext, beans);
		((ListView) findViewById(R.id.ad_list)).setAdapter(mAdapter);
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载...");
			new PdtTask().execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	class PdtTask extends BaseTask {

		public PdtTask() {
			// Same endpoint as ADHomePdtActivity, but here the whole list is kept.
			super(mContext, Contants2.AD_GET_PRODUCT, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
			// Closed on every outcome, so the loading dialog never stays up.
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				List<Bean> lists = JsonTools.jsonArray(result, Bean.class);
				beans.clear();
				// A null parse result leaves the list empty and shows the empty text.
				if (lists != null) {
					beans.addAll(lists);
				}
				mAdapter.notifyDataSetChanged();
				mEmpty.setVisibility(beans.size() > 0 ? View.GONE : View.VISIBLE);
			} else if (!isFinishing()) {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
