/*
 * Shows each CollegeListInfo as a list row with title, short description, change date, vote and
 * play counts, fee and thumbnail. getView inflates ad_college_list_item only when no recycled view
 * is given, keeps its child views in a ViewHolder tag, then rebinds every field for the position.
 * Tapping a row checks the stored user id: zero or less opens ADLogin, otherwise
 * ADMediaBuyActivity receives that row's item.
 */
package com.jalvovio.advisor.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalvovio.advisor.ADLogin;
import com.jalvovio.advisor.ADMediaBuyActivity;
import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.advisor.bean.CollegeListInfo;
import com.jalvovio.finance.R;
import com.jalvovio.verify.ShareHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ADCollegeAdapter extends BaseAdapter {
	private Context mContext;
	private List<CollegeListInfo> infos;
	private DisplayImageOptions options;
	private String mImageUrl;

	public ADCollegeAdapter(Context mContext, List<CollegeListInfo> infos) {
		super();
		this.mContext = mContext;
		this.infos = infos;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	  Bean bean;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener set below captures this bind's item; the listener is
		// replaced on every bind, so a recycled row never opens the item it showed before.
		final CollegeListInfo info=infos.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ad_college_list_item, null);
			holder = new ViewHolder();
			// 列表首页ITEM
			holder.node_logo = (ImageView) convertView
					.findViewById(R.id.ad_college_item_logo);
			holder.node_title = (TextView) convertView
					.findViewById(R.id.ad_college_item_title);
			holder.node_capital = (TextView) convertView
					.findViewById(R.id.ad_college_item_capital);
			holder.node_time = (TextView) convertView
					.findViewById(R.id.ad_college_item_time);
			holder.node_vote_count = (TextView) convertView
					.findViewById(R.id.ad_college_vote_count);
			holder.node_play_count=(TextView) convertView
					.findViewById(R.id.ad_college_play_count);
			holder.node_length=(TextView)convertView
					.findViewById(R.id.ad_college_item_length);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.node_title.setText(info.getField_title());
		holder.node_capital.setText(info.getField_short_desc());
		// parseTime reads node_changed as whole seconds since the epoch; text that is not a whole
		// number throws NumberFormatException here.
		holder.node_time.setText(parseTime(info.getNode_changed()+""));
		holder.node_vote_count.setText(info.getField_vote_count());
		holder.node_play_count.setText(info.getField_play_count());
		// An amount of 99 shows as 收费：99元, the fee label followed by the yuan unit.
		holder.node_length.setText("收费："+info.getField_purchase_amount()+"元");
		/** 展示视频图片 */
		if (infos.get(position).getField_thumb_url() != null) {
			mImageUrl = infos.get(position).getField_thumb_url();
		
			// Glide shows the fixed video drawable while loading and on failure; with no URL the
			// else branch sets the same drawable directly, so the old picture never lingers.
			Glide.with(mContext).load(mImageUrl)
			.placeholder(R.drawable.ad_college_home_video)
			.error(R.drawable.ad_college_home_video)
			.into(holder.node_logo);
		} else {
			holder.node_logo
					.setImageResource(R.drawable.ad_college_home_video);
		}
		/** 处理视频 */
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the else branch passes the item; the login intent carries no extras.
				if((ShareHelper.getUserId (mContext) )<=0)
		         {
					Intent intent = new Intent(mContext, ADLogin.class);
					mContext.startActivity(intent);
		         }else
		         {
					Intent intent = new Intent(mContext, ADMediaBuyActivity.class);
					Bundle bundle = new Bundle();
					// putSerializable requires CollegeListInfo to be Serializable; the whole item
					// goes under the key bean.
					bundle.putSerializable("bean",info);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
		         }
			}
		});
		return convertView;
	}

	/**
	 * Child views found once per inflated row and kept in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder {
		public ImageView node_logo;
		public TextView node_title;
		public TextView node_capital;
		public TextView node_time;
		public TextView node_vote_count;
		public TextView node_play_count;
		public TextView node_length;//收费金额
		
	}

	/**
	 * Multiplies by 1000 because the input is in seconds and Date takes milliseconds, then formats
	 * year-month-day in the default time zone.
	 */
	public String parseTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(Long.parseLong(time) * 1000);
		String str = formatter.format(curDate);
		return str;
	}
	
	/**
	 * Takes the fourth piece after splitting on double quotes, so <img alt="x" src="a.jpg"> gives
	 * a.jpg; if the split yields fewer than four pieces it throws ArrayIndexOutOfBoundsException,
	 * and text without src gives null.
	 */
	public String parseUrl(String url) {
		if (url.contains("src")) {
			String str = null;
			String[] strs = url.split("\"");
			str = strs[3];
			return str;
		} else {
			return null;
		}
	}
}
