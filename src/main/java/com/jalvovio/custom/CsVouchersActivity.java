/*
 * Lists the user's vouchers and lets a usable one start the purchase of its product. VouchersTask
 * fills two lists in the same order: display maps for the adapter and the raw entries for click
 * handling. Clicking a usable voucher runs PdtTask, which fetches the product detail and opens one
 * of two buy screens. The screen uses the same list layout as the trade record page.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsProductInfo;
import com.jalvovio.bean.CsVouchersMsgInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的卡券，点击可用的卡券去购买对应的产品
 */
public class CsVouchersActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private RelativeLayout mLeftLayout;
	private ListView mListView;
	private TextView mNoLabel;
	private SimpleAdapter mAdapter;
	private ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();
	/**
	 * The raw entries line up one-to-one with infos, so a list position indexes both lists.
	 */
	private List<CsVouchersMsgInfo.SuccessEntity.MsgEntity> msgs = new ArrayList<CsVouchersMsgInfo.SuccessEntity.MsgEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_record_list);
		mContext = this;
		BarUtils.setBar(this, "我的卡券", R.drawable.cs_top_back, 0, true, false);
		mLeftLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		mListView = (ListView) findViewById(R.id.cs_record_list);
		mNoLabel = (TextView) findViewById(R.id.cs_record_nocontent);
		mNoLabel.setText("暂无卡券");
		mAdapter = new SimpleAdapter(mContext, infos, R.layout.cs_record_item,
				new String[] { "title", "money", "state" },
				new int[] { R.id.cs_record_title, R.id.cs_record_money, R.id.cs_record_state });
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is valid here only because msgs and infos are cleared and filled
				// together.
				CsVouchersMsgInfo.SuccessEntity.MsgEntity msg = msgs.get(position);
				// Status "1" is the state shown as 可使用. A voucher also needs an attached product,
				// because its product id drives the detail request.
				if ("1".equals(msg.getStatus()) && msg.getProduct() != null) {
					Utils.dialogLoad(mContext, "正在加载中");
					new PdtTask(msg.getProduct().getProduct_id()).execute();
				} else {
					Utils.showToast(mContext, "该卡券不可使用");
				}
			}
		});
		mLeftLayout.setOnClickListener(this);
		if (HttpUtil.netWorkStatus(mContext)) {
			Utils.dialogLoad(mContext, "正在加载中");
			new VouchersTask(HttpPostDate.setVouchers(ShareHelper.getUserId(mContext))).execute();
		} else {
			Utils.showToast(mContext, "网络未连接,请链接网络");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cs_left_layout) {
			finish();
		}
	}

	class VouchersTask extends BaseTask1 {
		public VouchersTask(JSONObject lists) {
			super(true, mContext, Contants.CS_VOUCHERS, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			if (resultOk == RESULT_OK && result != null) {
				CsVouchersMsgInfo info = JsonTools.jsonObj(result, CsVouchersMsgInfo.class);
				// Both lists are cleared together to keep their positions aligned.
				infos.clear();
				msgs.clear();
				// A missing reply, missing success object or code other than "1" leaves both lists
				// empty, so the "no vouchers" label shows.
				if (info != null && info.getSuccess() != null && "1".equals(info.getSuccess().getCode())) {
					msgs.addAll(info.getSuccess().getMsg());
				}
				for (int i = 0; i < msgs.size(); i++) {
					CsVouchersMsgInfo.SuccessEntity.MsgEntity msg = msgs.get(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", msg.getP_title());
					// Type "1" shows c_amount as a raw percentage; any other type formats it as a
					// money amount.
					if ("1".equals(msg.getType())) {
						map.put("money", "加油包 " + msg.getC_amount() + "%");
					} else {
						map.put("money", "红包 " + Utils.getParseMoney(msg.getC_amount()) + "元");
					}
					// Status "1" means usable and "2" means used. Any other value, including null,
					// is shown as expired.
					String state = "1".equals(msg.getStatus()) ? "可使用" : "2".equals(msg.getStatus()) ? "已使用" : "已过期";
					map.put("state", state + "  有效期至" + msg.getValidity_date());
					infos.add(map);
				}
				mAdapter.notifyDataSetChanged();
				mNoLabel.setVisibility(infos.size() > 0 ? View.GONE : View.VISIBLE);
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}

	// 取卡券对应产品的完整信息后去购买
	class PdtTask extends BaseTask {
		public PdtTask(String id) {
			super(mContext, Contants.PRODUCT_DETAIL + "?product_id=" + id, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
			Utils.closeDialog();
			// A failed request gives null and an empty array gives size 0; both lead to the same
			// failure toast.
			List<CsProductInfo> lists = resultOk == RESULT_OK ? JsonTools.jsonArray(result, CsProductInfo.class) : null;
			if (lists != null && lists.size() > 0) {
				CsProductInfo info = lists.get(0);
				// Only the product type "私募类产品" opens the private-placement buy screen; all other
				// types use the standard one.
				Intent intent = new Intent(mContext, "私募类产品".equals(info.getField_products_type())
						? CsPdtBuyPrivateActivity.class : CsPdtBuyActivity.class);
				Bundle bundle = new Bundle();
				// The product is passed to the buy screen as the serializable extra "pInfo".
				bundle.putSerializable("pInfo", Utils.setParamsToClass(info, "2"));
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
