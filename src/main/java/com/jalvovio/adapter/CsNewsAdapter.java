/*
 * Binds ADNewsInfo items to list rows, filling title, date and summary and loading a thumbnail
 * with Glide. getView reuses recycled rows through a ViewHolder kept in the view's tag. It pulls
 * the image address out of the item's image field with parseUrl, and a tap opens
 * ADNewsDetailActivity with the row's node_url.
 */
package com.jalvovio.adapter;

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

public class CsNewsAdapter extends BaseAdapter {

	private Context mContext;
	private List<ADNewsInfo> infos;
	private String mImageUrl;
	private DisplayImageOptions options;


	public CsNewsAdapter(Context mContext, List<ADNewsInfo> infos) {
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
		ViewHolder holder;
		// A fresh row inflates the layout and caches its four child views in a ViewHolder, while a
		// recycled row reads the holder back from its tag, so findViewById runs only once per
		// view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.cs_news_item, null);
			holder = new ViewHolder();
			holder.node_title = (TextView) convertView
					.findViewById(R.id.news_item_title);
			holder.node_time = (TextView) convertView
					.findViewById(R.id.news_item_time);
			holder.node_description = (TextView) convertView
					.findViewById(R.id.news_item_capital);
			holder.node_logo = (ImageView) convertView
					.findViewById(R.id.news_item_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.node_title.setText(infos.get(position).getNode_title());
		holder.node_time.setText(infos.get(position).getField_date());
		holder.node_description.setText(infos.get(position).getField_summary());
		// Rows without a usable URL cancel the view's pending load and get the placeholder, so a
		// recycled view never keeps the previous row's image.
		if (parseUrl(infos.get(position).getField_image()) != null) {
			mImageUrl = parseUrl(infos.get(position).getField_image());
			Glide.with(mContext)
					.load(mImageUrl)
					.placeholder(R.drawable.new_loading)
					.error(R.drawable.new_loading)
					.into(holder.node_logo);

		} else {
			Glide.clear(holder.node_logo);
			holder.node_logo.setImageResource(R.drawable.new_loading);
		}
		// The listener is replaced on every bind, so a tap opens the detail for the row the view
		// shows now, not the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, ADNewsDetailActivity.class);
				intent.putExtra("node_url", infos.get(position).getNode_url());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		public TextView node_title;
		public TextView node_time;
		public TextView node_description;
		public ImageView node_logo;
	}

	/**
	 * Treats time as whole seconds since the epoch and multiplies by 1000 for Date's milliseconds,
	 * so "60" gives one minute past the epoch, printed in the device's default time zone.
	 */
	public String parseTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date(Long.parseLong(time) * 1000L));
	}

	/**
	 * Splits on double quotes and returns the fourth piece: for <img alt="x" src="a.jpg"> the
	 * pieces are <img alt=, x, src=, a.jpg and >, so the result is a.jpg. A string without src
	 * gives null.
	 */
	public String parseUrl(String url) {
		if (url.contains("src")) {
			String[] a_strs = url.split("\"");// 按照双引号切分
			return a_strs[3];
		} else {
			return null;
		}

	}

}
