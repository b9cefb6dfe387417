/*
 * Binds each CollegeListInfo to a grid cell from ad_college_video_item holding a thumbnail, title
 * and short description, recycling cells through a ViewHolder tag. A tap opens
 * ADCollegeMediaActivity with the item's id, video URL, title, long description and vote count
 * passed as String extras.
 */
package com.jalvovio.advisor.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalvovio.advisor.ADCollegeMediaActivity;
import com.jalvovio.advisor.bean.CollegeListInfo;
import com.jalvovio.finance.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ADCollegeGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<CollegeListInfo> infos;
	private DisplayImageOptions options;
	private String mImageUrl;

	public ADCollegeGridViewAdapter(Context mContext,
			List<CollegeListInfo> infos) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 初始化ViewHolder对象
		ViewHolder holder;
		// A new cell is inflated and its three child views looked up only when no recycled view is
		// offered; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ad_college_video_item, null);
			holder = new ViewHolder();
			holder.node_logo = (ImageView) convertView.findViewById(R.id.image);
			holder.node_title = (TextView) convertView.findViewById(R.id.text);
			holder.node_capital = (TextView) convertView
					.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.node_title.setText(infos.get(position).getField_title());
		holder.node_capital.setText(infos.get(position).getField_short_desc());
		// With no thumbnail URL the fixed video drawable is set directly, so a recycled cell does
		// not keep the previous item's picture.
		if (infos.get(position).getField_thumb_url() != null) {
			
			mImageUrl = infos.get(position).getField_thumb_url();
			
			Glide.with(mContext).load(mImageUrl)
			.placeholder(R.drawable.ad_college_home_video)
			.error(R.drawable.ad_college_home_video)
			.into(holder.node_logo);
			
		} else {
			holder.node_logo
					.setImageResource(R.drawable.ad_college_home_video);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The item is read from the list at the moment of the tap. Appending an empty
				// string makes every extra a String, so a null field arrives as the text null.
				Intent intent = new Intent(mContext,
						ADCollegeMediaActivity.class);
				intent.putExtra("nid", infos.get(position).getNid() + "");
				intent.putExtra("video_url",
						infos.get(position).getField_video_url() + "");
				intent.putExtra("title", infos.get(position).getField_title()
						+ "");
				intent.putExtra("long_desc",
						infos.get(position).getField_long_desc() + "");
				intent.putExtra("vote_count",
						infos.get(position).getField_vote_count() + "");
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds the three child views of one cell, stored as the cell's tag.
	 */
	static class ViewHolder {
		public ImageView node_logo;
		public TextView node_title;
		public TextView node_capital;
	}

	/**
	 * Reads the input as milliseconds since the epoch, unlike the list adapter's parseTime, which
	 * takes seconds; a non-numeric string throws NumberFormatException.
	 */
	public String parseTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(Long.parseLong(time));
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * Same quote splitting as in ADCollegeAdapter: the URL must be the fourth double-quote piece,
	 * otherwise an ArrayIndexOutOfBoundsException is thrown.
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
