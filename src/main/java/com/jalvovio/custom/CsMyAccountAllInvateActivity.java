/*
 * Reuses the purchased-products screen and its list. Once the holdings are in infos, it fetches
 * ended investments from CS_SH and appends them as rows marked 已结束.
 */
package com.jalvovio.custom;

import android.os.Bundle;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsGainInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 全部投资：持有中与已结束的投资
 */
public class CsMyAccountAllInvateActivity extends CsMyAccountAlreadyBuyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent's onCreate already starts the holdings request, so only the title and the
		// empty text are changed afterwards.
		super.onCreate(savedInstanceState);
		BarUtils.setBar(this, "全部投资", R.drawable.cs_top_back, 0, true, false);
		mNoLabel.setText("暂无投资");
	}

	@Override
	protected void onHoldsLoaded() {
		// The parent's task closes its dialog before calling this hook, so a new dialog is opened
		// for the second request.
		Utils.dialogLoad(mContext, "正在加载中");
		new GainTask(HttpPostDate.setManageData(ShareHelper.getUserId(mContext))).executeJsonArrayRequest();
	}

	class GainTask extends BaseTask1 {
		public GainTask(JSONObject lists) {
			super(true, mContext, Contants.CS_SH, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK) {
				List<CsGainInfo> lists = JsonTools.jsonArray(result, CsGainInfo.class);
				for (int i = 0; lists != null && i < lists.size(); i++) {
					CsGainInfo info = lists.get(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", info.getTitle());
					if ("私募类产品".equals(info.getField_products_type())) {
						map.put("money", Utils.getParseMoney1(info.getCommerce_total()) + "万元");
					} else {
						map.put("money", info.getCommerce_total() + "元");
					}
					map.put("state", "已结束");
					infos.add(map);
				}
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
			// Called on failure too, so holdings already loaded still show. infos is not cleared
			// first, so ended rows follow the held ones.
			showRecords();
		}
	}
}
