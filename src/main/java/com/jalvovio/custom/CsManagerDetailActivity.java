/*
 * Shows an order detail screen filled from one of two serialized extras, "detail" (CsManagerInfo)
 * or "gain" (CsGainInfo), and for a non-private-fund "detail" order also fetches and lists a
 * recommended product. onCreate runs init, then setDate, then setListener; setDate depends on the
 * views that init looked up. setDate copies the order values into string fields, sets labels and
 * row visibility, and ends by starting ChooseTask only when flag is set. ChooseTask posts the
 * product id, and a productId in its reply starts GetPdtTask, whose parsed list goes to
 * setAdapter. The record row passes the collected strings as extras to
 * CsManagerDetailRecordActivity.
 */
package com.jalvovio.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvovio.adapter.CsHomePdtAdapter;
import com.jalvovio.base.BaseActivity;
import com.jalvovio.base.BaseTask;
import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsGainInfo;
import com.jalvovio.bean.CsManagerInfo;
import com.jalvovio.bean.CsProductInfo;
import com.jalvovio.finance.R;
import com.jalvovio.ui.WebActivity;
import com.jalvovio.util.BarUtils;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.JsonTools;
import com.jalvovio.util.Utils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class CsManagerDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Order detail screen. Fields come from a "detail" extra (CsManagerInfo) or a "gain" extra
	 * (CsGainInfo). Private-fund products ("私募类产品") get different row labels and visible rows from
	 * all other products.
	 */
	private RelativeLayout mBackLayout;
	private Context mContext;
	private Intent intent;
	private TextView mTitleLabel,mMarketLabel,mValuelabel,mStateLabel,mGainLabel;
	/**
	 * Display strings built in setDate and forwarded as extras in onClick; mTradeState and
	 * mTradeStateGain are assigned only on the "gain" path, so they stay null for "detail" orders.
	 */
	private String mTitle,mMarket,mValue,mStart_time,mEnd_time,mValueType,mState,mExportValue,mTime,mTradeNum,mTradeState,mTradeStateGain,mMarketGain,mStation;
	private RelativeLayout mRecordLayout,mValueLayout,mExportValueLayout,mStartTimeLayout,mEndTimeLayout,mValueTypeLayout,mInstructionsLayout;
	private CsHomePdtAdapter mAdapter;
	private ListView mListView;
	private TextView mExport_ValueLabel,mStartTimeLabel,mEndTimeLabel,mValueTypeLabel,mValueTextlabel,mExportValueTextLabel,mStartTimeTextLabel,mValueTypeTextLabel;
	private LinearLayout mRecommendLayout,mBottomLayout;
	/**
	 * Product id from ChooseTask's reply; GetPdtTask builds its URL from it, so it must be set
	 * before that task is constructed.
	 */
	private String num;
	private ImageView mImageView;
	/**
	 * Set only in the non-private branches; it is the payload of the ChooseTask request.
	 */
	private String nid;
	/**
	 * True only for a non-private "detail" order; every other path leaves or sets it false, so no
	 * recommendation request is made.
	 */
	private boolean flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view with findViewById.
		setContentView(R.layout.cs_own_item_datail);
		mContext = this;
		init();
		setDate();
		setListener();
	}
	
	private void setDate() {
		// "detail" wins if both extras are present; with neither, the string fields stay null and
		// are still written to the labels below.
		if(getIntent().getSerializableExtra("detail") != null) {
			CsManagerInfo info = (CsManagerInfo) getIntent().getSerializableExtra("detail");
			// Appending "" makes a missing "type" key compare as "null" instead of throwing, but
			// getMapForCard() itself must not return null. Only the exact spellings "nyis" and
			// "NYIS" match.
			if("nyis".equals(info.getMapForCard().get("type") + "") || "NYIS".equals(info.getMapForCard().get("type") + "")) {
				mValueLayout.setVisibility(View.GONE);
				mExportValueLayout.setVisibility(View.GONE);
				mStartTimeLayout.setVisibility(View.GONE);
				mEndTimeLayout.setVisibility(View.GONE);
				mValueTypeLayout.setVisibility(View.GONE);
				mInstructionsLayout.setVisibility(View.VISIBLE);
			} else {
				mInstructionsLayout.setVisibility(View.GONE);
			}
			// The product type must be non-null, because equals is called on it.
			if((info.getField_products_type()).equals("私募类产品")) {
				mTitle = info.getTitle(); //标题
				// The invested amount goes through Utils.getParseMoney1 and gets the card's unit,
				// while the redemption amount keeps its raw value; a missing unit appends "null".
				mMarket = Utils.getParseMoney1(info.getCommerce_total()) + info.getMapForCard().get("unit");
				mMarketGain = info.getRedemption_amount() + info.getMapForCard().get("unit");//赎回金额
				mValue = info.getField_expected_annual();
				mStart_time = info.getField_institutions_time(); //成立日
				mEnd_time = info.getField_expe_date();
				mTime = info.getField_txn_time(); //交易时间
				mTradeNum = info.getField_order_number(); //订单号
				mValueType = info.getField_payment_method(); //分红方式
				mState = info.getOrder_status(); //订单状态
				mExportValue = info.getField_zcgl_expected_earnings(); //收益
			    mValueLayout.setVisibility(View.GONE);
			    mStartTimeTextLabel.setText("成立日");
			    mValueTypeTextLabel.setText("分红方式");
			    // The order status must be non-null. A holding order loads its trend image with
			    // Glide; any other status shows the record row, which this branch is the only one
			    // to make visible.
			    if(mState.equals("持有中")){
			    	Glide.with(mContext).load(info.getTrend_path()).into(mImageView);
			    } else {
			    	mRecordLayout.setVisibility(View.VISIBLE);
			    }
			}  else {
				nid = info.getProduct_id();
				mTitle = info.getTitle();
				// A null getter value yields text such as "null元"; the record screen relies on
				// exactly that text to spot a missing redemption amount.
				mMarket = info.getCommerce_total() + "元"; //投资金额
				mMarketGain = info.getRedemption_amount() + "元"; //赎回金额
				mValue = info.getField_expected_annual() + "%"; //年化收益率
				mState = info.getOrder_status(); //状态
				mExportValue = info.getField_zcgl_expected_earnings() + "元"; //收益
				mTime = info.getField_txn_time();
				mTradeNum = info.getField_order_number();
				mStart_time = info.getField_institutions_time();
				mEnd_time = info.getField_expe_date();
				mValueType = info.getField_payment_method();
				// Showing the recommendations and setting flag makes setDate end by requesting a
				// recommended product.
				mRecommendLayout.setVisibility(View.VISIBLE);
				flag = true;
			}
		} else if(getIntent().getSerializableExtra("gain") != null) {
			CsGainInfo info = (CsGainInfo) getIntent().getSerializableExtra("gain");
			// On the "gain" path this row is relabelled as earnings for both product kinds.
			mExportValueTextLabel.setText("收益");
			if((info.getField_products_type()).equals("私募类产品")) {
				mTitle = info.getTitle(); //标题
				mMarket = Utils.getParseMoney1(info.getCommerce_total()) + info.getMapForCard().get("unit");
				mMarketGain = info.getRedemption_amount() + info.getMapForCard().get("unit");//赎回金额
				mValue = info.getField_expected_annual();
				mStart_time = info.getField_institutions_time(); //成立日
				mEnd_time = info.getField_expe_date();
				mTime = info.getField_txn_time(); //交易时间
				mTradeNum = info.getField_order_number(); //订单号
				mValueType = info.getField_payment_method(); //分红方式
				mState = info.getOrder_status(); //订单状态
				mTradeState = info.getTransaction_status_2(); //交易状态
				mTradeStateGain = info.getTransaction_status_1();
				// Unlike the "detail" private branch, earnings here always get a "元" suffix.
				mExportValue = info.getField_zcgl_expected_earnings() + "元"; //收益
			    mValueLayout.setVisibility(View.GONE);
			    mStartTimeTextLabel.setText("成立日");
			    mValueTypeTextLabel.setText("分红方式");
			}else {
				nid = info.getProduct_id();
				mTitle = info.getTitle();
				mMarket = info.getCommerce_total() + "元"; //投资金额
				mValue = info.getField_expected_annual() + "%"; //年化收益率
				mMarketGain = info.getRedemption_amount() + "元"; //赎回金额
				mState = info.getOrder_status(); //状态
				mExportValue = info.getField_zcgl_expected_earnings() + "元"; //收益
				mTime = info.getField_txn_time();
				mTradeNum = info.getField_order_number();
				mStart_time = info.getField_institutions_time();
				mEnd_time = info.getField_expe_date();
				mValueType = info.getField_payment_method();
				mTradeState = info.getTransaction_status_2(); //交易状态
				mTradeStateGain = info.getTransaction_status_1();
				// For non-private "gain" orders the value row is relabelled as annual yield, and
				// recommendations are hidden with flag cleared, so no request is sent.
				mValueTextlabel.setText("年化收益率");
				mRecommendLayout.setVisibility(View.GONE);
				flag = false;
			}
		}
		// Both extras fill the same fields, so one shared block writes the labels whichever branch
		// ran.
		mTitleLabel.setText(mTitle);
		mMarketLabel.setText(mMarket);
		mValuelabel.setText(mValue);
		mStateLabel.setText(mState);
		mExport_ValueLabel.setText(mExportValue);
		mStartTimeLabel.setText(mStart_time);
		mEndTimeLabel.setText(mEnd_time);
		mValueTypeLabel.setText(mValueType);
		// nid was set in the same branch that set flag, so the request always has the product id.
		if(flag) new ChooseTask(HttpPostDate.setChoose(nid)).execute();
	}

	private void init() {
		mBackLayout = (RelativeLayout) findViewById(R.id.cs_left_layout);
		BarUtils.setBar(this, "订单详情", R.drawable.cs_top_back, 0, true, false);
		mTitleLabel = (TextView) findViewById(R.id.cs_own_item_title);
		mMarketLabel = (TextView) findViewById(R.id.cs_own_item_earning);
		mValuelabel = (TextView) findViewById(R.id.cs_own_item_value);
		mValueLayout = (RelativeLayout) findViewById(R.id.cs_own_item_value_layout);
		mExportValueLayout = (RelativeLayout) findViewById(R.id.cs_own_item_export_value_layout);
		mStartTimeLayout = (RelativeLayout) findViewById(R.id.cs_own_item_start_date_layout);
		mEndTimeLayout = (RelativeLayout) findViewById(R.id.cs_own_item_end_date_layout);
		mValueTypeLayout = (RelativeLayout) findViewById(R.id.cs_own_item_value_type_layout);
		mInstructionsLayout = (RelativeLayout) findViewById(R.id.cs_own_nyis_instructions_layout);
		mRecordLayout = (RelativeLayout) findViewById(R.id.cs_own_item_record);
		mRecommendLayout = (LinearLayout) findViewById(R.id.cs_layout);
		mBottomLayout = (LinearLayout) findViewById(R.id.cs_bottom_layout);
		mStateLabel = (TextView) findViewById(R.id.cs_own_item_state);
		mListView = (ListView) findViewById(R.id.cs_own_datail_listview);
		mGainLabel = (TextView) findViewById(R.id.cs_own_item_gain);
		mExport_ValueLabel = (TextView) findViewById(R.id.cs_own_item_export_value);
		mStartTimeLabel = (TextView) findViewById(R.id.cs_own_item_start_date);
		mEndTimeLabel = (TextView) findViewById(R.id.cs_own_item_end_date);
		mValueTypeLabel = (TextView) findViewById(R.id.cs_own_item_value_type);
		mValueTextlabel = (TextView) findViewById(R.id.cs_own_item_value_text);
		mExportValueTextLabel = (TextView) findViewById(R.id.cs_own_item_export_value_text);
		mStartTimeTextLabel = (TextView) findViewById(R.id.cs_own_item_start_date_text);
		mValueTypeTextLabel = (TextView) findViewById(R.id.cs_own_item_value_type_text);
		mImageView = (ImageView) findViewById(R.id.cs_own_datail_im);
	}
	
	private void setListener() {
		mBackLayout.setOnClickListener(this);
		// The record listener is attached even while the row is hidden; it only fires once setDate
		// has made the row visible.
		mRecordLayout.setOnClickListener(this);
		mGainLabel.setOnClickListener(this);
		mInstructionsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.cs_left_layout:
			finish();
			break;
		case R.id.cs_own_item_record:
			// The "gain" time extra carries mEnd_time (the expiry date), not the transaction time.
			// Both trade-state extras are null when the order came from "detail".
			Intent intent = new Intent(this, CsManagerDetailRecordActivity.class);
			intent.putExtra("detail_trade_time", mTime);
			intent.putExtra("detail_trade_timegain", mEnd_time);
			intent.putExtra("detail_market", mMarket);
			intent.putExtra("detail_marketgain", mMarketGain);
			intent.putExtra("detail_order_num", mTradeNum);
			intent.putExtra("detail_trade_state", mTradeState);
			intent.putExtra("detail_trade_stategain", mTradeStateGain);
			intent.putExtra("detail_state", mState);
			startActivity(intent);
			break;
		// Clicking the gain label is deliberately a no-op.
		case R.id.cs_own_item_gain:
			break;
		case R.id.cs_own_nyis_instructions_layout:
			Intent intent1 = new Intent(mContext,WebActivity.class);
			// Opens WebActivity with Contants.DEAL_INSTRUCTIONS under "deal"; this row is visible
			// only for the "nyis"/"NYIS" type.
			intent1.putExtra("deal", Contants.DEAL_INSTRUCTIONS);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	/**
	 * The first call creates the adapter with the given list; later calls only notify the existing
	 * adapter, and their infos argument is not passed on.
	 */
	private void setAdapter(List<CsProductInfo> infos) {
		if(mAdapter == null) {
			mAdapter = new CsHomePdtAdapter(mContext, infos);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Posts the JSON payload to Contants.CHOOSE_PDT1 through BaseTask1; getData receives the raw
	 * reply text and a result code.
	 */
	class ChooseTask extends BaseTask1 {
		public ChooseTask(JSONObject lists) {
			super(true, mContext, Contants.CHOOSE_PDT1, lists, "POST");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if(resultOk == RESULT_OK) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// org.json's getString throws when "productId" is absent, so a reply without
					// it ends in the catch, which closes the dialog and hides the recommendations.
					if(jsonObject.getString("productId") != null) {
						mRecommendLayout.setVisibility(View.VISIBLE);
						num = jsonObject.getString("productId");
						// Connectivity is checked before the second request; when offline only a
						// toast appears and the section shown above stays visible but empty.
						if (HttpUtil.netWorkStatus(mContext)) {
							new GetPdtTask(HttpPostDate.setDetailData(num)).execute();
						} else {
							Utils.showToast(mContext, "网络未连接,请链接网络");
						}
					} 
				} catch (JSONException e) {
					Utils.closeDialog();
					mRecommendLayout.setVisibility(View.GONE);
				}
			} else {
				// A failed first request closes the progress dialog before showing the connection
				// toast.
				Utils.closeDialog();
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
	
	/**
	 * The lists argument is ignored: the request is a GET to Contants.PRODUCT_ALL followed by num,
	 * so num must already hold ChooseTask's productId.
	 */
	class GetPdtTask extends BaseTask {
		public GetPdtTask(List<NameValuePair> lists) {
			super(mContext, Contants.PRODUCT_ALL + num, null, "GET");
		}

		@Override
		protected void getData(String result, int resultOk) {
			if (resultOk == RESULT_OK) {
				Utils.closeDialog();
				// The reply is parsed as a JSON array of CsProductInfo and handed to setAdapter
				// for the list view.
				List<CsProductInfo> infos = JsonTools.jsonArray(result,CsProductInfo.class);
				setAdapter(infos);
			} else {
				Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
			}
		}
	}
}
