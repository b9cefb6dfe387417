/*
 * Lists ADNewsInfo items as rows of title, date text, summary and picture. getView recycles rows
 * through a ViewHolder tag, takes the picture URL out of the HTML-like field_image with parseUrl,
 * and loads it with Glide. Tapping a row opens ADNewsDetailActivity with the item's node_url.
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
import com.jalvovio.advisor.ADNewsDetailActivity;
import com.jalvovio.advisor.bean.ADNewsInfo;
import com.jalvovio.finance.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ADNewsAdapter extends BaseAdapter {
	private Context mContext;
	private List<ADNewsInfo> infos;
	private DisplayImageOptions options;
	private String mImageUrl;

	public ADNewsAdapter(Context mContext, List<ADNewsInfo> infos) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 初始化ViewHolder对象
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ad_news_item, null);
			holder = new ViewHolder();
			/** 新闻项 */
			holder.node_title = (TextView) convertView
					.findViewById(R.id.ad_news_item_title);
			holder.node_time = (TextView) convertView
					.findViewById(R.id.ad_news_item_time);
			holder.node_description = (TextView) convertView
					.findViewById(R.id.ad_news_item_capital);
			holder.node_logo = (ImageView) convertView
					.findViewById(R.id.ad_news_item_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.node_title.setText(infos.get(position).getNode_title());
		// field_date is shown exactly as received; parseTime is not applied to it.
		holder.node_time.setText(infos.get(position).getField_date());
		holder.node_description.setText(infos.get(position).getField_summary());

		// field_image is parsed twice with the same input. Null from parseUrl means there is no
		// src="..." in the text (or no text), and the fallback picture is used.
		if (parseUrl(infos.get(position).getField_image()) != null) {
			mImageUrl = parseUrl(infos.get(position).getField_image());
		
			Glide.with(mContext)
			.load(mImageUrl)
			.placeholder(R.drawable.ad_news_loading)
			.error(R.drawable.ad_news_loading)
			.into(holder.node_logo);
			
		} else {
			// This fallback uses new_loading, a different drawable from the ad_news_loading that
			// Glide shows while loading or on error.
			holder.node_logo.setImageResource(R.drawable.new_loading);
		}
		/** 点击新闻ITEM */
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// position is final, so the listener reads the item at this position from the list
				// when the row is tapped.
				Intent intent = new Intent(mContext, ADNewsDetailActivity.class);
				intent.putExtra("node_url", infos.get(position).getNode_url());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Child views of one row, found once at inflation.
	 */
	static class ViewHolder {
		public TextView node_title;
		public TextView node_time;
		public TextView node_description;
		public ImageView node_logo;
	}

	/**
	 * Takes milliseconds since the epoch and formats date and time to the second in the default
	 * time zone; non-numeric input throws NumberFormatException.
	 */
	public String parseTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(Long.parseLong(time));
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * Returns the quoted value after src=, e.g. <img alt="x" src="a.jpg"> gives a.jpg.
	 */
	public String parseUrl(String url) {
		// Null input or text without src=" returns null instead of throwing.
		if (url != null && url.contains("src=\"")) {
			String str = null;
			// The limit of 2 splits only at the first src="; the rest is then cut at the next
			// double quote, so any later src attribute is ignored.
			String[] strs = url.split("src=\"", 2)[1].split("\"");
			str = strs[0];
			return str;
		} else {
			return null;
		}
	}
}
