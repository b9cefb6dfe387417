/*
 * Turns a list of Bean products into list rows, picking one of four row layouts from the bean's
 * category and sub-category and filling that layout's views from the bean's fields. getView does
 * all of the work on each call: it inflates a layout, gathers its views into a ViewHolder stored
 * as the view's tag, then writes the status badge, video mark, icon, title and texts parsed from
 * the bean's product description entries. Most entries are split on "|||" into a first part
 * followed by one or two more parts, and where an entry has a third part, ShareHelper.getUserId
 * decides whether the second or third part is shown. The fields info and mImageUrl are rewritten
 * for every row bound, so they hold only the most recent row's data. A tap on a row shows a toast
 * for a sold-out product and otherwise starts ADdetail with the bean in a bundle.
 */
package com.jalvovio.advisor.adpter;

import android.app.Activity;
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
import com.jalvovio.advisor.ADdetail;
import com.jalvovio.advisor.bean.Bean;
import com.jalvovio.finance.R;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.RoundProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list owned by the caller: the constructor keeps the list reference itself, so
 * additions or removals made later by the caller change what getCount and getView see. The list
 * view only re-reads the data after the caller notifies the adapter, for example with
 * BaseAdapter's notifyDataSetChanged.
 */
public class ADCollectAdpter extends BaseAdapter {

    /**
     * Beans in display order. The indices into this list are the positions that the list view
     * passes to getItem, getView and, through the captured position, to the click listener, so its
     * size must stay in step with the count last reported by getCount.
     */
    private List<Bean> mInfos;

    /**
     * Bean of the row currently being bound. Each getView call overwrites it before choosing a
     * layout, so after several rows are bound it points at the last one. This is why the click
     * listener looks its bean up again by position instead of reading this field.
     */
    private Bean info;

    /**
     * Used only as the source context of the Intent that opens ADdetail when a row is tapped.
     */
    private Activity mActivity;

    /**
     * Context used for inflating rows, Glide loads, the colour resource of the progress ring, the
     * ShareHelper user id lookup, the sold-out toast and starting the detail screen.
     */
    private Context mContext;

    public ViewHolder holder;

    /**
     * Icon URL handed to Glide for the row being bound. It is set just before each load and
     * afterwards holds whichever row's URL was loaded last.
     */
    private String mImageUrl;
    private String mVideoUrl;


    /**
     * Stores the three arguments as given, with no checks and no copying. A null list is only
     * noticed later, as a NullPointerException in getCount.
     */
    public ADCollectAdpter(Activity activity, Context context, List<Bean> list) {
        mActivity = activity;
        mContext = context;
        mInfos = list;

    }

    /**
     * Row count is the list size at call time; for an empty list this is 0 and the list view asks
     * for no rows.
     */
    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Object getItem(int positon) {
        // Returns the Bean at that index; an index outside 0 to size minus 1 throws
        // IndexOutOfBoundsException from the list.
        return mInfos.get(positon);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart. BaseAdapter reports no stable ids
        // by default, so the list view does not use these ids to keep track of rows.
        return 0;
    }

    /**
     * Builds a complete row for position: every call inflates a new layout and binds it from
     * scratch. Because inflate is called with a null root, the root element's layout_ attributes
     * from the XML are not applied. The branch is chosen by an exact string match on
     * field_dproduct_category and then on the sub-category. Every branch assigns view, so the
     * click listener and the return at the end always have a row to work with. Any exception
     * thrown while parsing leaves getView at once.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Starts as null; each branch below assigns it, including the fallbacks that only inflate
        // the trust layout.
        View view = null;
        // Points the shared info field at this row's bean; every branch below reads from it.
        // Binding therefore relies on getView running for one row at a time, as list views do on
        // the main thread.
        info = mInfos.get(position);
        // The layout depends on the product category and sub-category; description entries are split on "|||"
        if ("私募".equals(info.field_dproduct_category)) {
            // The "阳光私募" sub-category uses the private-item layout: icon, badge, title and five
            // split description entries, each shown as a pair of texts.
            if ("阳光私募".equals(info.getDproduct_category_children())) {
                // A fresh inflate means every view starts from its XML defaults before the setters
                // below run. Entries that are skipped, such as a split with zero parts, therefore
                // leave the layout's own text visible.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_private_item, null);
                // Local holder that collects this layout's views; fields meant for the other
                // layouts stay null in it.
                ViewHolder holder = new ViewHolder();
                // findViewById returns null when an id is absent from the inflated layout. Each id
                // looked up here must exist in ad_private_item, or the first setter called on that
                // field throws NullPointerException.
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.private_node_logo = (ImageView) view
                        .findViewById(R.id.private_node_logo);
                holder.node_ad_img_simu = (TextView) view
                        .findViewById(R.id.ad_img_simu);
                holder.product_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.private_item_manager_text = (TextView) view
                        .findViewById(R.id.ad_private_item_manager_text);
                holder.private_item_manager = (TextView) view
                        .findViewById(R.id.ad_private_item_manager);
                holder.private_item_type_text = (TextView) view.findViewById(R.id.ad_private_item_type_text);
                holder.private_item_type = (TextView) view
                        .findViewById(R.id.ad_private_item_type);
                holder.node_new_net_worth_text = (TextView) view.findViewById(R.id.ad_new_net_worth_text);
                holder.node_new_net_worth = (TextView) view.findViewById(R.id.ad_new_net_worth);
                holder.node_cumulative_yields_text = (TextView) view.findViewById(R.id.ad_cumulative_yields_text);
                holder.node_cumulative_yields = (TextView) view.findViewById(R.id.ad_cumulative_yields);
                holder.node_expected_annual_text = (TextView) view.findViewById(R.id.ad_expected_annual_text);
                holder.node_expected_annual = (TextView) view.findViewById(R.id.ad_expected_annual);

                // Attaches the holder as the view's tag. The binding that follows works through
                // the local reference, so the tag only matters to code that later calls getTag on
                // this row.
                view.setTag(holder);

                // A null icon URL sets the ad_pro_head drawable at once. Any other value,
                // including an empty string, goes through Glide, which shows the same drawable
                // while loading and again if the load fails. The row shows ad_pro_head whether the
                // URL is null, slow or broken.
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl)
                            .placeholder(R.drawable.ad_pro_head)
                            .error(R.drawable.ad_pro_head)
                            .into(holder.private_node_logo);
                } else {
                    holder.private_node_logo.setImageResource(R.drawable.ad_pro_head);
                }
                // The category badge is a background drawable on a TextView, so the ad_home_simu
                // artwork replaces whatever background the layout declares.
                holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);
                // Maps the three recognised status strings "预热", "在售" and "售罄" to ad_home_img,
                // ad_home_img2 and ad_home_img3, making the badge visible. Any other value,
                // including null since the literal is the receiver, sets the badge to GONE, so it
                // takes no space in the row.
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                // An empty video URL hides the video mark and any other string shows it. equals is
                // called on the URL itself, so a null URL throws NullPointerException here instead
                // of hiding the mark.
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);

                // Title comes straight from the public commerce_product_title field; TextView
                // treats a null text as empty, so a missing title shows a blank line.
                holder.product_title.setText(info.commerce_product_title);
                // Copies the description entries, in order, into a local list. A null list from
                // getField_product_desc throws at size(). Because indices 0 to 4 are read below,
                // fewer than five entries throws IndexOutOfBoundsException at the first missing
                // get.
                ArrayList<String> mText = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }

                // split takes a regular expression, so each pipe is escaped; "L|||V" becomes ["L",
                // "V"] and shows as "L:" beside "V". split drops trailing empty strings, so "L|||"
                // yields just ["L"] and str2[1] then throws ArrayIndexOutOfBoundsException.
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                // Each pass writes the same two texts, so the visible result is parts 0 and 1,
                // whatever the part count. An entry of exactly "|||" splits into zero parts, the
                // loop body never runs, and both views keep their layout text.
                for (int i = 0; i < str2.length; i++) {
                    holder.private_item_manager_text.setText(str2[0] + ":");
                    holder.private_item_manager.setText("" + str2[1]);
                }

                // Second entry fills the type pair the same way, with ":" appended to part 0; it
                // also needs at least two parts.
                String[] str3 = mText.get(1).split("\\|\\|\\|");
                for (int i = 0; i < str3.length; i++) {
                    holder.private_item_type_text.setText(str3[0] + ":");
                    holder.private_item_type.setText("" + str3[1]);
                }

                // Third entry fills the net-worth pair. Here part 0 is shown as is, without the
                // colon that the first two pairs add.
                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_new_net_worth_text.setText("" + str4[0]);
                    holder.node_new_net_worth.setText("" + str4[1]);
                }

                // Fourth entry fills the cumulative-yield pair, again without a colon and again
                // needing at least two parts.
                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_cumulative_yields_text.setText("" + str5[0]);
                    holder.node_cumulative_yields.setText("" + str5[1]);
                }

                // Fifth entry can carry three parts: part 0 for the text view, then two
                // alternatives for the value view, chosen by the user id check below.
                String[] str6 = mText.get(4).split("\\|\\|\\|");

                // A ShareHelper user id of 0 or more shows part 1, and a negative id shows part 2.
                // For "L|||X|||Y", id 7 displays X and id -1 displays Y. A two-part entry only
                // works on the first path; on the negative path str6[2] throws
                // ArrayIndexOutOfBoundsException.
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str6.length; i++) {
                        holder.node_expected_annual_text.setText("" + str6[0]);
                        holder.node_expected_annual.setText("" + str6[1]);
                    }
                } else {
                    for (int i = 0; i < str6.length; i++) {
                        holder.node_expected_annual_text.setText("" + str6[0]);
                        holder.node_expected_annual.setText("" + str6[2]);
                    }
                }
            } else if ("私募基金".equals(info.getDproduct_category_children())) {
                // The "私募基金" sub-category uses the trust layout with a progress ring.
                // node_ad_trust_text, text3, text5 and text7 take part 1 of entries one to four,
                // and text2, text4, text6 and text8 take part 0. This is the reverse of the
                // private layout's part-0-then-part-1 order.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view
                        .findViewById(R.id.ad_img_ziguan);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.node_ad_trust_text = (TextView) view
                        .findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view
                        .findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view
                        .findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view
                        .findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view
                        .findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
                // The progress ring is looked up like the TextViews; if ad_category_progress were
                // missing from the layout, setValue below would throw NullPointerException.
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                // ad_home_jijin artwork marks this sub-category; the same trust layout gets
                // ad_home_xintuo or ad_home_ziguan in other branches.
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_jijin);
                holder.node_title.setText(info.commerce_product_title);
                // field_proce must be a plain decimal integer string: "65" gives 65, while null,
                // an empty string or "65.5" throws NumberFormatException and no row is returned.
                // The ring colour is read from the hongse colour resource.
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

                ArrayList<String> mText = new ArrayList<>();

                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                // First entry: part 1 goes to node_ad_trust_text and part 0 to
                // node_ad_trust_text2, so "L|||V" shows V in the first slot and L in the second.
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.node_ad_trust_text.setText("" + str2[1]);
                    holder.node_ad_trust_text2.setText("" + str2[0]);
                }

                // Second entry is the only one in this branch whose shown value depends on the
                // user id. An id of 0 or more shows part 1 and a negative id shows part 2, while
                // part 0 fills text4 either way.
                String[] str3 = mText.get(1).split("\\|\\|\\|");
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[1]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                } else {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[2]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                }

                // Third entry fills text5 and text6 with the same part-1-then-part-0 pattern, and
                // needs two parts.
                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_ad_trust_text5.setText("" + str4[1]);
                    holder.node_ad_trust_text6.setText("" + str4[0]);
                }

                // Fourth entry fills text7 and text8; a one-part entry throws
                // ArrayIndexOutOfBoundsException when part 1 is read.
                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_ad_trust_text7.setText("" + str5[1]);
                    holder.node_ad_trust_text8.setText("" + str5[0]);
                }

                // Fifth entry only uses part 0, so a plain string without a separator is enough
                // here, but index 4 still means the list needs five entries.
                String[] str6 = mText.get(4).split("\\|\\|\\|");
                for (int i = 0; i < str6.length; i++) {
                    holder.node_ad_trust_text9.setText("" + str6[0]);
                }
                // Status badge and video mark are set after the texts in this branch. Any
                // exception while parsing the description leaves getView before these lines run.
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
            } else {
                // Any other sub-category under "私募", including null, reuses the private layout and
                // the bindings of the "阳光私募" branch, except that ad_insurance replaces ad_pro_head
                // as the icon fallback.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_private_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.private_node_logo = (ImageView) view
                        .findViewById(R.id.private_node_logo);
                holder.node_ad_img_simu = (TextView) view
                        .findViewById(R.id.ad_img_simu);
                holder.product_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.private_item_manager_text = (TextView) view
                        .findViewById(R.id.ad_private_item_manager_text);
                holder.private_item_manager = (TextView) view
                        .findViewById(R.id.ad_private_item_manager);
                holder.private_item_type_text = (TextView) view.findViewById(R.id.ad_private_item_type_text);
                holder.private_item_type = (TextView) view
                        .findViewById(R.id.ad_private_item_type);
                holder.node_new_net_worth_text = (TextView) view.findViewById(R.id.ad_new_net_worth_text);
                holder.node_new_net_worth = (TextView) view.findViewById(R.id.ad_new_net_worth);
                holder.node_cumulative_yields_text = (TextView) view.findViewById(R.id.ad_cumulative_yields_text);
                holder.node_cumulative_yields = (TextView) view.findViewById(R.id.ad_cumulative_yields);
                holder.node_expected_annual_text = (TextView) view.findViewById(R.id.ad_expected_annual_text);
                holder.node_expected_annual = (TextView) view.findViewById(R.id.ad_expected_annual);
                view.setTag(holder);

                // A null icon URL sets ad_insurance directly; a non-null one loads through Glide,
                // with ad_insurance as both placeholder and error image.
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl)
                            .placeholder(R.drawable.ad_insurance)
                            .error(R.drawable.ad_insurance)
                            .into(holder.private_node_logo);
                } else {
                    holder.private_node_logo.setImageResource(R.drawable.ad_insurance);
                }
                holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                holder.product_title.setText(info.commerce_product_title);
                // Same five-entry requirement as the "阳光私募" path: entries 0 to 4 are read, entries
                // 0 to 3 need two parts, and entry 4 needs three parts when the user id is
                // negative.
                ArrayList<String> mText2 = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText2.add(info.getField_product_desc().get(i));
                }
                String[] str2 = mText2.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.private_item_manager_text.setText(str2[0] + ":");
                    holder.private_item_manager.setText("" + str2[1]);
                }

                String[] str3 = mText2.get(1).split("\\|\\|\\|");
                for (int i = 0; i < str3.length; i++) {
                    holder.private_item_type_text.setText(str3[0] + ":");
                    holder.private_item_type.setText("" + str3[1]);
                }

                String[] str4 = mText2.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_new_net_worth_text.setText("" + str4[0]);
                    holder.node_new_net_worth.setText("" + str4[1]);
                }

                String[] str5 = mText2.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_cumulative_yields_text.setText("" + str5[0]);
                    holder.node_cumulative_yields.setText("" + str5[1]);
                }

                // Fifth entry goes through the same user id choice between part 1 and part 2.
                String[] str6 = mText2.get(4).split("\\|\\|\\|");
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str6.length; i++) {
                        holder.node_expected_annual_text.setText("" + str6[0]);
                        holder.node_expected_annual.setText("" + str6[1]);
                    }
                } else {
                    for (int i = 0; i < str6.length; i++) {
                        holder.node_expected_annual_text.setText("" + str6[0]);
                        holder.node_expected_annual.setText("" + str6[2]);
                    }
                }
            }
        } else if ("信托".equals(info.field_dproduct_category)) {
            // The "信托" category gets the trust layout whatever its sub-category, with the
            // ad_home_xintuo badge, the progress ring and nine text slots.
            view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
            ViewHolder holder = new ViewHolder();
            holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
            holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
            holder.node_ad_img_ziguan = (TextView) view
                    .findViewById(R.id.ad_img_ziguan);
            holder.node_ad_trust_text = (TextView) view
                    .findViewById(R.id.ad_trust_text);
            holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
            holder.node_ad_trust_text3 = (TextView) view
                    .findViewById(R.id.ad_trust_text3);
            holder.node_ad_trust_text4 = (TextView) view
                    .findViewById(R.id.ad_trust_text4);
            holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
            holder.node_ad_trust_text6 = (TextView) view
                    .findViewById(R.id.ad_trust_text6);
            holder.node_ad_trust_text7 = (TextView) view
                    .findViewById(R.id.ad_trust_text7);
            holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
            holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
            holder.node_title = (TextView) view
                    .findViewById(R.id.ad_product_title);
            holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
            view.setTag(holder);
            // The badge artwork is the only visible difference between this branch and the "资管"
            // branch below; all other bindings match.
            holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_xintuo);
            if ("预热".equals(info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
            } else if ("在售".equals(info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
            } else if ("售罄".equals(info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
            } else {
                holder.node_product_sign.setVisibility(View.GONE);
            }
            if (info.getField_video_url().equals("")) {
                holder.node_video_sign.setVisibility(View.GONE);
            } else
                holder.node_video_sign.setVisibility(View.VISIBLE);
            holder.node_title.setText(info.commerce_product_title);
            // The progress value needs field_proce as a whole-number string, as in the other trust
            // rows. Setting it after the badge has no effect on the result, because the two views
            // are independent.
            holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

            ArrayList<String> mText = new ArrayList<>();
            for (int i = 0; i < info.getField_product_desc().size(); i++) {
                mText.add(info.getField_product_desc().get(i));
            }
            // Entries 0 to 4 are read. Entry 1 needs three parts when the user id is negative,
            // entries 0, 2 and 3 need two parts, and entry 4 needs one.
            String[] str2 = mText.get(0).split("\\|\\|\\|");
            for (int i = 0; i < str2.length; i++) {
                holder.node_ad_trust_text.setText("" + str2[1]);
                holder.node_ad_trust_text2.setText("" + str2[0]);
            }

            // The user id decides between part 1 and part 2 of the second entry for text3; text4
            // always takes part 0.
            String[] str3 = mText.get(1).split("\\|\\|\\|");
            if (ShareHelper.getUserId(mContext) >= 0) {
                for (int i = 0; i < str3.length; i++) {
                    holder.node_ad_trust_text3.setText("" + str3[1]);
                    holder.node_ad_trust_text4.setText("" + str3[0]);
                }
            } else {
                for (int i = 0; i < str3.length; i++) {
                    holder.node_ad_trust_text3.setText("" + str3[2]);
                    holder.node_ad_trust_text4.setText("" + str3[0]);
                }
            }

            String[] str4 = mText.get(2).split("\\|\\|\\|");
            for (int i = 0; i < str4.length; i++) {
                holder.node_ad_trust_text5.setText("" + str4[1]);
                holder.node_ad_trust_text6.setText("" + str4[0]);
            }

            String[] str5 = mText.get(3).split("\\|\\|\\|");
            for (int i = 0; i < str5.length; i++) {
                holder.node_ad_trust_text7.setText("" + str5[1]);
                holder.node_ad_trust_text8.setText("" + str5[0]);
            }

            // Only part 0 of the fifth entry is shown, in text9.
            String[] str6 = mText.get(4).split("\\|\\|\\|");
            for (int i = 0; i < str6.length; i++) {
                holder.node_ad_trust_text9.setText("" + str6[0]);
            }
        } else if ("资管".equals(info.field_dproduct_category)) {
            // The "资管" category mirrors "信托" with the ad_home_ziguan badge; the same five-entry
            // and whole-number progress requirements apply.
            view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
            ViewHolder holder = new ViewHolder();
            holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
            holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
            holder.node_ad_img_ziguan = (TextView) view
                    .findViewById(R.id.ad_img_ziguan);
            holder.node_ad_trust_text = (TextView) view
                    .findViewById(R.id.ad_trust_text);
            holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
            holder.node_ad_trust_text3 = (TextView) view
                    .findViewById(R.id.ad_trust_text3);
            holder.node_ad_trust_text4 = (TextView) view
                    .findViewById(R.id.ad_trust_text4);
            holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
            holder.node_ad_trust_text6 = (TextView) view
                    .findViewById(R.id.ad_trust_text6);
            holder.node_ad_trust_text7 = (TextView) view
                    .findViewById(R.id.ad_trust_text7);
            holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
            holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
            holder.node_title = (TextView) view
                    .findViewById(R.id.ad_product_title);
            holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
            view.setTag(holder);
            // ad_home_ziguan artwork on the category badge.
            holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_ziguan);
            if ("预热".equals(info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
            } else if ("在售".equals(info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
            } else if ("售罄".equals(info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
            } else {
                holder.node_product_sign.setVisibility(View.GONE);
            }
            if (info.getField_video_url().equals("")) {
                holder.node_video_sign.setVisibility(View.GONE);
            } else
                holder.node_video_sign.setVisibility(View.VISIBLE);
            holder.node_title.setText(info.commerce_product_title);
            // Integer.parseInt rejects decimals, blanks and null, so field_proce must hold a whole
            // number for this row to bind at all.
            holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

            ArrayList<String> mText = new ArrayList<>();
            for (int i = 0; i < info.getField_product_desc().size(); i++) {
                mText.add(info.getField_product_desc().get(i));
            }
            // First entry: part 1 goes to text and part 0 to text2.
            String[] str2 = mText.get(0).split("\\|\\|\\|");
            for (int i = 0; i < str2.length; i++) {
                holder.node_ad_trust_text.setText("" + str2[1]);
                holder.node_ad_trust_text2.setText("" + str2[0]);
            }

            // Second entry follows the user id choice: part 1 for an id of 0 or more, part 2
            // otherwise.
            String[] str3 = mText.get(1).split("\\|\\|\\|");
            if (ShareHelper.getUserId(mContext) >= 0) {
                for (int i = 0; i < str3.length; i++) {
                    holder.node_ad_trust_text3.setText("" + str3[1]);
                    holder.node_ad_trust_text4.setText("" + str3[0]);
                }
            } else {
                for (int i = 0; i < str3.length; i++) {
                    holder.node_ad_trust_text3.setText("" + str3[2]);
                    holder.node_ad_trust_text4.setText("" + str3[0]);
                }
            }

            String[] str4 = mText.get(2).split("\\|\\|\\|");
            for (int i = 0; i < str4.length; i++) {
                holder.node_ad_trust_text5.setText("" + str4[1]);
                holder.node_ad_trust_text6.setText("" + str4[0]);
            }

            String[] str5 = mText.get(3).split("\\|\\|\\|");
            for (int i = 0; i < str5.length; i++) {
                holder.node_ad_trust_text7.setText("" + str5[1]);
                holder.node_ad_trust_text8.setText("" + str5[0]);
            }

            // Fifth entry: part 0 only, shown in text9.
            String[] str6 = mText.get(4).split("\\|\\|\\|");
            for (int i = 0; i < str6.length; i++) {
                holder.node_ad_trust_text9.setText("" + str6[0]);
            }
        } else if ("海外".equals(info.field_dproduct_category)) {
            // Under "海外", "保险" and any unmatched sub-category both get the insurance layout, while
            // "移民" gets the migration layout. The insurance layout shows description entries as
            // whole strings, without splitting.
            if ("保险".equals(info.getDproduct_category_children())) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_insurance_item, null);
                ViewHolder holder = new ViewHolder();

                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                // In this layout the icon is news_item_logo, while the private layout uses
                // private_node_logo; the holder keeps both as separate fields.
                holder.node_logo = (ImageView) view
                        .findViewById(R.id.news_item_logo);
                holder.node_ad_img_haiwai = (TextView) view
                        .findViewById(R.id.ad_img_haiwai);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.node_text1 = (TextView) view
                        .findViewById(R.id.ad_product_text1);
                holder.node_text2 = (TextView) view
                        .findViewById(R.id.ad_product_text2);
                holder.node_text3 = (TextView) view
                        .findViewById(R.id.ad_product_text3);
                view.setTag(holder);
                // ad_home_baoxian artwork on the insurance badge.
                holder.node_ad_img_haiwai.setBackgroundResource(R.drawable.ad_home_baoxian);
                // Icon fallback: ad_insurance is set directly for a null URL, and Glide uses it as
                // placeholder and error drawable otherwise.
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl)
                            .placeholder(R.drawable.ad_insurance)
                            .error(R.drawable.ad_insurance)
                            .into(holder.node_logo);
                } else {
                    holder.node_logo.setImageResource(R.drawable.ad_insurance);
                }

                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                holder.node_title.setText(info.commerce_product_title);
                // This branch checks the description list for null, so a missing list leaves the
                // three texts at their layout defaults instead of throwing.
                ArrayList<String> mText3 = new ArrayList<>();
                if (info.getField_product_desc() != null) {
                    for (int i = 0; i < info.getField_product_desc().size(); i++) {
                        mText3.add(info.getField_product_desc().get(i));
                    }
                    // The first three entries are shown whole. Fewer than three throws
                    // IndexOutOfBoundsException, and any further entries are not shown. The "" +
                    // prefix turns a null entry into the literal text "null".
                    holder.node_text1.setText("" + mText3.get(0));
                    holder.node_text2.setText("" + mText3.get(1));
                    holder.node_text3.setText("" + mText3.get(2));
                }
            } else if ("移民".equals(info.getDproduct_category_children())) {
                // The "移民" sub-category uses the migration layout: title, badge and seven texts
                // filled from four split entries. This branch makes no Glide call.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_migration_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_logo = (ImageView) view
                        .findViewById(R.id.news_item_logo);
                holder.node_ad_img_yimin = (TextView) view
                        .findViewById(R.id.ad_img_yimin);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.migration_text = (TextView) view
                        .findViewById(R.id.ad_migration_text);
                holder.migration_text1 = (TextView) view
                        .findViewById(R.id.ad_migration_text1);
                holder.migration_text2 = (TextView) view
                        .findViewById(R.id.ad_migration_text2);
                holder.migration_text3 = (TextView) view
                        .findViewById(R.id.ad_migration_text3);
                holder.migration_text4 = (TextView) view
                        .findViewById(R.id.ad_migration_text4);
                holder.migration_text5 = (TextView) view
                        .findViewById(R.id.ad_migration_text5);
                holder.migration_text6 = (TextView) view
                        .findViewById(R.id.ad_migration_text6);

                view.setTag(holder);
                // ad_home_yimin artwork on the badge.
                holder.node_ad_img_yimin.setBackgroundResource(R.drawable.ad_home_yimin);

                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);

                holder.node_title.setText(info.commerce_product_title);
                // Needs a non-null list with at least four entries. A null list throws at size()
                // here, unlike the insurance branches, which check for null.
                ArrayList<String> mText5 = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText5.add(info.getField_product_desc().get(i));
                }
                // First entry: part 1 goes into migration_text and part 0 into migration_text1, so
                // "L|||V" puts V first and L second.
                String[] str1 = mText5.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str1.length; i++) {

                    holder.migration_text.setText("" + str1[1]);
                    holder.migration_text1.setText("" + str1[0]);
                }
                // Second entry fills migration_text2 and migration_text3 in the same order.
                String[] str2 = mText5.get(1).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.migration_text2.setText("" + str2[1]);
                    holder.migration_text3.setText("" + str2[0]);
                }
                // Third entry depends on the user id: an id of 0 or more shows part 1 in
                // migration_text4 and a negative id shows part 2. Part 0 fills migration_text5
                // either way.
                String[] str3 = mText5.get(2).split("\\|\\|\\|");
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str3.length; i++) {
                        holder.migration_text4.setText("" + str3[1]);
                        holder.migration_text5.setText("" + str3[0]);
                    }
                } else {
                    for (int i = 0; i < str3.length; i++) {
                        holder.migration_text4.setText("" + str3[2]);
                        holder.migration_text5.setText("" + str3[0]);
                    }
                }
                // Fourth entry shows only its part 0, in migration_text6.
                String[] str4 = mText5.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.migration_text6.setText("" + str4[0]);
                }

            } else {
                // Any other "海外" sub-category, including null, is handled exactly like "保险": same
                // layout, badge, icon fallback and three whole-string texts.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_insurance_item, null);
                ViewHolder holder = new ViewHolder();

                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_logo = (ImageView) view
                        .findViewById(R.id.news_item_logo);
                holder.node_ad_img_haiwai = (TextView) view
                        .findViewById(R.id.ad_img_haiwai);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.node_text1 = (TextView) view
                        .findViewById(R.id.ad_product_text1);
                holder.node_text2 = (TextView) view
                        .findViewById(R.id.ad_product_text2);
                holder.node_text3 = (TextView) view
                        .findViewById(R.id.ad_product_text3);
                view.setTag(holder);

                holder.node_ad_img_haiwai.setBackgroundResource(R.drawable.ad_home_baoxian);
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl)
                            .placeholder(R.drawable.ad_insurance)
                            .error(R.drawable.ad_insurance)
                            .into(holder.node_logo);
                } else {
                    holder.node_logo.setImageResource(R.drawable.ad_insurance);
                }

                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                holder.node_title.setText(info.commerce_product_title);
                ArrayList<String> mText5 = new ArrayList<>();
                // Null-guarded like the "保险" branch; when the list is present, it must have at
                // least three entries.
                if (info.getField_product_desc() != null) {
                    for (int i = 0; i < info.getField_product_desc().size(); i++) {
                        mText5.add(info.getField_product_desc().get(i));
                    }
                    holder.node_text1.setText("" + mText5.get(0));
                    holder.node_text2.setText("" + mText5.get(1));
                    holder.node_text3.setText("" + mText5.get(2));
                }
            }

        } else if ("固收".equals(info.field_dproduct_category)) {
            // "固收" has its own sub-category branches: "阳光私募", "私募基金", "信托" and "资管", plus a
            // fallback. This first one binds like the "阳光私募" branch under "私募", including the
            // ad_pro_head icon fallback.
            if ("阳光私募".equals(info.getDproduct_category_children())) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_private_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.private_node_logo = (ImageView) view
                        .findViewById(R.id.private_node_logo);
                holder.node_ad_img_simu = (TextView) view
                        .findViewById(R.id.ad_img_simu);
                holder.product_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.private_item_manager_text = (TextView) view
                        .findViewById(R.id.ad_private_item_manager_text);
                holder.private_item_manager = (TextView) view
                        .findViewById(R.id.ad_private_item_manager);
                holder.private_item_type_text = (TextView) view.findViewById(R.id.ad_private_item_type_text);
                holder.private_item_type = (TextView) view
                        .findViewById(R.id.ad_private_item_type);
                holder.node_new_net_worth_text = (TextView) view.findViewById(R.id.ad_new_net_worth_text);
                holder.node_new_net_worth = (TextView) view.findViewById(R.id.ad_new_net_worth);
                holder.node_cumulative_yields_text = (TextView) view.findViewById(R.id.ad_cumulative_yields_text);
                holder.node_cumulative_yields = (TextView) view.findViewById(R.id.ad_cumulative_yields);
                holder.node_expected_annual_text = (TextView) view.findViewById(R.id.ad_expected_annual_text);
                holder.node_expected_annual = (TextView) view.findViewById(R.id.ad_expected_annual);

                view.setTag(holder);

                // A null URL sets ad_pro_head immediately; otherwise Glide shows ad_pro_head while
                // loading and on failure.
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl)
                            .placeholder(R.drawable.ad_pro_head)
                            .error(R.drawable.ad_pro_head)
                            .into(holder.private_node_logo);
                } else {
                    holder.private_node_logo.setImageResource(R.drawable.ad_pro_head);
                }
                holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);

                // Five entries are read; the first four need two parts, and the fifth needs three
                // parts when the user id is negative.
                holder.product_title.setText(info.commerce_product_title);
                ArrayList<String> mText = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }

                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.private_item_manager_text.setText(str2[0] + ":");
                    holder.private_item_manager.setText("" + str2[1]);
                }

                String[] str3 = mText.get(1).split("\\|\\|\\|");
                for (int i = 0; i < str3.length; i++) {
                    holder.private_item_type_text.setText(str3[0] + ":");
                    holder.private_item_type.setText("" + str3[1]);
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_new_net_worth_text.setText("" + str4[0]);
                    holder.node_new_net_worth.setText("" + str4[1]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_cumulative_yields_text.setText("" + str5[0]);
                    holder.node_cumulative_yields.setText("" + str5[1]);
                }

                String[] str6 = mText.get(4).split("\\|\\|\\|");

                // The user id selects part 1 or part 2 of the fifth entry for
                // node_expected_annual, while part 0 always goes to its text view.
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str6.length; i++) {
                        holder.node_expected_annual_text.setText("" + str6[0]);
                        holder.node_expected_annual.setText("" + str6[1]);
                    }
                } else {
                    for (int i = 0; i < str6.length; i++) {
                        holder.node_expected_annual_text.setText("" + str6[0]);
                        holder.node_expected_annual.setText("" + str6[2]);
                    }
                }
            } else if ("私募基金".equals(info.getDproduct_category_children())) {
                // This "私募基金" branch reads only four entries and has no user id check, so the
                // second entry always shows part 1. text9 is not looked up and keeps its layout
                // text, and a list with four entries is enough.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view
                        .findViewById(R.id.ad_img_ziguan);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.node_ad_trust_text = (TextView) view
                        .findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view
                        .findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view
                        .findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view
                        .findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view
                        .findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_jijin);
                holder.node_title.setText(info.commerce_product_title);
                // field_proce must parse as an integer, or NumberFormatException ends getView.
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

                ArrayList<String> mText = new ArrayList<>();

                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.node_ad_trust_text.setText("" + str2[1]);
                    holder.node_ad_trust_text2.setText("" + str2[0]);
                }

                // Second entry always shows part 1 here, whatever the user id.
                String[] str3 = mText.get(1).split("\\|\\|\\|");
                for (int i = 0; i < str3.length; i++) {
                    holder.node_ad_trust_text3.setText("" + str3[1]);
                    holder.node_ad_trust_text4.setText("" + str3[0]);
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_ad_trust_text5.setText("" + str4[1]);
                    holder.node_ad_trust_text6.setText("" + str4[0]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_ad_trust_text7.setText("" + str5[1]);
                    holder.node_ad_trust_text8.setText("" + str5[0]);
                }

                // The status-to-badge mapping matches the other branches and runs after the texts,
                // so a parse failure above leaves it unset.
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
            } else if ("信托".equals(info.getDproduct_category_children())) {
                // The "信托" sub-category under "固收" binds like the top-level "信托" category:
                // ad_home_xintuo artwork, five entries, and a second entry that depends on the
                // user id.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view
                        .findViewById(R.id.ad_img_ziguan);
                holder.node_ad_trust_text = (TextView) view
                        .findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view
                        .findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view
                        .findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view
                        .findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view
                        .findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_xintuo);
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                holder.node_title.setText(info.commerce_product_title);
                // Progress ring value from field_proce, coloured with the hongse resource.
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

                ArrayList<String> mText = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.node_ad_trust_text.setText("" + str2[1]);
                    holder.node_ad_trust_text2.setText("" + str2[0]);
                }

                String[] str3 = mText.get(1).split("\\|\\|\\|");
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[1]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                } else {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[2]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_ad_trust_text5.setText("" + str4[1]);
                    holder.node_ad_trust_text6.setText("" + str4[0]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_ad_trust_text7.setText("" + str5[1]);
                    holder.node_ad_trust_text8.setText("" + str5[0]);
                }

                String[] str6 = mText.get(4).split("\\|\\|\\|");
                for (int i = 0; i < str6.length; i++) {
                    holder.node_ad_trust_text9.setText("" + str6[0]);
                }
            } else if ("资管".equals(info.getDproduct_category_children())) {
                // The "资管" sub-category under "固收" binds like the top-level "资管" category, with
                // ad_home_ziguan artwork.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view
                        .findViewById(R.id.ad_img_ziguan);
                holder.node_ad_trust_text = (TextView) view
                        .findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view
                        .findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view
                        .findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view
                        .findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view
                        .findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_ziguan);
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                holder.node_title.setText(info.commerce_product_title);
                // Same whole-number requirement on field_proce as every other trust row.
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

                ArrayList<String> mText = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.node_ad_trust_text.setText("" + str2[1]);
                    holder.node_ad_trust_text2.setText("" + str2[0]);
                }

                String[] str3 = mText.get(1).split("\\|\\|\\|");
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[1]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                } else {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[2]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_ad_trust_text5.setText("" + str4[1]);
                    holder.node_ad_trust_text6.setText("" + str4[0]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_ad_trust_text7.setText("" + str5[1]);
                    holder.node_ad_trust_text8.setText("" + str5[0]);
                }

                String[] str6 = mText.get(4).split("\\|\\|\\|");
                for (int i = 0; i < str6.length; i++) {
                    holder.node_ad_trust_text9.setText("" + str6[0]);
                }
            } else {
                // Unmatched sub-category: only the trust layout is inflated. No holder is built
                // and nothing is bound, so the row shows the layout's own content and still gets
                // the click listener below.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
            }
        } else if ("浮动".equals(info.field_dproduct_category)) {
            // The "浮动" category repeats the "固收" sub-category structure branch for branch; this
            // one is the private layout with the ad_pro_head icon fallback and five entries.
            if ("阳光私募".equals(info.getDproduct_category_children())) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_private_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.private_node_logo = (ImageView) view
                        .findViewById(R.id.private_node_logo);
                holder.node_ad_img_simu = (TextView) view
                        .findViewById(R.id.ad_img_simu);
                holder.product_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.private_item_manager_text = (TextView) view
                        .findViewById(R.id.ad_private_item_manager_text);
                holder.private_item_manager = (TextView) view
                        .findViewById(R.id.ad_private_item_manager);
                holder.private_item_type_text = (TextView) view.findViewById(R.id.ad_private_item_type_text);
                holder.private_item_type = (TextView) view
                        .findViewById(R.id.ad_private_item_type);
                holder.node_new_net_worth_text = (TextView) view.findViewById(R.id.ad_new_net_worth_text);
                holder.node_new_net_worth = (TextView) view.findViewById(R.id.ad_new_net_worth);
                holder.node_cumulative_yields_text = (TextView) view.findViewById(R.id.ad_cumulative_yields_text);
                holder.node_cumulative_yields = (TextView) view.findViewById(R.id.ad_cumulative_yields);
                holder.node_expected_annual_text = (TextView) view.findViewById(R.id.ad_expected_annual_text);
                holder.node_expected_annual = (TextView) view.findViewById(R.id.ad_expected_annual);

                view.setTag(holder);

                // Same icon handling as the other private rows: ad_pro_head directly for null, and
                // through Glide otherwise.
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl)
                            .placeholder(R.drawable.ad_pro_head)
                            .error(R.drawable.ad_pro_head)
                            .into(holder.private_node_logo);
                } else {
                    holder.private_node_logo.setImageResource(R.drawable.ad_pro_head);
                }
                holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);

                holder.product_title.setText(info.commerce_product_title);
                ArrayList<String> mText = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }

                // The first two entries get a colon after part 0: "L|||V" shows "L:" and "V".
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.private_item_manager_text.setText(str2[0] + ":");
                    holder.private_item_manager.setText("" + str2[1]);
                }

                String[] str3 = mText.get(1).split("\\|\\|\\|");
                for (int i = 0; i < str3.length; i++) {
                    holder.private_item_type_text.setText(str3[0] + ":");
                    holder.private_item_type.setText("" + str3[1]);
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_new_net_worth_text.setText("" + str4[0]);
                    holder.node_new_net_worth.setText("" + str4[1]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_cumulative_yields_text.setText("" + str5[0]);
                    holder.node_cumulative_yields.setText("" + str5[1]);
                }

                String[] str6 = mText.get(4).split("\\|\\|\\|");

                // A negative user id shows part 2 of the fifth entry; otherwise part 1 is shown.
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str6.length; i++) {
                        holder.node_expected_annual_text.setText("" + str6[0]);
                        holder.node_expected_annual.setText("" + str6[1]);
                    }
                } else {
                    for (int i = 0; i < str6.length; i++) {
                        holder.node_expected_annual_text.setText("" + str6[0]);
                        holder.node_expected_annual.setText("" + str6[2]);
                    }
                }
            } else if ("私募基金".equals(info.getDproduct_category_children())) {
                // Four-entry trust binding with no user id check and without text9, the same as
                // the "私募基金" branch under "固收".
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view
                        .findViewById(R.id.ad_img_ziguan);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.node_ad_trust_text = (TextView) view
                        .findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view
                        .findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view
                        .findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view
                        .findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view
                        .findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                // ad_home_jijin artwork on the badge.
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_jijin);
                holder.node_title.setText(info.commerce_product_title);
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

                ArrayList<String> mText = new ArrayList<>();

                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.node_ad_trust_text.setText("" + str2[1]);
                    holder.node_ad_trust_text2.setText("" + str2[0]);
                }

                // Second entry always shows part 1 here.
                String[] str3 = mText.get(1).split("\\|\\|\\|");
                for (int i = 0; i < str3.length; i++) {
                    holder.node_ad_trust_text3.setText("" + str3[1]);
                    holder.node_ad_trust_text4.setText("" + str3[0]);
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_ad_trust_text5.setText("" + str4[1]);
                    holder.node_ad_trust_text6.setText("" + str4[0]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_ad_trust_text7.setText("" + str5[1]);
                    holder.node_ad_trust_text8.setText("" + str5[0]);
                }

                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
            } else if ("信托".equals(info.getDproduct_category_children())) {
                // Trust binding with the ad_home_xintuo badge and five entries; the second entry
                // depends on the user id.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view
                        .findViewById(R.id.ad_img_ziguan);
                holder.node_ad_trust_text = (TextView) view
                        .findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view
                        .findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view
                        .findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view
                        .findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view
                        .findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_xintuo);
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                // Title first, then the progress value; both come straight from public bean
                // fields.
                holder.node_title.setText(info.commerce_product_title);
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

                ArrayList<String> mText = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.node_ad_trust_text.setText("" + str2[1]);
                    holder.node_ad_trust_text2.setText("" + str2[0]);
                }

                String[] str3 = mText.get(1).split("\\|\\|\\|");
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[1]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                } else {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[2]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_ad_trust_text5.setText("" + str4[1]);
                    holder.node_ad_trust_text6.setText("" + str4[0]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_ad_trust_text7.setText("" + str5[1]);
                    holder.node_ad_trust_text8.setText("" + str5[0]);
                }

                String[] str6 = mText.get(4).split("\\|\\|\\|");
                for (int i = 0; i < str6.length; i++) {
                    holder.node_ad_trust_text9.setText("" + str6[0]);
                }
            } else if ("资管".equals(info.getDproduct_category_children())) {
                // Trust binding with the ad_home_ziguan badge; apart from the badge, it matches
                // the "信托" branch above.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view
                        .findViewById(R.id.ad_img_ziguan);
                holder.node_ad_trust_text = (TextView) view
                        .findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view
                        .findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view
                        .findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view
                        .findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view
                        .findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_ziguan);
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                holder.node_title.setText(info.commerce_product_title);
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

                ArrayList<String> mText = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.node_ad_trust_text.setText("" + str2[1]);
                    holder.node_ad_trust_text2.setText("" + str2[0]);
                }

                String[] str3 = mText.get(1).split("\\|\\|\\|");
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[1]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                } else {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[2]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_ad_trust_text5.setText("" + str4[1]);
                    holder.node_ad_trust_text6.setText("" + str4[0]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_ad_trust_text7.setText("" + str5[1]);
                    holder.node_ad_trust_text8.setText("" + str5[0]);
                }

                String[] str6 = mText.get(4).split("\\|\\|\\|");
                for (int i = 0; i < str6.length; i++) {
                    holder.node_ad_trust_text9.setText("" + str6[0]);
                }
            } else {
                // Unmatched sub-category under "浮动": the trust layout with nothing bound.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
            }
        } else if ("固收+浮动".equals(info.field_dproduct_category)) {
            // equals is exact, so "固收+浮动" never matches the earlier "固收" or "浮动" tests and only
            // reaches this branch. Its "阳光私募" sub-branch uses the same private layout binding as
            // in the other categories.
            if ("阳光私募".equals(info.getDproduct_category_children())) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_private_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.private_node_logo = (ImageView) view
                        .findViewById(R.id.private_node_logo);
                holder.node_ad_img_simu = (TextView) view
                        .findViewById(R.id.ad_img_simu);
                holder.product_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.private_item_manager_text = (TextView) view
                        .findViewById(R.id.ad_private_item_manager_text);
                holder.private_item_manager = (TextView) view
                        .findViewById(R.id.ad_private_item_manager);
                holder.private_item_type_text = (TextView) view.findViewById(R.id.ad_private_item_type_text);
                holder.private_item_type = (TextView) view
                        .findViewById(R.id.ad_private_item_type);
                holder.node_new_net_worth_text = (TextView) view.findViewById(R.id.ad_new_net_worth_text);
                holder.node_new_net_worth = (TextView) view.findViewById(R.id.ad_new_net_worth);
                holder.node_cumulative_yields_text = (TextView) view.findViewById(R.id.ad_cumulative_yields_text);
                holder.node_cumulative_yields = (TextView) view.findViewById(R.id.ad_cumulative_yields);
                holder.node_expected_annual_text = (TextView) view.findViewById(R.id.ad_expected_annual_text);
                holder.node_expected_annual = (TextView) view.findViewById(R.id.ad_expected_annual);

                view.setTag(holder);

                // Icon handling as in the other private rows, with ad_pro_head as the fallback.
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl)
                            .placeholder(R.drawable.ad_pro_head)
                            .error(R.drawable.ad_pro_head)
                            .into(holder.private_node_logo);
                } else {
                    holder.private_node_logo.setImageResource(R.drawable.ad_pro_head);
                }
                holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);

                holder.product_title.setText(info.commerce_product_title);
                ArrayList<String> mText = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }

                // First entry: "L|||V" shows "L:" in the manager label view and "V" beside it.
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.private_item_manager_text.setText(str2[0] + ":");
                    holder.private_item_manager.setText("" + str2[1]);
                }

                String[] str3 = mText.get(1).split("\\|\\|\\|");
                for (int i = 0; i < str3.length; i++) {
                    holder.private_item_type_text.setText(str3[0] + ":");
                    holder.private_item_type.setText("" + str3[1]);
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_new_net_worth_text.setText("" + str4[0]);
                    holder.node_new_net_worth.setText("" + str4[1]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_cumulative_yields_text.setText("" + str5[0]);
                    holder.node_cumulative_yields.setText("" + str5[1]);
                }

                String[] str6 = mText.get(4).split("\\|\\|\\|");

                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str6.length; i++) {
                        holder.node_expected_annual_text.setText("" + str6[0]);
                        holder.node_expected_annual.setText("" + str6[1]);
                    }
                } else {
                    for (int i = 0; i < str6.length; i++) {
                        holder.node_expected_annual_text.setText("" + str6[0]);
                        holder.node_expected_annual.setText("" + str6[2]);
                    }
                }
            } else if ("私募基金".equals(info.getDproduct_category_children())) {
                // Unlike the "私募基金" branches under "固收" and "浮动", this one makes the second entry
                // depend on the user id, so it needs three parts for a negative id. It still reads
                // only four entries and leaves text9 unbound.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view
                        .findViewById(R.id.ad_img_ziguan);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.node_ad_trust_text = (TextView) view
                        .findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view
                        .findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view
                        .findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view
                        .findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view
                        .findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                // ad_home_jijin artwork on the badge.
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_jijin);
                holder.node_title.setText(info.commerce_product_title);
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

                ArrayList<String> mText = new ArrayList<>();

                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.node_ad_trust_text.setText("" + str2[1]);
                    holder.node_ad_trust_text2.setText("" + str2[0]);
                }

                String[] str3 = mText.get(1).split("\\|\\|\\|");
                // A negative user id shows part 2 of the second entry, and an id of 0 or more
                // shows part 1.
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[1]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                } else {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[2]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_ad_trust_text5.setText("" + str4[1]);
                    holder.node_ad_trust_text6.setText("" + str4[0]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_ad_trust_text7.setText("" + str5[1]);
                    holder.node_ad_trust_text8.setText("" + str5[0]);
                }

                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
            } else if ("信托".equals(info.getDproduct_category_children())) {
                // Trust binding with the ad_home_xintuo badge and five entries, as under "固收" and
                // "浮动".
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view
                        .findViewById(R.id.ad_img_ziguan);
                holder.node_ad_trust_text = (TextView) view
                        .findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view
                        .findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view
                        .findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view
                        .findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view
                        .findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                // ad_home_xintuo artwork on the badge.
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_xintuo);
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                holder.node_title.setText(info.commerce_product_title);
                // field_proce must be a whole-number string for the ring.
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

                ArrayList<String> mText = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.node_ad_trust_text.setText("" + str2[1]);
                    holder.node_ad_trust_text2.setText("" + str2[0]);
                }

                String[] str3 = mText.get(1).split("\\|\\|\\|");
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[1]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                } else {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[2]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_ad_trust_text5.setText("" + str4[1]);
                    holder.node_ad_trust_text6.setText("" + str4[0]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_ad_trust_text7.setText("" + str5[1]);
                    holder.node_ad_trust_text8.setText("" + str5[0]);
                }

                String[] str6 = mText.get(4).split("\\|\\|\\|");
                for (int i = 0; i < str6.length; i++) {
                    holder.node_ad_trust_text9.setText("" + str6[0]);
                }
            } else if ("资管".equals(info.getDproduct_category_children())) {
                // The ad_home_ziguan variant, with the same five-entry binding.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view
                        .findViewById(R.id.ad_img_ziguan);
                holder.node_ad_trust_text = (TextView) view
                        .findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view
                        .findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view
                        .findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view
                        .findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view
                        .findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
                holder.node_title = (TextView) view
                        .findViewById(R.id.ad_product_title);
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                // ad_home_ziguan artwork on the badge.
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_ziguan);
                if ("预热".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                holder.node_title.setText(info.commerce_product_title);
                // Progress value parsed from field_proce, coloured with hongse.
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));

                ArrayList<String> mText = new ArrayList<>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                String[] str2 = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < str2.length; i++) {
                    holder.node_ad_trust_text.setText("" + str2[1]);
                    holder.node_ad_trust_text2.setText("" + str2[0]);
                }

                String[] str3 = mText.get(1).split("\\|\\|\\|");
                if (ShareHelper.getUserId(mContext) >= 0) {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[1]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                } else {
                    for (int i = 0; i < str3.length; i++) {
                        holder.node_ad_trust_text3.setText("" + str3[2]);
                        holder.node_ad_trust_text4.setText("" + str3[0]);
                    }
                }

                String[] str4 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < str4.length; i++) {
                    holder.node_ad_trust_text5.setText("" + str4[1]);
                    holder.node_ad_trust_text6.setText("" + str4[0]);
                }

                String[] str5 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < str5.length; i++) {
                    holder.node_ad_trust_text7.setText("" + str5[1]);
                    holder.node_ad_trust_text8.setText("" + str5[0]);
                }

                String[] str6 = mText.get(4).split("\\|\\|\\|");
                for (int i = 0; i < str6.length; i++) {
                    holder.node_ad_trust_text9.setText("" + str6[0]);
                }
            } else {
                // Unmatched sub-category: the trust layout with nothing bound.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
            }
        } else {
            // Every other category, including null or an unrecognised string, ends here and gets
            // the trust layout with nothing bound.
            view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
        }


        // Every row gets its own listener, including the rows with nothing bound; position is
        // captured as a final parameter, so the listener refers to the index the row was built
        // for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the bean up again through mInfos rather than the info field, which by
                // click time points at whichever row was bound last. A status of "售罄" stops here
                // with a toast and no navigation.
                if ("售罄".equals(mInfos.get(position).getField_display_status())) {
                    // The toast text tells the user the product is sold out.
                    Utils.showToast(mContext, "该产品已售罄");
                } else {
                    // If the list has changed since binding, this reads whatever bean now sits at
                    // the captured index, and an index past the end throws
                    // IndexOutOfBoundsException.
                    Bean bean = mInfos.get(position);
                    // Explicit intent to ADdetail, built from mActivity, while the start call
                    // below goes through mContext.
                    Intent intent = new Intent(mActivity, ADdetail.class);
                    Bundle bundle = new Bundle();
                    // putSerializable requires Bean to be Serializable. The bundle keeps the bean
                    // object itself until the intent is marshalled during startActivity.
                    bundle.putSerializable("bean", bean);
                    // The entry type travels inside the bean, where ADdetail reads it.
                    bean.setIntenttype("2");
                    // putExtras copies the bundle's entries into the intent, still holding the
                    // same bean reference, so the intent type set just above travels with it. The
                    // change also stays on the bean in mInfos, because that is the same object.
                    intent.putExtras(bundle);
                    // Starts ADdetail with the bean stored under the key "bean".
                    mContext.startActivity(intent);
                }

            }
        });
        // Returns the row inflated and bound during this call.
        return view;
    }

    /**
     * Static nested holder that has fields for the views of all four row layouts; each branch
     * fills only the fields its layout has, and the rest stay null. Being static, it keeps no
     * reference to the adapter. The adapter can still reach its private fields, because Java lets
     * an enclosing class access a nested class's private members.
     */
    static class ViewHolder {
        /**
         * Status badge present in every layout; its background shows the status artwork, or it is
         * GONE.
         */
        private TextView node_product_sign;
        /**
         * Video mark, visible only when the bean's video URL is a non-empty string.
         */
        private ImageView node_video_sign;
        /**
         * Icon view of the insurance and migration layouts, looked up as news_item_logo; Glide
         * loads into it in the insurance branches.
         */
        private ImageView node_logo;
        /**
         * Views of the private layout's last three pairs and of the insurance layout's three
         * whole-string texts, plus node_title, which the trust, insurance and migration layouts
         * look up from ad_product_title.
         */
        public TextView node_cumulative_yields_text,
                node_cumulative_yields,
                node_expected_annual_text,
                node_expected_annual, node_new_net_worth,
                node_new_net_worth_text,
                node_text3, node_text2, node_text1,
                node_title;
        /**
         * Badge views of the insurance and migration layouts, carrying the ad_home_baoxian and
         * ad_home_yimin artwork.
         */
        public TextView node_ad_img_haiwai,
                node_ad_img_yimin;
        /**
         * Nine text slots of the trust layout. Slots 1, 3, 5 and 7 take part 1 of entries one to
         * four, or part 2 of the second entry on the negative user id path. Slots 2, 4, 6 and 8
         * take part 0, and slot 9 takes part 0 of the fifth entry.
         */
        private TextView node_ad_trust_text, node_ad_trust_text2, node_ad_trust_text3, node_ad_trust_text4, node_ad_trust_text5, node_ad_trust_text6, node_ad_trust_text7, node_ad_trust_text8, node_ad_trust_text9;
        /**
         * Badge of the trust layout, carrying the ad_home_jijin, ad_home_xintuo or ad_home_ziguan
         * artwork depending on the branch.
         */
        public TextView node_ad_img_ziguan;
        /**
         * Badge of the private layout; always the ad_home_simu artwork.
         */
        public TextView node_ad_img_simu;
        /**
         * Icon of the private layout, filled by Glide or set directly to ad_pro_head or
         * ad_insurance.
         */
        private ImageView private_node_logo;
        /**
         * Views for the private layout's first two entries; the part-0 views get a trailing colon.
         */
        public TextView private_item_manager_text,
                private_item_manager,
                private_item_type_text,
                private_item_type;
        /**
         * Title view of the private layout; it is looked up from the same ad_product_title id as
         * node_title in the other layouts.
         */
        public TextView product_title;
        /**
         * Progress ring of the trust layout; its value comes from field_proce and its colour from
         * hongse.
         */
        private RoundProgressView product_gress;
        /**
         * Seven texts of the migration layout, filled from four split entries, with the third
         * entry's value chosen by the user id.
         */
        private TextView migration_text, migration_text1, migration_text2, migration_text3, migration_text4, migration_text5,
                migration_text6;
    }
}
