/*
 * Backs a ListView of SortModel rows and reuses row views through ViewHolder tags. A row shows its
 * letter header only when it is the first position whose sortLetters starts with that letter;
 * getSectionForPosition and getPositionForSection find this. Rows group under one header only when
 * the list is already ordered, for example by PinyinComparator.
 */
package com.jalvovio.advisor.clean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvovio.finance.R;

import java.util.List;

/**
 * 按首字母分组的客户列表，每组第一行显示字母
 */
public class SortAdapter extends BaseAdapter {

	private List<SortModel> list;
	private Context mContext;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/** 数据变化时更新列表 */
	public void updateListView(List<SortModel> list) {
		// The adapter keeps the caller's list reference and reads it on every getView.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new view inflates the layout and stores a ViewHolder as its tag. A recycled view
		// reuses that holder, so every field below must be set again each time.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.ad_sort_item, null);
			holder = new ViewHolder();
			holder.tvLetter = (TextView) view.findViewById(R.id.ad_sort_catalog);
			holder.tvName = (TextView) view.findViewById(R.id.ad_sort_name);
			holder.tvPhone = (TextView) view.findViewById(R.id.ad_sort_phone);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SortModel model = list.get(position);
		// 该组第一行显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(model.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvName.setText(model.getName());
		holder.tvPhone.setText(model.getPhone());
		return view;
	}

	static class ViewHolder {
		TextView tvLetter;
		TextView tvName;
		TextView tvPhone;
	}

	/** 该行首字母的char值 */
	public int getSectionForPosition(int position) {
		// Returns the char code of the first letter, not an index. An empty sortLetters throws
		// here.
		return list.get(position).getSortLetters().charAt(0);
	}

	/** 首字母第一次出现的位置，没有则为-1 */
	public int getPositionForSection(int section) {
		// A linear scan over the list, run for every row that is drawn.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			if (sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		// Returned when no row starts with section, for example a SideBar letter that has no
		// contacts.
		return -1;
	}
}
