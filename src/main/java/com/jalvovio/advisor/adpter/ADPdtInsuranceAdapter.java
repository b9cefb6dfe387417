/*
 * Turns a list of Bean product records into home-screen list rows. getView reads the category
 * field, and for some categories a sub-category, to pick one of four row layouts (private, trust,
 * insurance, migration). It finds that layout's views into a fresh ViewHolder and tags the row
 * with it. It then fills the row from the Bean: title, an optional Glide-loaded icon, a corner
 * badge, a sale-status marker, a video marker and the description entries. Most layouts expect
 * each description entry in the form label|||value. getCount, getItem and getItemId read the same
 * list that getView draws from, so positions match between them.
 */
package com.jalvovio.advisor.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.finance.R;
import com.jalvovio.widget.RoundProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页——产品列表Adapter
 */
public class ADPdtInsuranceAdapter extends BaseAdapter {
	/**
	 * Context used for every inflate, every Glide request and the colour lookup for the progress
	 * view.
	 */
	public Context mContext;
	/**
	 * Backing list, stored by reference; its size and order define the rows. A caller that changes
	 * it should call notifyDataSetChanged, as BaseAdapter expects, so the list view asks for rows
	 * again.
	 */
	public List<Bean> mbeans;
	public ViewHolder holder;
	private Activity mActivity;

	/**
	 * Set from mbeans at the start of every getView call and read by the rest of that call, so it
	 * only describes the row currently being built.
	 */
	private Bean info;
	/**
	 * Icon URL handed to Glide, written just before each load; it keeps the last URL loaded, not
	 * one per row.
	 */
	private String mImageUrl;
	public TextView danwei;

	/**
	 * Only stores the three references. The list must be non-null, because getCount calls size()
	 * on it straight away.
	 */
	public ADPdtInsuranceAdapter(Activity mActivity, Context context,
			List<Bean> beans) {
		this.mActivity = mActivity;
		this.mContext = context;
		this.mbeans = beans;

	}

	@Override
	public int getCount() {
		// Row count is exactly the list size; an empty list gives zero rows, and getView is then
		// never called.
		return mbeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Bean itself as an Object; a position outside 0..size-1 throws
		// IndexOutOfBoundsException from the list.
		return mbeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids follow list order rather than product identity;
		// reordering the list changes which product has which id.
		return position;
	}

	/**
	 * Builds one row in two stages: choose a layout from the category and sub-category strings,
	 * then fill it from the Bean at this position. The category checks call equals on the literal,
	 * so a null category falls to the last branch and gets the bare insurance template. A null
	 * sub-category falls to each group's default branch.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 取当前位置的产品
		info = mbeans.get(position);

		/** 按产品类别和子类别选择布局 */
		if ("私募".equals(info.field_dproduct_category)) {
			// Inside the 私募 group, 阳光私募 gets the private layout with the ad_pro_head fallback
			// icon; 私募基金 and any other sub-category are handled below.
			if ("阳光私募".equals(info.getDproduct_category_children())) {
				// A new private-item layout is inflated for this position, and every view
				// reference below is looked up in it.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.ad_private_item, null);
				// Local holder filled with this layout's views. The other ViewHolder fields stay
				// null here, so this branch touches only the private-layout members.
				ViewHolder holder = new ViewHolder();
				holder.node_product_sign = (TextView) convertView
						.findViewById(R.id.ad_product_sign);
				holder.node_video_sign = (ImageView) convertView
						.findViewById(R.id.ad_video_sign);
				holder.private_node_logo = (ImageView) convertView
						.findViewById(R.id.private_node_logo);
				holder.node_ad_img_simu = (TextView) convertView
						.findViewById(R.id.ad_img_simu);
				holder.product_title = (TextView) convertView
						.findViewById(R.id.ad_product_title);
				holder.private_item_manager_text = (TextView) convertView
						.findViewById(R.id.ad_private_item_manager_text);
				holder.private_item_manager = (TextView) convertView
						.findViewById(R.id.ad_private_item_manager);
				holder.private_item_type_text = (TextView) convertView
						.findViewById(R.id.ad_private_item_type_text);
				holder.private_item_type = (TextView) convertView
						.findViewById(R.id.ad_private_item_type);
				holder.node_new_net_worth_text = (TextView) convertView
						.findViewById(R.id.ad_new_net_worth_text);
				holder.node_new_net_worth = (TextView) convertView
						.findViewById(R.id.ad_new_net_worth);
				holder.node_cumulative_yields_text = (TextView) convertView
						.findViewById(R.id.ad_cumulative_yields_text);
				holder.node_cumulative_yields = (TextView) convertView
						.findViewById(R.id.ad_cumulative_yields);
				holder.node_expected_annual_text = (TextView) convertView
						.findViewById(R.id.ad_expected_annual_text);
				holder.node_expected_annual = (TextView) convertView
						.findViewById(R.id.ad_expected_annual);
				// Attaches the holder to the row view so the found views travel with it.
				convertView.setTag(holder);

				// 赋值
				// 赋值图片
				if (info.getField_icon_url() != null) {
					// A non-null icon URL goes to Glide, which shows ad_pro_head while loading and
					// again if the load fails. A null URL sets ad_pro_head directly, so the icon
					// is never left empty.
					mImageUrl = info.getField_icon_url();
					Glide.with(mContext).load(mImageUrl)
							.placeholder(R.drawable.ad_pro_head)
							.error(R.drawable.ad_pro_head)
							.into(holder.private_node_logo);
				} else {
					holder.private_node_logo
							.setImageResource(R.drawable.ad_pro_head);
				}
				//赋值图片右上角的角标
				holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);

				// 赋值图片右下角的产品状态
				if ("预热".equals(info.getField_display_status())) {
					// The three recognised display-status strings each select their own marker
					// drawable and make the marker visible.
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img);
				} else if ("在售".equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img2);
				} else if ("售罄"
						.equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img3);
				} else {
					// Any other status, including null (the literal is on the left of equals),
					// hides the marker completely instead of leaving a blank space.
					holder.node_product_sign.setVisibility(View.GONE);
				}
				// 赋值图片右下角的视频标识
				if (info.getField_video_url().equals("")) {
					// The video marker shows for any non-empty URL. The URL must not be null,
					// since equals is called on it.
					holder.node_video_sign.setVisibility(View.GONE);
				} else {
					holder.node_video_sign.setVisibility(View.VISIBLE);
				}

				// 赋值产品标题
				holder.product_title.setText(info.commerce_product_title);

				// 赋值产品描述
				ArrayList<String> mText = new ArrayList<String>();
				// Copies the description list into mText entry by entry. The list must be
				// non-null, and this layout reads entries 0 to 4, so it needs at least five.
				for (int j = 0; j < info.getField_product_desc().size(); j++) {
					mText.add(info.getField_product_desc().get(j));
				}

				// 产品描述第一项
				String[] item0 = mText.get(0).split("\\|\\|\\|");
				// split takes a regex, so the escaped pipes match the literal three-pipe
				// separator. For example, "Manager|||X" gives ["Manager", "X"], and this row then
				// shows "Manager:" and "X".
				for (int j = 0; j < item0.length; j++) {
					// Each pass of the loop writes elements 0 and 1, so the views end with those
					// two values whatever the array length. An entry with no separator gives a
					// one-element array and index 1 throws.
					holder.private_item_manager_text.setText(item0[0] + ":");
					holder.private_item_manager.setText(""+item0[1]);
				}
				// 产品描述第二项
				String[] item1 = mText.get(1).split("\\|\\|\\|");
				// The second entry fills the type label and value in the same way, adding a colon
				// after the label.
				for (int j = 0; j < item1.length; j++) {
					holder.private_item_type_text.setText(item1[0] + ":");
					holder.private_item_type.setText(""+item1[1]);
				}
				// 产品描述第三项
				String[] node1 = mText.get(2).split("\\|\\|\\|");
				// From the third entry on, the label is shown as sent, with no colon added.
				for (int j = 0; j < node1.length; j++) {
					holder.node_new_net_worth_text.setText(node1[0]);
					holder.node_new_net_worth.setText("" + node1[1]);
				}
				// 产品描述第四项
				String[] node2 = mText.get(3).split("\\|\\|\\|");
				for (int j = 0; j < node2.length; j++) {
					holder.node_cumulative_yields_text
							.setText(node2[0]);
					holder.node_cumulative_yields.setText(""
							+ node2[1]);
				}
				// 产品描述第五项
				String[] node3 = mText.get(4).split("\\|\\|\\|");
				// The fifth entry (index 4) fills the last label and value pair. It is the highest
				// index this layout reads.
				for (int j = 0; j < node3.length; j++) {
					holder.node_expected_annual_text.setText(node3[0]);
					holder.node_expected_annual
							.setText(node3[1]);
				}
				
			} else if ("私募基金".equals(info.getDproduct_category_children())) {
				// The 私募基金 sub-category reuses the trust layout, with a progress view and numbered
				// label and value slots instead of the icon.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.ad_trust_item, null);
				ViewHolder holder = new ViewHolder();
				holder.node_product_sign = (TextView) convertView
						.findViewById(R.id.ad_product_sign);
				holder.node_video_sign = (ImageView) convertView
						.findViewById(R.id.ad_video_sign);
				holder.node_ad_img_ziguan = (TextView) convertView
						.findViewById(R.id.ad_img_ziguan);
				holder.node_title = (TextView) convertView
						.findViewById(R.id.ad_product_title);
				holder.node_ad_trust_text = (TextView) convertView
						.findViewById(R.id.ad_trust_text);
				holder.node_ad_trust_text2 = (TextView) convertView
						.findViewById(R.id.ad_trust_text2);
				holder.node_ad_trust_text3 = (TextView) convertView
						.findViewById(R.id.ad_trust_text3);
				holder.node_ad_trust_text4 = (TextView) convertView
						.findViewById(R.id.ad_trust_text4);
				holder.node_ad_trust_text5 = (TextView) convertView
						.findViewById(R.id.ad_trust_text5);
				holder.node_ad_trust_text6 = (TextView) convertView
						.findViewById(R.id.ad_trust_text6);
				holder.node_ad_trust_text7 = (TextView) convertView
						.findViewById(R.id.ad_trust_text7);
				holder.node_ad_trust_text8 = (TextView) convertView
						.findViewById(R.id.ad_trust_text8);
				holder.product_gress = (RoundProgressView) convertView
						.findViewById(R.id.ad_category_progress);
				// This branch looks up slots 1 to 8 but not slot 9, so it fills exactly four
				// description entries.
				convertView.setTag(holder);
				// 赋值
				// 赋值图片
				holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_simu);

				holder.node_title
						.setText(info.commerce_product_title);
				// field_proce must be an integer string; "75" becomes 75, while null, blank or
				// "75.5" throws NumberFormatException. The colour is resolved from the hongse
				// resource and passed with the value.
				holder.product_gress.setValue(
						Integer.parseInt(info.field_proce),
						mContext.getResources().getColor(R.color.hongse));
				
				// Four entries are read here (indices 0 to 3), so the list must be non-null and
				// hold at least four.
				ArrayList<String> mText = new ArrayList<String>();
				for (int j = 0; j < info.getField_product_desc().size(); j++) {
					mText.add(info.getField_product_desc().get(j));
				}
				// 产品描述第一项
				String[] node0 = mText.get(0).split("\\|\\|\\|");
				for (int j = 0; j < node0.length; j++) {
					// The trust layout writes the value into the odd-numbered slot and the label
					// into the even-numbered one. For "Term|||12", text shows "12" and text2 shows
					// "Term".
					holder.node_ad_trust_text.setText("" + node0[1]);
					holder.node_ad_trust_text2.setText("" + node0[0]);
				}
				// 产品描述第二项
				String[] node1 = mText.get(1).split("\\|\\|\\|");
				for (int j = 0; j < node1.length; j++) {
					holder.node_ad_trust_text3.setText("" + node1[1]);
					holder.node_ad_trust_text4.setText(node1[0]);
				}
				// 产品描述第三项
				String[] node2 = mText.get(2).split("\\|\\|\\|");
				for (int j = 0; j < node2.length; j++) {
					holder.node_ad_trust_text5.setText("" + node2[1]);
					holder.node_ad_trust_text6.setText("" + node2[0]);
				}
				// 产品描述第四项
				String[] node3 = mText.get(3).split("\\|\\|\\|");
				// The fourth entry fills slots 7 and 8, the last pair this sub-branch uses.
				for (int j = 0; j < node3.length; j++) {
					holder.node_ad_trust_text7.setText("" + node3[1]);
					holder.node_ad_trust_text8.setText("" + node3[0]);
				}

				// 赋值图片右下角的产品状态
				if ("预热".equals(info.getField_display_status())) {
					// Same status-to-marker mapping as the other branches; an unmatched or null
					// status hides the marker.
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img);
				} else if ("在售".equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img2);
				} else if ("售罄"
						.equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img3);
				} else {
					holder.node_product_sign.setVisibility(View.GONE);
				}

				// 赋值图片右下角的视频标识
				if (info.getField_video_url().equals("")) {
					// An empty video URL hides the marker. The URL must be non-null.
					holder.node_video_sign.setVisibility(View.GONE);
				} else {
					holder.node_video_sign.setVisibility(View.VISIBLE);
				}

			} else {
				// Any other 私募 sub-category gets the private layout again, this time with
				// ad_insurance as the fallback icon.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.ad_private_item, null);
				ViewHolder holder = new ViewHolder();
				holder.node_product_sign = (TextView) convertView
						.findViewById(R.id.ad_product_sign);
				holder.node_video_sign = (ImageView) convertView
						.findViewById(R.id.ad_video_sign);
				holder.private_node_logo = (ImageView) convertView
						.findViewById(R.id.private_node_logo);
				holder.node_ad_img_simu = (TextView) convertView
						.findViewById(R.id.ad_img_simu);
				holder.product_title = (TextView) convertView
						.findViewById(R.id.ad_product_title);
				holder.private_item_manager_text = (TextView) convertView
						.findViewById(R.id.ad_private_item_manager_text);
				holder.private_item_manager = (TextView) convertView
						.findViewById(R.id.ad_private_item_manager);
				holder.private_item_type_text = (TextView) convertView
						.findViewById(R.id.ad_private_item_type_text);
				holder.private_item_type = (TextView) convertView
						.findViewById(R.id.ad_private_item_type);
				holder.node_new_net_worth_text = (TextView) convertView
						.findViewById(R.id.ad_new_net_worth_text);
				holder.node_new_net_worth = (TextView) convertView
						.findViewById(R.id.ad_new_net_worth);
				holder.node_cumulative_yields_text = (TextView) convertView
						.findViewById(R.id.ad_cumulative_yields_text);
				holder.node_cumulative_yields = (TextView) convertView
						.findViewById(R.id.ad_cumulative_yields);
				holder.node_expected_annual_text = (TextView) convertView
						.findViewById(R.id.ad_expected_annual_text);
				holder.node_expected_annual = (TextView) convertView
						.findViewById(R.id.ad_expected_annual);
				convertView.setTag(holder);

				// 赋值图片
				// 赋值图片右上角的角标
				holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);

				// Glide shows ad_insurance while loading and if the load fails; a null URL sets
				// that drawable directly.
				if (info.getField_icon_url() != null) {
					mImageUrl = info.getField_icon_url();
					Glide.with(mContext).load(mImageUrl)
							.placeholder(R.drawable.ad_insurance)
							.error(R.drawable.ad_insurance)
							.into(holder.private_node_logo);
				} else {
					holder.private_node_logo
							.setImageResource(R.drawable.ad_insurance);
				}

				// 赋值图片右下角的产品状态
				if ("预热".equals(info.getField_display_status())) {
					// Status marker; the mapping is identical to the 阳光私募 branch.
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img);
				} else if ("在售".equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img2);
				} else if ("售罄".equals(info.getField_display_status())){
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img3);
				} else {
					holder.node_product_sign.setVisibility(View.GONE);
				}

				// 赋值图片右下角的视频标识
				if (info.getField_video_url().equals("")) {
					holder.node_video_sign.setVisibility(View.GONE);
				} else {
					holder.node_video_sign.setVisibility(View.VISIBLE);
				}

				// 赋值产品标题
				holder.product_title
						.setText(info.commerce_product_title);

				// 赋值产品描述
				ArrayList<String> mText = new ArrayList<String>();
				// This branch reads five entries as well, so the description list needs at least
				// five.
				for (int j = 0; j < info.getField_product_desc().size(); j++) {
					mText.add(info.getField_product_desc().get(j));
				}
				// 产品描述第一项
				String[] node0 = mText.get(0).split("\\|\\|\\|");
				for (int j = 0; j < node0.length; j++) {
					// Same label|||value handling as the 阳光私募 branch: the first two labels get a
					// colon added and the value is shown beside them.
					holder.private_item_manager_text.setText(node0[0] + ":");
					holder.private_item_manager.setText(""+node0[1]);
				}
				// 产品描述第二项
				String[] node1 = mText.get(1).split("\\|\\|\\|");
				for (int j = 0; j < node1.length; j++) {
					holder.private_item_type_text.setText(node1[0] + ":");
					holder.private_item_type.setText(""+node1[1]);
				}
				// 产品描述第三项
				String[] node2 = mText.get(2).split("\\|\\|\\|");
				// Prefixing with "" converts the element to a String. It has no other effect,
				// because split never returns null elements.
				for (int j = 0; j < node2.length; j++) {
					holder.node_new_net_worth_text.setText(""
							+ node2[0]);
					holder.node_new_net_worth.setText(""
							+ node2[1]);
				}
				// 产品描述第四项
				String[] node3 = mText.get(3).split("\\|\\|\\|");
				for (int j = 0; j < node3.length; j++) {
					holder.node_cumulative_yields_text
							.setText(""
									+ node3[0]);
					holder.node_cumulative_yields.setText(""
							+ node3[1]);
				}
				// 产品描述第五项
				String[] node4 = mText.get(4).split("\\|\\|\\|");
				// The fifth entry fills the last pair; at least five entries are needed here.
				for (int j = 0; j < node4.length; j++) {
					holder.node_expected_annual_text
							.setText(""
									+ node4[0]);
					holder.node_expected_annual
							.setText(""
									+ node4[1]);
				}
			}

		} else if ("信托".equals(info.field_dproduct_category)) {

			// The 信托 category uses the trust layout without checking a sub-category. It is filled
			// like the 私募基金 branch, plus a ninth slot.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item,
					null);
			ViewHolder holder = new ViewHolder();
			holder.node_product_sign = (TextView) convertView
					.findViewById(R.id.ad_product_sign);
			holder.node_video_sign = (ImageView) convertView
					.findViewById(R.id.ad_video_sign);
			holder.node_ad_img_ziguan = (TextView) convertView
					.findViewById(R.id.ad_img_ziguan);
			holder.node_ad_trust_text = (TextView) convertView
					.findViewById(R.id.ad_trust_text);
			holder.node_ad_trust_text2 = (TextView) convertView
					.findViewById(R.id.ad_trust_text2);
			holder.node_ad_trust_text3 = (TextView) convertView
					.findViewById(R.id.ad_trust_text3);
			holder.node_ad_trust_text4 = (TextView) convertView
					.findViewById(R.id.ad_trust_text4);
			holder.node_ad_trust_text5 = (TextView) convertView
					.findViewById(R.id.ad_trust_text5);
			holder.node_ad_trust_text6 = (TextView) convertView
					.findViewById(R.id.ad_trust_text6);
			holder.node_ad_trust_text7 = (TextView) convertView
					.findViewById(R.id.ad_trust_text7);
			holder.node_ad_trust_text8 = (TextView) convertView
					.findViewById(R.id.ad_trust_text8);
			// Slot 9 is looked up only in this branch and the 资管 branch; it receives the label
			// part of the fifth description entry.
			holder.node_ad_trust_text9 = (TextView) convertView
					.findViewById(R.id.ad_trust_text9);
			holder.node_title = (TextView) convertView
					.findViewById(R.id.ad_product_title);
			holder.product_gress = (RoundProgressView) convertView
					.findViewById(R.id.ad_category_progress);
			// The holder is tagged before filling, as in every other filled branch.
			convertView.setTag(holder);
			// 赋值
			// 赋值图片
			holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_xintuo);
			// 赋值图片右下角的产品状态
			if ("预热".equals(info.getField_display_status())) {
				// 预热, 在售 and 售罄 map to ad_home_img, ad_home_img2 and ad_home_img3 in that order.
				holder.node_product_sign.setVisibility(View.VISIBLE);
				holder.node_product_sign
						.setBackgroundResource(R.drawable.ad_home_img);
			} else if ("在售".equals(info.getField_display_status())) {
				holder.node_product_sign.setVisibility(View.VISIBLE);
				holder.node_product_sign
						.setBackgroundResource(R.drawable.ad_home_img2);
			} else if ("售罄"
					.equals(info.getField_display_status())) {
				holder.node_product_sign.setVisibility(View.VISIBLE);
				holder.node_product_sign
						.setBackgroundResource(R.drawable.ad_home_img3);
			} else {
				holder.node_product_sign.setVisibility(View.GONE);
			}

			// 赋值图片右下角的视频标识
			if (info.getField_video_url().equals("")) {
				// An empty video URL hides the marker; a non-empty one shows it.
				holder.node_video_sign.setVisibility(View.GONE);
			} else {
				holder.node_video_sign.setVisibility(View.VISIBLE);
			}

			// 赋值产品标题
			holder.node_title.setText(info.commerce_product_title);
			// Progress comes from field_proce and must parse as an int, or the row throws
			// NumberFormatException.
			holder.product_gress.setValue(
					Integer.parseInt(info.field_proce),
					mContext.getResources().getColor(R.color.hongse));

			// 赋值产品描述
			ArrayList<String> mText = new ArrayList<String>();
			// The list must be non-null with at least five entries, because index 4 is read below.
			for (int j = 0; j < info.getField_product_desc().size(); j++) {
				mText.add(info.getField_product_desc().get(j));
			}
			// 产品描述第一项
			String[] node0 = mText.get(0).split("\\|\\|\\|");
			for (int j = 0; j < node0.length; j++) {
				// The value goes into the odd-numbered slot and the label into the even-numbered
				// one, as in the 私募基金 branch.
				holder.node_ad_trust_text.setText("" + node0[1]);
				holder.node_ad_trust_text2.setText("" + node0[0]);
			}
			// 产品描述第二项
			String[] node1 = mText.get(1).split("\\|\\|\\|");
			for (int j = 0; j < node1.length; j++) {
				holder.node_ad_trust_text3.setText("" + node1[1]);
				holder.node_ad_trust_text4.setText(node1[0]);
			}

			// 产品描述第三项
			String[] node2 = mText.get(2).split("\\|\\|\\|");
			for (int j = 0; j < node2.length; j++) {
				holder.node_ad_trust_text5.setText("" + node2[1]);
				holder.node_ad_trust_text6.setText("" + node2[0]);
			}

			// 产品描述第四项
			String[] node3 = mText.get(3).split("\\|\\|\\|");
			for (int j = 0; j < node3.length; j++) {
				holder.node_ad_trust_text7.setText("" + node3[1]);
				holder.node_ad_trust_text8.setText("" + node3[0]);
			}

			// 产品描述第五项
			String[] node4 = mText.get(4).split("\\|\\|\\|");
			// Only element 0 of the fifth entry is read, so it needs no separator: "Note" splits
			// to ["Note"] and shows "Note" in slot 9.
			for (int j = 0; j < node4.length; j++) {
				holder.node_ad_trust_text9.setText("" + node4[0]);
			}

		} else if ("资管".equals(info.field_dproduct_category)) {
			// 资管 builds the same trust row as 信托; the badge drawable is the only difference, set a
			// few lines below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item,
					null);
			ViewHolder holder = new ViewHolder();
			holder.node_product_sign = (TextView) convertView
					.findViewById(R.id.ad_product_sign);
			holder.node_video_sign = (ImageView) convertView
					.findViewById(R.id.ad_video_sign);
			holder.node_ad_img_ziguan = (TextView) convertView
					.findViewById(R.id.ad_img_ziguan);
			holder.node_ad_trust_text = (TextView) convertView
					.findViewById(R.id.ad_trust_text);
			holder.node_ad_trust_text2 = (TextView) convertView
					.findViewById(R.id.ad_trust_text2);
			holder.node_ad_trust_text3 = (TextView) convertView
					.findViewById(R.id.ad_trust_text3);
			holder.node_ad_trust_text4 = (TextView) convertView
					.findViewById(R.id.ad_trust_text4);
			holder.node_ad_trust_text5 = (TextView) convertView
					.findViewById(R.id.ad_trust_text5);
			holder.node_ad_trust_text6 = (TextView) convertView
					.findViewById(R.id.ad_trust_text6);
			holder.node_ad_trust_text7 = (TextView) convertView
					.findViewById(R.id.ad_trust_text7);
			holder.node_ad_trust_text8 = (TextView) convertView
					.findViewById(R.id.ad_trust_text8);
			holder.node_ad_trust_text9 = (TextView) convertView
					.findViewById(R.id.ad_trust_text9);
			holder.node_title = (TextView) convertView
					.findViewById(R.id.ad_product_title);
			holder.product_gress = (RoundProgressView) convertView
					.findViewById(R.id.ad_category_progress);
			// Holder tagged; the badge is set next, then status, video marker, title and progress.
			convertView.setTag(holder);
			// 赋值
			// 赋值图片
			holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_ziguan);
			// 赋值图片右下角的产品状态
			if ("预热".equals(info.getField_display_status())) {
				// Status marker, using the same three-way mapping.
				holder.node_product_sign.setVisibility(View.VISIBLE);
				holder.node_product_sign
						.setBackgroundResource(R.drawable.ad_home_img);
			} else if ("在售".equals(info.getField_display_status())) {
				holder.node_product_sign.setVisibility(View.VISIBLE);
				holder.node_product_sign
						.setBackgroundResource(R.drawable.ad_home_img2);
			} else if ("售罄"
					.equals(info.getField_display_status())) {
				holder.node_product_sign.setVisibility(View.VISIBLE);
				holder.node_product_sign
						.setBackgroundResource(R.drawable.ad_home_img3);
			} else {
				holder.node_product_sign.setVisibility(View.GONE);
			}

			// 赋值图片右下角的视频标识
			if (info.getField_video_url().equals("")) {
				// The video marker depends only on whether the URL is empty.
				holder.node_video_sign.setVisibility(View.GONE);
			} else {
				holder.node_video_sign.setVisibility(View.VISIBLE);
			}

			// 赋值产品标题
			holder.node_title.setText(info.commerce_product_title);
			// field_proce must be an integer string here too.
			holder.product_gress.setValue(
					Integer.parseInt(info.field_proce),
					mContext.getResources().getColor(R.color.hongse));

			// 赋值产品描述
			ArrayList<String> mText = new ArrayList<String>();
			for (int j = 0; j < info.getField_product_desc().size(); j++) {
				mText.add(info.getField_product_desc().get(j));
			}

			// 产品描述第一项
			String[] node0 = mText.get(0).split("\\|\\|\\|");
			// First entry: value into slot 1, label into slot 2.
			for (int j = 0; j < node0.length; j++) {
				holder.node_ad_trust_text.setText("" + node0[1]);
				holder.node_ad_trust_text2.setText("" + node0[0]);
			}
			// 产品描述第二项
			String[] node1 = mText.get(1).split("\\|\\|\\|");
			for (int j = 0; j < node1.length; j++) {
				holder.node_ad_trust_text3.setText("" + node1[1]);
				holder.node_ad_trust_text4.setText(node1[0]);
			}

			// 产品描述第三项
			String[] node2 = mText.get(2).split("\\|\\|\\|");
			for (int j = 0; j < node2.length; j++) {
				holder.node_ad_trust_text5.setText("" + node2[1]);
				holder.node_ad_trust_text6.setText("" + node2[0]);
			}

			// 产品描述第四项
			String[] node3 = mText.get(3).split("\\|\\|\\|");
			for (int j = 0; j < node3.length; j++) {
				holder.node_ad_trust_text7.setText("" + node3[1]);
				holder.node_ad_trust_text8.setText("" + node3[0]);
			}

			// 产品描述第五项
			String[] node4 = mText.get(4).split("\\|\\|\\|");
			// Label-only fifth entry into slot 9; a missing separator is accepted here.
			for (int j = 0; j < node4.length; j++) {
				holder.node_ad_trust_text9.setText("" + node4[0]);
			}
		} else if ("海外".equals(info.field_dproduct_category)) {
			// In the 海外 group, 保险 and any sub-category other than 移民 both build the insurance row.
			// 移民 builds the migration row.
			if ("保险".equals(info.getDproduct_category_children())) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.ad_insurance_item, null);
				ViewHolder holder = new ViewHolder();
				holder.node_product_sign = (TextView) convertView
						.findViewById(R.id.ad_product_sign);
				holder.node_video_sign = (ImageView) convertView
						.findViewById(R.id.ad_video_sign);
				holder.node_logo = (ImageView) convertView
						.findViewById(R.id.news_item_logo);
				holder.node_ad_img_haiwai = (TextView) convertView
						.findViewById(R.id.ad_img_haiwai);
				holder.node_title = (TextView) convertView
						.findViewById(R.id.ad_product_title);
				holder.node_text1 = (TextView) convertView
						.findViewById(R.id.ad_product_text1);
				holder.node_text2 = (TextView) convertView
						.findViewById(R.id.ad_product_text2);
				holder.node_text3 = (TextView) convertView
						.findViewById(R.id.ad_product_text3);
				// The insurance holder uses node_logo and the three node_text views; it has no
				// label and value split.
				convertView.setTag(holder);
				// 赋值
				// 赋值图片
				holder.node_ad_img_haiwai.setBackgroundResource(R.drawable.ad_home_baoxian);

				// Glide falls back to ad_insurance while loading or on failure; a null URL sets it
				// directly.
				if (info.getField_icon_url() != null) {
					mImageUrl = info.getField_icon_url();
					Glide.with(mContext).load(mImageUrl)
							.placeholder(R.drawable.ad_insurance)
							.error(R.drawable.ad_insurance)
							.into(holder.node_logo);

				} else {
					holder.node_logo.setImageResource(R.drawable.ad_insurance);
				}
				// 赋值图片右下角的产品状态
				if ("预热".equals(info.getField_display_status())) {
					// Same status marker mapping as the other layouts.
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img);
				} else if ("在售".equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img2);
				} else if ("售罄"
						.equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img3);
				} else {
					holder.node_product_sign.setVisibility(View.GONE);
				}
				// 赋值图片右下角的视频标识
				if (info.getField_video_url().equals("")) {
					// The video marker follows the empty check on a non-null URL.
					holder.node_video_sign.setVisibility(View.GONE);
				} else {
					holder.node_video_sign.setVisibility(View.VISIBLE);
				}
				// 赋值产品标题
				holder.node_title.setText(info.commerce_product_title);
				
				ArrayList<String> mText = new ArrayList<String>();
				// Here a null description list is skipped, and the three text views keep whatever
				// the layout defines.
				if (info.getField_product_desc() != null) {
					for (int j = 0; j < info.getField_product_desc().size(); j++) {
						mText.add(info.getField_product_desc().get(j));
					}
					// Entries are shown whole, without splitting. A non-null list needs at least
					// three entries, and a null entry would show as the text "null" because of the
					// string concatenation.
					holder.node_text1.setText("" + mText.get(0));
					holder.node_text2.setText("" + mText.get(1));
					holder.node_text3.setText("" + mText.get(2));
				}
			} else if ("移民".equals(info.getDproduct_category_children())) {
				// 移民 gets the migration layout with seven text slots and no icon load.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.ad_migration_item, null);
				ViewHolder holder = new ViewHolder();
				holder.node_product_sign = (TextView) convertView
						.findViewById(R.id.ad_product_sign);
				holder.node_video_sign = (ImageView) convertView
						.findViewById(R.id.ad_video_sign);
				holder.node_logo = (ImageView) convertView
						.findViewById(R.id.news_item_logo);
				holder.node_ad_img_yimin = (TextView) convertView
						.findViewById(R.id.ad_img_yimin);
				holder.node_title = (TextView) convertView
						.findViewById(R.id.ad_product_title);
				holder.migration_text = (TextView) convertView
						.findViewById(R.id.ad_migration_text);
				holder.migration_text1 = (TextView) convertView
						.findViewById(R.id.ad_migration_text1);
				holder.migration_text2 = (TextView) convertView
						.findViewById(R.id.ad_migration_text2);
				holder.migration_text3 = (TextView) convertView
						.findViewById(R.id.ad_migration_text3);
				holder.migration_text4 = (TextView) convertView
						.findViewById(R.id.ad_migration_text4);
				holder.migration_text5 = (TextView) convertView
						.findViewById(R.id.ad_migration_text5);
				holder.migration_text6 = (TextView) convertView
						.findViewById(R.id.ad_migration_text6);
				// Holder tagged; only the migration members and the shared badge, title and marker
				// fields are set.
				convertView.setTag(holder);
				// 赋值
				// 赋值图片
				holder.node_ad_img_yimin.setBackgroundResource(R.drawable.ad_home_yimin);

				// 赋值图片右下角的产品状态
				if ("预热".equals(info.getField_display_status())) {
					// Same three recognised statuses; anything else hides the marker.
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img);
				} else if ("在售".equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img2);
				} else if ("售罄"
						.equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img3);
				} else {
					holder.node_product_sign.setVisibility(View.GONE);
				}

				// 赋值图片右下角的视频标识
				if (info.getField_video_url().equals("")) {
					// The video marker is hidden for an empty URL.
					holder.node_video_sign.setVisibility(View.GONE);
				} else {
					holder.node_video_sign.setVisibility(View.VISIBLE);
				}

				// 赋值产品标题
				holder.node_title.setText(info.commerce_product_title);

				// 赋值产品描述
				ArrayList<String> mText = new ArrayList<String>();
				// Four entries are read (indices 0 to 3), so the list must be non-null and hold at
				// least four.
				for (int j = 0; j < info.getField_product_desc().size(); j++) {
					mText.add(info.getField_product_desc().get(j));
				}
				// 产品描述第一项
				String[] node0 = mText.get(0).split("\\|\\|\\|");
				for (int j = 0; j < node0.length; j++) {
					// Value first, then label, into consecutive slots. For "Cost|||X",
					// migration_text shows "X" and migration_text1 shows "Cost".
					holder.migration_text.setText("" + node0[1]);
					holder.migration_text1.setText("" + node0[0]);
				}
				// 产品描述第二项
				String[] node1 = mText.get(1).split("\\|\\|\\|");
				for (int j = 0; j < node1.length; j++) {
					holder.migration_text2.setText("" + node1[1]);
					holder.migration_text3.setText("" + node1[0]);
				}
				// 产品描述第三项
				String[] node2 = mText.get(2).split("\\|\\|\\|");
				for (int j = 0; j < node2.length; j++) {
					holder.migration_text4.setText("" + node2[1]);
					holder.migration_text5.setText("" + node2[0]);
				}
				// 产品描述第四项
				String[] node3 = mText.get(3).split("\\|\\|\\|");
				// The fourth entry contributes only its label part to slot 6, so it may lack a
				// separator.
				for (int j = 0; j < node3.length; j++) {
					holder.migration_text6.setText("" + node3[0]);
				}

			} else {
				// Any other overseas sub-category builds exactly the same row as 保险.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.ad_insurance_item, null);
				ViewHolder holder = new ViewHolder();
				holder.node_product_sign = (TextView) convertView
						.findViewById(R.id.ad_product_sign);
				holder.node_video_sign = (ImageView) convertView
						.findViewById(R.id.ad_video_sign);
				holder.node_logo = (ImageView) convertView
						.findViewById(R.id.news_item_logo);
				holder.node_ad_img_haiwai = (TextView) convertView
						.findViewById(R.id.ad_img_haiwai);
				holder.node_title = (TextView) convertView
						.findViewById(R.id.ad_product_title);
				holder.node_text1 = (TextView) convertView
						.findViewById(R.id.ad_product_text1);
				holder.node_text2 = (TextView) convertView
						.findViewById(R.id.ad_product_text2);
				holder.node_text3 = (TextView) convertView
						.findViewById(R.id.ad_product_text3);
				convertView.setTag(holder);
				// 赋值
				// 赋值图片
				holder.node_ad_img_haiwai.setBackgroundResource(R.drawable.ad_home_baoxian);
				// The icon is loaded the same way as in the 保险 branch.
				if (info.getField_icon_url() != null) {
					mImageUrl = info.getField_icon_url();
					Glide.with(mContext).load(mImageUrl)
							.placeholder(R.drawable.ad_insurance)
							.error(R.drawable.ad_insurance)
							.into(holder.node_logo);

				} else {
					holder.node_logo.setImageResource(R.drawable.ad_insurance);
				}
				// 赋值图片右下角的产品状态
				if ("预热".equals(info.getField_display_status())) {
					// Status marker mapping, unchanged.
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img);
				} else if ("在售".equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img2);
				} else if ("售罄"
						.equals(info.getField_display_status())) {
					holder.node_product_sign.setVisibility(View.VISIBLE);
					holder.node_product_sign
							.setBackgroundResource(R.drawable.ad_home_img3);
				} else {
					holder.node_product_sign.setVisibility(View.GONE);
				}
				// 赋值图片右下角的视频标识
				if (info.getField_video_url().equals("")) {
					// The video marker is shown or hidden by the empty check.
					holder.node_video_sign.setVisibility(View.GONE);
				} else {
					holder.node_video_sign.setVisibility(View.VISIBLE);
				}
				// 赋值产品标题
				holder.node_title.setText(info.commerce_product_title);

				// 赋值产品描述

				ArrayList<String> mText = new ArrayList<String>();
				// As in the 保险 branch, a null list leaves the three text views unfilled. A
				// non-null list needs at least three entries.
				if (info.getField_product_desc() != null) {
					for (int j = 0; j < info.getField_product_desc().size(); j++) {
						mText.add(info.getField_product_desc().get(j));
					}

					holder.node_text1.setText("" + mText.get(0));
					holder.node_text2.setText("" + mText.get(1));
					holder.node_text3.setText("" + mText.get(2));
				}
			}

		} else {
			// A category outside the recognised ones, or a null category, gets the insurance
			// layout with no holder and no data bound, so the row shows only the layout's own
			// defaults.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ad_insurance_item, null);
		}
		// Returns the row inflated by whichever branch ran, never the convertView passed in.
		return convertView;
	}

	/**
	 * Holds view references for all four row layouts. Each getView branch fills only the fields
	 * its layout has, and the rest stay null.
	 */
	static class ViewHolder {
		//首页——私募
		public TextView  node_ad_img_simu;
		/**
		 * Title view for the private layout; the trust, insurance and migration layouts use
		 * node_title instead.
		 */
		public TextView  product_title;
		// 产品图标
		private ImageView private_node_logo;
		// 产品描述
		public TextView private_item_manager_text;
		/**
		 * Label and value pairs for the private layout, filled from description entries 0 to 4 in
		 * declaration order.
		 */
		public TextView private_item_manager;
		public TextView private_item_type_text;
		public TextView private_item_type;
		public TextView node_new_net_worth;
		public TextView node_new_net_worth_text;
		public TextView node_cumulative_yields;
		public TextView node_cumulative_yields_text;
		public TextView node_expected_annual;
		public TextView node_expected_annual_text;

		// 首页——产品
		public TextView node_ad_img_ziguan; // 角标
		// 视频标识
		private ImageView node_video_sign;
		// 进度
		private RoundProgressView product_gress;
		/**
		 * Numbered slots of the trust layout, filled in pairs per description entry: value in the
		 * odd number, label in the even number.
		 */
		private TextView node_ad_trust_text;
		private TextView node_ad_trust_text2;
		private TextView node_ad_trust_text3;
		private TextView node_ad_trust_text4;
		private TextView node_ad_trust_text5;
		private TextView node_ad_trust_text6;
		private TextView node_ad_trust_text7;
		private TextView node_ad_trust_text8;
		/**
		 * Filled only for 信托 and 资管, from the label part of the fifth entry.
		 */
		private TextView node_ad_trust_text9;
	

		// 首页——保险
		public TextView node_ad_img_haiwai; // 角标
		// 产品标题
		public TextView node_title;
		// 产品描述(三个)
		public TextView node_text1;
		/**
		 * Each of these shows one whole description entry, not split.
		 */
		public TextView node_text2;
		public TextView node_text3;
		// 产品图标
		private ImageView node_logo;

		// 首页——移民
		public TextView  node_ad_img_yimin ;
		/**
		 * Migration slots; the description entries fill them in value, label order, and slot 6
		 * takes a label only.
		 */
		private TextView migration_text;
		private TextView migration_text1;
		private TextView migration_text2;
		private TextView migration_text3;
		private TextView migration_text4;
		private TextView migration_text5;
		/**
		 * The last migration slot, filled from the fourth description entry's label.
		 */
		private TextView migration_text6;
		
		// 产品状态
		private TextView node_product_sign;
	}

}
