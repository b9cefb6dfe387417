/*
 * Builds the rows of a product list for an Android AdapterView from a list of Bean records. It
 * chooses one of four row layouts by the bean's category string and, for some categories, by its
 * child category. The AdapterView asks getCount for the row count and then calls getView for each
 * visible position. getView reads the bean at that position into the shared info field, inflates a
 * fresh layout, fills a new ViewHolder with its widgets, and binds the title, sale-status badge,
 * video marker, an optional Glide-loaded logo and the descriptive entries. Most layouts read those
 * entries as "label|||value" strings, so their count and format decide whether a row can be drawn.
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
 * Adapter over a caller-owned list of beans. Positions run from zero to mbeans.size() minus one
 * and map straight onto list indices, so getItem, getItemId and getView all rely on the same
 * indexing.
 */
public class ADPdtPrivateAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so beans the caller adds to or removes from this list change
     * what getCount and getView see. The AdapterView learns of such changes only through the usual
     * BaseAdapter notification.
     */
    public List<Bean> mbeans;
    /**
     * Used to inflate layouts, to start Glide loads and to look up the progress colour, so it must
     * stay valid for as long as rows are drawn.
     */
    public Context mContext;
    private Activity mActivity;
    /**
     * Scratch slot for the bean being bound. getView overwrites it at the start of every call, so
     * its value means something only while that call runs; afterwards it holds the last position
     * drawn.
     */
    private Bean info;
    public ViewHolder holder;
    /**
     * Set just before a Glide load to the icon URL being loaded. After getView returns, it holds
     * the URL of the last logo requested, not that of any particular row.
     */
    private String mImageUrl;
    public TextView danwei;

    /**
     * Keeps all three arguments as given. The list must not be null, because getCount and getView
     * call it without a check.
     */
    public ADPdtPrivateAdapter(Activity activity, Context context, List<Bean> beans) {
        this.mActivity = activity;
        this.mContext = context;
        this.mbeans = beans;
    }

    /**
     * Row count for the AdapterView. An empty list yields zero rows, so getView is not asked for
     * any position.
     */
    @Override
    public int getCount() {
        return mbeans.size();
    }

    /**
     * Returns the bean itself, typed as Object, which callers cast back to Bean. Throws
     * IndexOutOfBoundsException for a position outside the list.
     */
    @Override
    public Object getItem(int i) {
        return mbeans.get(i);
    }

    /**
     * Uses the position as the id, so ids hold only while the list order stays the same. Inserting
     * a bean at index 0 shifts the id of every later row by one.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Picks a layout from two strings on the bean: field_dproduct_category first, then
     * getDproduct_category_children for "私募" and "海外". On every path the view passed in for reuse
     * is replaced by a freshly inflated one, and the ViewHolder stored as its tag is built anew,
     * so no widget state from an earlier row carries over. Any index or parse failure in the bean
     * data propagates out of this method as an unchecked exception.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Reads the bean first so every later branch works on the same record through the shared
        // field. The index comes straight from the AdapterView and must be below getCount().
        info = mbeans.get(i);
        // Putting the literal on the left of equals makes a null category fall through to the
        // final else instead of throwing. The same null-tolerant form is used for the child
        // category and for the display status below.
        if ("私募".equals(info.field_dproduct_category)) {
            // Within "私募", "阳光私募" and any child other than "私募基金" both use ad_private_item; they
            // differ only in the fallback logo drawable.
            if ("阳光私募".equals(info.getDproduct_category_children())) {
                // Inflating with a null parent means layout_* attributes on the layout's root
                // element are not applied from a parent during inflation.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_private_item, null);
                // Local holder, separate from the holder field. It keeps references to the widgets
                // just found so the code below can set them.
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.private_node_logo = (ImageView) view.findViewById(R.id.private_node_logo);
                holder.node_ad_img_simu = (TextView) view.findViewById(R.id.ad_img_simu);
                holder.product_title = (TextView) view.findViewById(R.id.ad_product_title);
                holder.private_item_manager_text = (TextView) view.findViewById(R.id.ad_private_item_manager_text);
                holder.private_item_manager = (TextView) view.findViewById(R.id.ad_private_item_manager);
                holder.private_item_type_text = (TextView) view.findViewById(R.id.ad_private_item_type_text);
                holder.private_item_type = (TextView) view.findViewById(R.id.ad_private_item_type);
                holder.node_new_net_worth_text = (TextView) view.findViewById(R.id.ad_new_net_worth_text);
                holder.node_new_net_worth = (TextView) view.findViewById(R.id.ad_new_net_worth);
                holder.node_cumulative_yields_text = (TextView) view.findViewById(R.id.ad_cumulative_yields_text);
                holder.node_cumulative_yields = (TextView) view.findViewById(R.id.ad_cumulative_yields);
                holder.node_expected_annual_text = (TextView) view.findViewById(R.id.ad_expected_annual_text);
                holder.node_expected_annual = (TextView) view.findViewById(R.id.ad_expected_annual);
                // Attaches the holder to the row as its tag. getView itself never reads tags back,
                // because it inflates a new row on every call.
                view.setTag(holder);
                holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);

                // Only a null URL skips Glide. Any non-null string, including an empty one, is
                // handed to Glide, which shows ad_pro_head while loading and again if the load
                // fails.
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl).placeholder(R.drawable.ad_pro_head).error(R.drawable.ad_pro_head).into(holder.private_node_logo);
                } else {
                    holder.private_node_logo.setImageResource(R.drawable.ad_pro_head);
                }
                // Maps the display status to a badge: "预热" to ad_home_img, "在售" to ad_home_img2
                // and "售罄" to ad_home_img3. Any other value, null included, sets the badge to GONE
                // so it takes no space. This block repeats unchanged in each branch that binds
                // data.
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
                // Calls equals on the returned URL, so the bean must supply a non-null video URL.
                // An empty string hides the video marker and any other value shows it.
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
                holder.product_title.setText(info.commerce_product_title);
                // Copies the description list entry by entry into a local list. The copy must hold
                // at least five entries, since indices 0 to 4 are read below; a shorter list
                // throws IndexOutOfBoundsException.
                ArrayList<String> mText = new ArrayList<>();
                int size = info.getField_product_desc().size();
                for (int m = 0; m < size; m++) {
                    mText.add(info.getField_product_desc().get(m));
                }
                // Splits on the literal three-character separator "|||", with each pipe escaped
                // because | means alternation in a regex. For "Manager|||X" the parts are
                // "Manager" and "X", so the row shows "Manager:" and "X". An entry without the
                // separator gives one part, and reading image[1] throws
                // ArrayIndexOutOfBoundsException. "A|||" also gives one part, because split drops
                // trailing empty strings.
                String[] image = mText.get(0).split("\\|\\|\\|");
                // The body sets the same two widgets on each pass, so any number of passes leaves
                // the same text. If split returns no parts, as for an entry of only "|||", the
                // body does not run and the widgets keep their layout text.
                for (int x = 0; x < image.length; x++) {
                    holder.private_item_manager_text.setText(image[0] + ":");
                    holder.private_item_manager.setText(image[1] + "");
                }
                // The second entry fills the type pair in the same label-then-value order, and its
                // label also gets a colon appended.
                String[] image1 = mText.get(1).split("\\|\\|\\|");
                for (int x = 0; x < image1.length; x++) {
                    holder.private_item_type_text.setText(image1[0] + ":");
                    holder.private_item_type.setText(image1[1] + "");
                }
                // The third to fifth entries fill the net worth, cumulative yield and expected
                // annual pairs without a colon, so any separator must already be in the label
                // text.
                String[] image2 = mText.get(2).split("\\|\\|\\|");
                for (int x = 0; x < image2.length; x++) {
                    holder.node_new_net_worth_text.setText(image2[0] + "");
                    holder.node_new_net_worth.setText(image2[1] + "");
                }
                String[] image3 = mText.get(3).split("\\|\\|\\|");
                for (int x = 0; x < image3.length; x++) {
                    holder.node_cumulative_yields_text.setText(image3[0] + "");
                    holder.node_cumulative_yields.setText(image3[1] + "");
                }
                String[] image4 = mText.get(4).split("\\|\\|\\|");
                for (int x = 0; x < image4.length; x++) {
                    holder.node_expected_annual_text.setText(image4[0] + "");
                    holder.node_expected_annual.setText(image4[1] + "");
                }
            } else if ("私募基金".equals(info.getDproduct_category_children())) {
                // "私募基金" reuses the trust layout with the ad_home_simu category badge. It has no
                // logo and reads four description entries, so text9 of that layout is neither
                // looked up nor set.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) view.findViewById(R.id.ad_img_ziguan);
                holder.node_title = (TextView) view.findViewById(R.id.ad_product_title);
                holder.node_ad_trust_text = (TextView) view.findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) view.findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) view.findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) view.findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) view.findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
                holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
                view.setTag(holder);
                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_simu);
                holder.node_title.setText(info.commerce_product_title);
                // Parses field_proce as a base-ten int: "45" gives 45, while "45.5", "" or null
                // throw NumberFormatException. The value and the hongse colour are passed to
                // RoundProgressView.setValue.
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));
                ArrayList<String> mText = new ArrayList<>();
                for (int m = 0; m < info.getField_product_desc().size(); m++) {
                    mText.add(info.getField_product_desc().get(m));
                }
                // Trust rows put the value before the label. For "Term|||24 months",
                // node_ad_trust_text gets "24 months" and node_ad_trust_text2 gets "Term". Pairs
                // two to four follow the same value-then-label order into text3/text4, text5/text6
                // and text7/text8.
                String[] image = mText.get(0).split("\\|\\|\\|");
                for (int x = 0; x < image.length; x++) {
                    holder.node_ad_trust_text.setText(image[1] + "");
                    holder.node_ad_trust_text2.setText(image[0] + "");
                }
                String[] image1 = mText.get(1).split("\\|\\|\\|");
                for (int x = 0; x < image1.length; x++) {
                    holder.node_ad_trust_text3.setText(image1[1] + "");
                    holder.node_ad_trust_text4.setText(image1[0] + "");
                }
                String[] image2 = mText.get(2).split("\\|\\|\\|");
                for (int x = 0; x < image2.length; x++) {
                    holder.node_ad_trust_text5.setText(image2[1] + "");
                    holder.node_ad_trust_text6.setText(image2[0] + "");
                }
                String[] image3 = mText.get(3).split("\\|\\|\\|");
                for (int x = 0; x < image3.length; x++) {
                    holder.node_ad_trust_text7.setText(image3[1] + "");
                    holder.node_ad_trust_text8.setText(image3[0] + "");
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
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other "私募" child, null included, gets the same private layout and bindings
                // as "阳光私募".
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_private_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.private_node_logo = (ImageView) view.findViewById(R.id.private_node_logo);
                holder.node_ad_img_simu = (TextView) view.findViewById(R.id.ad_img_simu);
                holder.product_title = (TextView) view.findViewById(R.id.ad_product_title);
                holder.private_item_manager_text = (TextView) view.findViewById(R.id.ad_private_item_manager_text);
                holder.private_item_manager = (TextView) view.findViewById(R.id.ad_private_item_manager);
                holder.private_item_type_text = (TextView) view.findViewById(R.id.ad_private_item_type_text);
                holder.private_item_type = (TextView) view.findViewById(R.id.ad_private_item_type);
                holder.node_new_net_worth_text = (TextView) view.findViewById(R.id.ad_new_net_worth_text);
                holder.node_new_net_worth = (TextView) view.findViewById(R.id.ad_new_net_worth);
                holder.node_cumulative_yields_text = (TextView) view.findViewById(R.id.ad_cumulative_yields_text);
                holder.node_cumulative_yields = (TextView) view.findViewById(R.id.ad_cumulative_yields);
                holder.node_expected_annual_text = (TextView) view.findViewById(R.id.ad_expected_annual_text);
                holder.node_expected_annual = (TextView) view.findViewById(R.id.ad_expected_annual);
                view.setTag(holder);
                holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);

                // This is the only difference from the "阳光私募" branch: the placeholder, error and
                // no-URL image is ad_insurance instead of ad_pro_head.
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl).placeholder(R.drawable.ad_insurance).error(R.drawable.ad_insurance).into(holder.private_node_logo);
                } else {
                    holder.private_node_logo.setImageResource(R.drawable.ad_insurance);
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
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
                holder.product_title.setText(info.commerce_product_title);
                ArrayList<String> mText = new ArrayList<>();
                int size = info.getField_product_desc().size();
                for (int m = 0; m < size; m++) {
                    mText.add(info.getField_product_desc().get(m));
                }
                String[] image = mText.get(0).split("\\|\\|\\|");
                for (int x = 0; x < image.length; x++) {
                    holder.private_item_manager_text.setText(image[0] + ":");
                    holder.private_item_manager.setText(image[1] + "");
                }
                String[] image1 = mText.get(1).split("\\|\\|\\|");
                for (int x = 0; x < image1.length; x++) {
                    holder.private_item_type_text.setText(image1[0] + ":");
                    holder.private_item_type.setText(image1[1] + "");
                }
                String[] image2 = mText.get(2).split("\\|\\|\\|");
                for (int x = 0; x < image2.length; x++) {
                    holder.node_new_net_worth_text.setText(image2[0] + "");
                    holder.node_new_net_worth.setText(image2[1] + "");
                }
                String[] image3 = mText.get(3).split("\\|\\|\\|");
                for (int x = 0; x < image3.length; x++) {
                    holder.node_cumulative_yields_text.setText(image3[0] + "");
                    holder.node_cumulative_yields.setText(image3[1] + "");
                }
                String[] image4 = mText.get(4).split("\\|\\|\\|");
                for (int x = 0; x < image4.length; x++) {
                    holder.node_expected_annual_text.setText(image4[0] + "");
                    holder.node_expected_annual.setText(image4[1] + "");
                }
            }
        } else if ("信托".equals(info.field_dproduct_category)) {
            // "信托" and "资管" rows share ad_trust_item and identical bindings, except for the
            // category badge: ad_home_xintuo here and ad_home_ziguan for "资管". Both read five
            // description entries.
            view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
            ViewHolder holder = new ViewHolder();
            holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
            holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
            holder.node_ad_img_ziguan = (TextView) view.findViewById(R.id.ad_img_ziguan);
            holder.node_ad_trust_text = (TextView) view.findViewById(R.id.ad_trust_text);
            holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
            holder.node_ad_trust_text3 = (TextView) view.findViewById(R.id.ad_trust_text3);
            holder.node_ad_trust_text4 = (TextView) view.findViewById(R.id.ad_trust_text4);
            holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
            holder.node_ad_trust_text6 = (TextView) view.findViewById(R.id.ad_trust_text6);
            holder.node_ad_trust_text7 = (TextView) view.findViewById(R.id.ad_trust_text7);
            holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
            // text9 is looked up only in the "信托" and "资管" bindings, where it takes the fifth
            // entry.
            holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
            holder.node_title = (TextView) view.findViewById(R.id.ad_product_title);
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
            } else {
                holder.node_video_sign.setVisibility(View.VISIBLE);
            }
            holder.node_title.setText(info.commerce_product_title);
            // Same parsing rule as in the "私募基金" branch: field_proce must be a plain integer
            // string.
            holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));
            ArrayList<String> mText = new ArrayList<>();
            for (int m = 0; m < info.getField_product_desc().size(); m++) {
                mText.add(info.getField_product_desc().get(m));
            }
            String[] image = mText.get(0).split("\\|\\|\\|");
            for (int x = 0; x < image.length; x++) {
                holder.node_ad_trust_text.setText(image[1] + "");
                holder.node_ad_trust_text2.setText(image[0] + "");
            }
            String[] image1 = mText.get(1).split("\\|\\|\\|");
            for (int x = 0; x < image1.length; x++) {
                holder.node_ad_trust_text3.setText(image1[1] + "");
                holder.node_ad_trust_text4.setText(image1[0] + "");
            }
            String[] image2 = mText.get(2).split("\\|\\|\\|");
            for (int x = 0; x < image2.length; x++) {
                holder.node_ad_trust_text5.setText(image2[1] + "");
                holder.node_ad_trust_text6.setText(image2[0] + "");
            }
            String[] image3 = mText.get(3).split("\\|\\|\\|");
            for (int x = 0; x < image3.length; x++) {
                holder.node_ad_trust_text7.setText(image3[1] + "");
                holder.node_ad_trust_text8.setText(image3[0] + "");
            }
            // Only the first part of the fifth entry is shown, so this entry may lack the
            // separator. "Note" splits to ["Note"] and text9 shows "Note", while an entry of just
            // "|||" splits to no parts and leaves text9 with its layout text.
            String[] image4 = mText.get(4).split("\\|\\|\\|");
            for (int x = 0; x < image4.length; x++) {
                holder.node_ad_trust_text9.setText(image4[0] + "");
            }
        } else if ("资管".equals(info.field_dproduct_category)) {
            // Same row as "信托" above. Keep the two in step when changing either, since they bind
            // the same widget ids.
            view = LayoutInflater.from(mContext).inflate(R.layout.ad_trust_item, null);
            ViewHolder holder = new ViewHolder();
            holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
            holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
            holder.node_ad_img_ziguan = (TextView) view.findViewById(R.id.ad_img_ziguan);
            holder.node_ad_trust_text = (TextView) view.findViewById(R.id.ad_trust_text);
            holder.node_ad_trust_text2 = (TextView) view.findViewById(R.id.ad_trust_text2);
            holder.node_ad_trust_text3 = (TextView) view.findViewById(R.id.ad_trust_text3);
            holder.node_ad_trust_text4 = (TextView) view.findViewById(R.id.ad_trust_text4);
            holder.node_ad_trust_text5 = (TextView) view.findViewById(R.id.ad_trust_text5);
            holder.node_ad_trust_text6 = (TextView) view.findViewById(R.id.ad_trust_text6);
            holder.node_ad_trust_text7 = (TextView) view.findViewById(R.id.ad_trust_text7);
            holder.node_ad_trust_text8 = (TextView) view.findViewById(R.id.ad_trust_text8);
            holder.node_ad_trust_text9 = (TextView) view.findViewById(R.id.ad_trust_text9);
            holder.node_title = (TextView) view.findViewById(R.id.ad_product_title);
            holder.product_gress = (RoundProgressView) view.findViewById(R.id.ad_category_progress);
            view.setTag(holder);
            // The category badge is the one visible difference from "信托".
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
            } else {
                holder.node_video_sign.setVisibility(View.VISIBLE);
            }
            holder.node_title.setText(info.commerce_product_title);
            holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));
            ArrayList<String> mText = new ArrayList<>();
            for (int m = 0; m < info.getField_product_desc().size(); m++) {
                mText.add(info.getField_product_desc().get(m));
            }
            String[] image = mText.get(0).split("\\|\\|\\|");
            for (int x = 0; x < image.length; x++) {
                holder.node_ad_trust_text.setText(image[1] + "");
                holder.node_ad_trust_text2.setText(image[0] + "");
            }
            String[] image1 = mText.get(1).split("\\|\\|\\|");
            for (int x = 0; x < image1.length; x++) {
                holder.node_ad_trust_text3.setText(image1[1] + "");
                holder.node_ad_trust_text4.setText(image1[0] + "");
            }
            String[] image2 = mText.get(2).split("\\|\\|\\|");
            for (int x = 0; x < image2.length; x++) {
                holder.node_ad_trust_text5.setText(image2[1] + "");
                holder.node_ad_trust_text6.setText(image2[0] + "");
            }
            String[] image3 = mText.get(3).split("\\|\\|\\|");
            for (int x = 0; x < image3.length; x++) {
                holder.node_ad_trust_text7.setText(image3[1] + "");
                holder.node_ad_trust_text8.setText(image3[0] + "");
            }
            String[] image4 = mText.get(4).split("\\|\\|\\|");
            for (int x = 0; x < image4.length; x++) {
                holder.node_ad_trust_text9.setText(image4[0] + "");
            }
        } else if ("海外".equals(info.field_dproduct_category)) {
            // Under "海外", "保险" and any child other than "移民", null included, both use
            // ad_insurance_item with identical bindings. "移民" uses ad_migration_item.
            if ("保险".equals(info.getDproduct_category_children())) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_insurance_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                // In this layout the logo view has the id news_item_logo, not private_node_logo as
                // in ad_private_item.
                holder.node_logo = (ImageView) view.findViewById(R.id.news_item_logo);
                holder.node_ad_img_haiwai = (TextView) view.findViewById(R.id.ad_img_haiwai);
                holder.node_title = (TextView) view.findViewById(R.id.ad_product_title);
                holder.node_text1 = (TextView) view.findViewById(R.id.ad_product_text1);
                holder.node_text2 = (TextView) view.findViewById(R.id.ad_product_text2);
                holder.node_text3 = (TextView) view.findViewById(R.id.ad_product_text3);
                view.setTag(holder);
                holder.node_ad_img_haiwai.setBackgroundResource(R.drawable.ad_home_baoxian);


                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl).placeholder(R.drawable.ad_insurance).error(R.drawable.ad_insurance).into(holder.node_logo);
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
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
                holder.node_title.setText(info.commerce_product_title);
                ArrayList<String> mText = new ArrayList<>();
                // Unlike the other branches, this one tolerates a null description list, in which
                // case the three text views keep their layout text. A non-null list needs at least
                // three entries.
                if (info.getField_product_desc() != null) {
                    for (int m = 0; m < info.getField_product_desc().size(); m++) {
                        mText.add(info.getField_product_desc().get(m));
                    }
                    // Entries are shown whole, not split on "|||". Concatenating with "" turns a
                    // null entry into the text "null" rather than throwing.
                    holder.node_text1.setText("" + mText.get(0));
                    holder.node_text2.setText("" + mText.get(1));
                    holder.node_text3.setText("" + mText.get(2));
                }
            } else if ("移民".equals(info.getDproduct_category_children())) {
                // Migration rows read four description entries. The first three are split into
                // value-then-label pairs, and the fourth supplies only its label part.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_migration_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_logo = (ImageView) view.findViewById(R.id.news_item_logo);
                holder.node_ad_img_yimin = (TextView) view.findViewById(R.id.ad_img_yimin);
                holder.node_title = (TextView) view.findViewById(R.id.ad_product_title);
                holder.migration_text = (TextView) view.findViewById(R.id.ad_migration_text);
                holder.migration_text1 = (TextView) view.findViewById(R.id.ad_migration_text1);
                holder.migration_text2 = (TextView) view.findViewById(R.id.ad_migration_text2);
                holder.migration_text3 = (TextView) view.findViewById(R.id.ad_migration_text3);
                holder.migration_text4 = (TextView) view.findViewById(R.id.ad_migration_text4);
                holder.migration_text5 = (TextView) view.findViewById(R.id.ad_migration_text5);
                holder.migration_text6 = (TextView) view.findViewById(R.id.ad_migration_text6);
                view.setTag(holder);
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
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
                holder.node_title.setText(info.commerce_product_title);
                ArrayList<String> mText = new ArrayList<>();
                for (int m = 0; m < info.getField_product_desc().size(); m++) {
                    mText.add(info.getField_product_desc().get(m));
                }
                // As in trust rows, image[1] goes to the first widget and image[0] to the second.
                // "Cost|||100" puts "100" in migration_text and "Cost" in migration_text1.
                String[] image = mText.get(0).split("\\|\\|\\|");
                for (int x = 0; x < image.length; x++) {
                    holder.migration_text.setText(image[1] + "");
                    holder.migration_text1.setText(image[0] + "");
                }
                String[] image1 = mText.get(1).split("\\|\\|\\|");
                for (int x = 0; x < image1.length; x++) {
                    holder.migration_text2.setText(image1[1] + "");
                    holder.migration_text3.setText(image1[0] + "");
                }
                String[] image2 = mText.get(2).split("\\|\\|\\|");
                for (int x = 0; x < image2.length; x++) {
                    holder.migration_text4.setText(image2[1] + "");
                    holder.migration_text5.setText(image2[0] + "");
                }
                // Only part 0 is read, so the fourth entry may omit the separator.
                String[] image3 = mText.get(3).split("\\|\\|\\|");
                for (int x = 0; x < image3.length; x++) {
                    holder.migration_text6.setText(image3[0] + "");
                }
            } else {
                // Same as the "保险" branch, so an unrecognised "海外" child still renders as an
                // insurance row.
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_insurance_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) view.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) view.findViewById(R.id.ad_video_sign);
                holder.node_logo = (ImageView) view.findViewById(R.id.news_item_logo);
                holder.node_ad_img_haiwai = (TextView) view.findViewById(R.id.ad_img_haiwai);
                holder.node_title = (TextView) view.findViewById(R.id.ad_product_title);
                holder.node_text1 = (TextView) view.findViewById(R.id.ad_product_text1);
                holder.node_text2 = (TextView) view.findViewById(R.id.ad_product_text2);
                holder.node_text3 = (TextView) view.findViewById(R.id.ad_product_text3);
                view.setTag(holder);
                holder.node_ad_img_haiwai.setBackgroundResource(R.drawable.ad_home_baoxian);


                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl).placeholder(R.drawable.ad_insurance).error(R.drawable.ad_insurance).into(holder.node_logo);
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
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
                holder.node_title.setText(info.commerce_product_title);
                ArrayList<String> mText = new ArrayList<>();
                if (info.getField_product_desc() != null) {
                    for (int m = 0; m < info.getField_product_desc().size(); m++) {
                        mText.add(info.getField_product_desc().get(m));
                    }
                    holder.node_text1.setText("" + mText.get(0));
                    holder.node_text2.setText("" + mText.get(1));
                    holder.node_text3.setText("" + mText.get(2));
                }
            }
        } else {
            // A category outside "私募", "信托", "资管" and "海外", or a null category, gets an empty
            // insurance row. Nothing is bound and no holder is attached, so the layout's default
            // texts and images show.
            view = LayoutInflater.from(mContext).inflate(R.layout.ad_insurance_item, null);

        }
        // The returned view is on every path the one inflated above, never the view passed in.
        return view;
    }


    /**
     * Widget references for all four layouts in one class. Each branch of getView fills only the
     * fields its layout has, and the rest stay null in that instance.
     */
    static class ViewHolder {

        /**
         * Set only for ad_trust_item rows, where it receives the parsed field_proce value and the
         * hongse colour.
         */
        private RoundProgressView product_gress;
        public TextView node_title, product_title;
        private TextView node_product_sign;
        /**
         * node_logo holds news_item_logo for the insurance layout and private_node_logo the logo
         * for the private layout. node_video_sign is set by every branch that binds data.
         */
        private ImageView node_logo, private_node_logo, node_video_sign;
        /**
         * The fields from node_ad_img_simu onward belong to ad_private_item; node_text1, together
         * with node_text2 and node_text3 below, belongs to ad_insurance_item.
         */
        public TextView node_text1, node_ad_img_simu, private_item_manager_text, private_item_manager, private_item_type_text, private_item_type, node_new_net_worth_text, node_new_net_worth, node_cumulative_yields_text, node_cumulative_yields, node_expected_annual_text, node_expected_annual;
        public TextView node_text2;
        public TextView node_text3;

        /**
         * node_ad_trust_text, text3, text5 and text7 receive values; text2, text4, text6 and text8
         * receive labels; text9 receives the first part of the fifth entry.
         */
        private TextView node_ad_trust_text, node_ad_trust_text2, node_ad_trust_text3, node_ad_trust_text4, node_ad_trust_text5, node_ad_trust_text6, node_ad_trust_text7, node_ad_trust_text8, node_ad_trust_text9;

        /**
         * migration_text, text2 and text4 hold values, migration_text1, text3 and text5 hold
         * labels, and text6 holds the first part of the fourth entry.
         */
        private TextView migration_text, migration_text1, migration_text2, migration_text3, migration_text4, migration_text5, migration_text6;
        /**
         * Category badge views: node_ad_img_ziguan in trust rows, node_ad_img_haiwai in insurance
         * rows and node_ad_img_yimin in migration rows. Each gets a fixed drawable from the
         * branches that bind data.
         */
        public TextView node_ad_img_ziguan, node_ad_img_haiwai, node_ad_img_yimin;
    }


}
