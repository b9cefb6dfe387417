/*
 * Lists CsNoPayInfo orders, one row each with order number, title, status, creation time and an
 * amount whose label and formatting depend on the product type. getView fills rows through a
 * cached ViewHolder. setApplyDialog builds a two-field input dialog whose confirm button checks
 * both fields before showing a loading message. The fields info, unit and the dialog views are
 * shared, and each row bind or new dialog overwrites them, so they hold only the latest values.
 */
package com.jalvovio.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvovio.bean.CsNoPayInfo;
import com.jalvovio.finance.R;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;

import java.util.List;

public class NoPayAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<CsNoPayInfo> mInfos;
	private CsNoPayInfo info;
	private Activity mActivity;
	private TextView mTitle1;
	private EditText mApplyContent1Label;
	private EditText mApplyContent2Label;
	private String content1;
	private String content2;
	AlertDialog myDialog;
	/**单位*/
	private String unit;
	

	public NoPayAdapter(Activity activity,Context mContext,List<CsNoPayInfo> mInfos) {
		this.mActivity = activity;
		this.mContext = mContext;
		this.mInfos = mInfos;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}
	
	@Override
	public Object getItem(int positon) {
		return mInfos.get(positon);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the view lookups run only for fresh rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.cs_nopay_item, null);
			holder = new ViewHolder();
			holder.node_title = (TextView) convertView.findViewById(R.id.cs_nopay_title);
			holder.node_apply = (TextView) convertView.findViewById(R.id.cs_nopay_apply);
			holder.node_time = (TextView) convertView.findViewById(R.id.cs_nopay_time);
			holder.node_description = (TextView) convertView.findViewById(R.id.cs_nopay_state);
			holder.node_money = (TextView) convertView.findViewById(R.id.cs_nopay_money);
			holder.node_type = (TextView) convertView.findViewById(R.id.cs_nopay_type);
			holder.node_order_id = (TextView) convertView.findViewById(R.id.cs_nopay_order_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		info = mInfos.get(position);
		holder.node_order_id.setText("订单号："+info.getOrder_id());
		holder.node_title.setText(info.getTitle());
		holder.node_description.setText(info.getStatus());
		holder.node_time.setText(info.getCreated());
		// A missing "unit" entry shows the amount without a unit.
		unit = info.getMapForCard().get("unit") == null ? "" : info.getMapForCard().get("unit") + "";
		
		// Only rows whose product type equals this exact string get the amount passed through
		// Utils.getParseMoney1 and the reservation label. Any other type shows the raw total with
		// the purchase label, and the unit is appended in both cases.
		if(info.getField_products_type().equals("私募类产品")){
			holder.node_money.setText(Utils.getParseMoney1(info.getCommerce_total())+unit);
			holder.node_type.setText("预约金额");
			holder.node_apply.setVisibility(View.GONE);
			holder.node_apply.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					setApplyDialog(ShareHelper.getUserNumShared(mContext));
				}
			});
			
		}else{
			holder.node_money.setText(info.getCommerce_total() + unit);
			holder.node_type.setText("购买金额");
			holder.node_apply.setVisibility(View.GONE);
		}

		
		
		return convertView;
	}
	
	/**
	 * 设置填写收货地址的弹出框
	 */
	private void setApplyDialog(String content) {
		// A plain EditText is set as the view before show() so the dialog window accepts keyboard
		// input for the edit fields in the custom layout.
		myDialog = new AlertDialog.Builder(mContext).create();
		EditText mEditText = new EditText(mContext);
		myDialog.setView(mEditText);
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(false);
		// The custom layout is installed after show(), because show() creates the dialog's
		// standard content, which would otherwise replace it. The views below are then looked up
		// in that window.
		myDialog.getWindow().setContentView(R.layout.cs_dialog_apply);
		
		mTitle1 = (TextView) myDialog.getWindow().findViewById(R.id.cs_apply_title1);
		// The title shows the string passed in, which the row's listener reads from ShareHelper as
		// the user number.
		mTitle1.setText(content);

		mApplyContent1Label = (EditText) myDialog.getWindow().findViewById(R.id.cs_apply_content1);
		mApplyContent2Label = (EditText) myDialog.getWindow().findViewById(R.id.cs_apply_content2);

		View mSure = myDialog.getWindow().findViewById(R.id.cs_apply_dialog_sure);
		mSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				content1 = mApplyContent1Label.getText().toString();
				content2 = mApplyContent2Label.getText().toString();
				// The first field is checked before the second, so a tap shows at most one toast;
				// with both filled, the dialog stays open behind the loading message.
				if (TextUtils.isEmpty(content1)) {
					Utils.showToast(mContext, "地址不能为空");
				} else if (TextUtils.isEmpty(content2)) {
					Utils.showToast(mContext, "邮编不能为空");
				} else {
					Utils.dialogLoad(mContext, "正在提交,功能暂未开放");
				}
			}
		});
		View mCancel = myDialog.getWindow().findViewById(R.id.cs_apply_dialog_cancel);
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
	}
	


	static class ViewHolder {
		public TextView node_title;
		public TextView node_description;
		public TextView node_time;
		public TextView node_money;
		public TextView node_type;
		public TextView node_apply;
		public TextView node_order_id;
	}



}
