/*
 * Turns a list of financial product beans into list rows, one layout per product category. getView
 * reads the bean at the requested position into the shared info field, then branches on its
 * category and, for some categories, its sub-category. Each branch inflates a row layout, fills a
 * fresh ViewHolder and tags it on the row, and sets the category badge, the sale-status badge and
 * the video icon. It then fills the text fields from the bean's product description list, whose
 * entries are mostly "label|||value" strings split on three literal pipes. getCount, getItem and
 * getItemId answer straight from the same bean list, so the list's order and size drive both the
 * row count and the row content.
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
 * BaseAdapter backed directly by the caller's list of Bean objects. The list is not copied, so
 * changes the caller makes show up on the next getCount or getView call. Several rows share one
 * layout resource (ad_trust_item, ad_private_item, ad_insurance_item), so the same holder fields
 * are filled differently depending on the branch.
 */
public class ADPdtTrustAdapter extends BaseAdapter {
    /**
     * Context used for every LayoutInflater, every Glide request and the color lookup for the
     * progress view; it must stay valid for as long as the list shows rows.
     */
    public Context mContext;
    public ViewHolder holder;
    public TextView danwei;
    /**
     * Holds the icon URL most recently handed to Glide; each branch that loads an icon overwrites
     * it before the request, so it only reflects the last row bound.
     */
    private String mImageUrl;
    private String mVideoUrl; //视频
    private Activity mActivity;
    /**
     * The adapter's data source, stored by reference from the constructor; getCount, getItem and
     * getView all index into it, so it must be non-null and must not shrink between getCount and
     * the matching getView calls.
     */
    public List<Bean> mbeans;
    /**
     * Bean for the row currently being bound. getView assigns it first and every branch reads from
     * it, so it is only meaningful during a single getView call and is replaced on the next one.
     */
    private Bean info;

    /**
     * Stores the three arguments as given; the list is kept by reference, so later changes to it
     * by the caller reach the adapter without a new instance.
     */
    public ADPdtTrustAdapter(Activity mActivity, Context mContext, List<Bean> mbeans) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.mbeans = mbeans;
    }

    @Override
    public int getCount() {
        // Row count is exactly the list size; an empty list gives zero rows, and getView is then
        // never asked for a position.
        return this.mbeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Bean itself at that index, with no bounds check beyond the one List.get
        // performs.
        return this.mbeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change when items are inserted or removed earlier in
        // the list.
        return position;
    }

    /**
     * Holds the looked-up child views of one row. Each branch of getView fills only the fields
     * that its layout has, so fields for other layouts stay null in that holder.
     */
    static class ViewHolder {
        /**
         * Sale-status badge; its background is chosen from the display status and it is hidden
         * (GONE) when the status matches none of the three known values.
         */
        private TextView node_product_sign;//预热；在售；售罄图标
        private ImageView node_video_sign;//是否有视频图标
        private ImageView node_logo;//logo
        /**
         * Progress widget used only in rows built from ad_trust_item; its value comes from the
         * bean's field_proce parsed as an integer.
         */
        private RoundProgressView product_gress;//仪表盘的progress

        /**
         * Logo in rows built from ad_private_item; node_logo plays the same role in the insurance
         * and migration layouts.
         */
        private ImageView private_node_logo;//logo
        public TextView private_item_manager_text;
        public TextView private_item_manager;
        public TextView private_item_type_text;
        public TextView private_item_type;
        public TextView node_new_net_worth_text;
        public TextView node_new_net_worth;
        public TextView node_cumulative_yields_text;
        public TextView node_cumulative_yields;
        public TextView node_expected_annual_text;
        public TextView node_expected_annual;

        /**
         * The three overseas-insurance lines show whole description entries, with no splitting on
         * the separator.
         */
        public TextView node_text1;//海外保险介绍文字
        public TextView node_text2;//海外保险介绍文字
        public TextView node_text3;//海外保险介绍文字
        /**
         * The seven migration fields take label/value pairs from the first three description
         * entries, plus the label part of the fourth, which goes into migration_text6.
         */
        private TextView migration_text;//移民介绍文字
        private TextView migration_text1;//移民介绍文字
        private TextView migration_text2;//移民介绍文字
        private TextView migration_text3;//移民介绍文字
        private TextView migration_text4;//移民介绍文字
        private TextView migration_text5;//移民介绍文字
        private TextView migration_text6;//移民介绍文字
        public TextView node_title;//标题text
        public TextView product_title;//私募标题text
        public TextView node_ad_img_haiwai;//海外图标
        public TextView node_ad_img_ziguan;//资管图标
        public TextView node_ad_img_yimin;//移民图标
        public TextView node_ad_img_simu;//私募图标

        /***********************************信托**************************************/
        private TextView node_ad_trust_text;
        /**
         * In the trust layout the fields work in pairs: the odd-numbered field gets the value part
         * of a description entry and the next one gets its label part, and node_ad_trust_text9
         * gets only the label part of the fifth entry.
         */
        private TextView node_ad_trust_text2;
        private TextView node_ad_trust_text3;
        private TextView node_ad_trust_text4;
        private TextView node_ad_trust_text5;
        private TextView node_ad_trust_text6;
        private TextView node_ad_trust_text7;
        private TextView node_ad_trust_text8;
        private TextView node_ad_trust_text9;

    }

    /**
     * Builds the row for one position. The category check runs first (私募 private placement, 信托
     * trust, 资管 asset management, 海外 overseas), then a sub-category check inside 私募 and 海外. Any
     * other category gets a bare insurance layout with nothing filled in. A new view is inflated
     * on every call, so the convertView passed in is always replaced and the method returns the
     * freshly built row.
     */
    @Override
    /**
     *  预热 -->R.drawable.ad_home_img
     *  在售 -->R.drawable.ad_home_img2
     *  售罄 -->R.drawable.ad_home_img3
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // Caches the bean in the shared field so each branch can read it; the position must be
        // within the list or List.get throws.
        this.info = this.mbeans.get(position);
        // Constant-first equals means a null category does not throw; it simply fails every check
        // and ends in the final bare-layout branch.
        if ("私募".equals(this.info.field_dproduct_category)) {
            // Only 阳光私募 and 私募基金 are named; any other sub-category under 私募, including null, takes
            // the last 私募 branch, which differs from this one only in its logo placeholder.
            if ("阳光私募".equals(this.info.getDproduct_category_children())) {
                // Inflating with a null parent means the root view's layout_* attributes are not
                // applied from the list, and the row receives default layout params when the list
                // attaches it.
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ad_private_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) convertView.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) convertView.findViewById(R.id.ad_video_sign);
                holder.private_node_logo = (ImageView) convertView.findViewById(R.id.private_node_logo);
                holder.node_ad_img_simu = (TextView) convertView.findViewById(R.id.ad_img_simu);
                holder.product_title = (TextView) convertView.findViewById(R.id.ad_product_title);
                holder.private_item_manager_text = (TextView) convertView.findViewById(R.id.ad_private_item_manager_text);
                holder.private_item_manager = (TextView) convertView.findViewById(R.id.ad_private_item_manager);
                holder.private_item_type_text = (TextView) convertView.findViewById(R.id.ad_private_item_type_text);
                holder.private_item_type = (TextView) convertView.findViewById(R.id.ad_private_item_type);
                holder.node_new_net_worth_text = (TextView) convertView.findViewById(R.id.ad_new_net_worth_text);
                holder.node_new_net_worth = (TextView) convertView.findViewById(R.id.ad_new_net_worth);
                holder.node_cumulative_yields_text = (TextView) convertView.findViewById(R.id.ad_cumulative_yields_text);
                holder.node_cumulative_yields = (TextView) convertView.findViewById(R.id.ad_cumulative_yields);
                holder.node_expected_annual_text = (TextView) convertView.findViewById(R.id.ad_expected_annual_text);
                holder.node_expected_annual = (TextView) convertView.findViewById(R.id.ad_expected_annual);

                // The holder is attached as the row's tag; within this method it is only written,
                // since every call builds a new row and holder.
                convertView.setTag(holder);
                holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);
                // A null icon URL shows the default drawable directly; a non-null one goes to
                // Glide, which shows ad_pro_head while loading and also if the load fails, so an
                // empty or broken URL still ends on that image.
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    Glide.with(mContext).load(mImageUrl).placeholder(R.drawable.ad_pro_head).error(R.drawable.ad_pro_head).into(holder.private_node_logo);
                } else {
                    holder.private_node_logo.setImageResource(R.drawable.ad_pro_head);
                }
                // Maps the display status to a badge: 预热 (preview) uses ad_home_img, 在售 (on sale)
                // ad_home_img2, 售罄 (sold out) ad_home_img3. Any other value, including null, hides
                // the badge, because the comparisons put the constant first.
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
                // Here equals is called on the returned URL, so the bean must carry a non-null
                // video URL (an empty string hides the icon); a null value throws
                // NullPointerException at this line.
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
                // Title is read from the public field directly rather than through a getter.
                holder.product_title.setText(info.commerce_product_title);

                // Copies the description list entry by entry; the getter is called on each pass,
                // and the list must be non-null here because this branch, unlike the insurance
                // one, does not check it.
                ArrayList<String> mText = new ArrayList<String>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                // The regex escapes each pipe, so it splits on the literal "|||". For example
                // "Manager|||Zhang" gives ["Manager", "Zhang"], and the label becomes "Manager:".
                // A missing separator gives a one-element array, and so does "Manager|||", because
                // split drops trailing empty strings; either way strings[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] strings = mText.get(0).split("\\|\\|\\|");/*基金经理*/
                for (int i = 0; i < strings.length; i++) {
                    holder.private_item_manager_text.setText(strings[0] + ":");
                    holder.private_item_manager.setText("" + strings[1]);
                }
                // Second description entry, same "label|||value" form as the first; the label
                // again gets a colon appended.
                String[] strings1 = mText.get(1).split("\\|\\|\\|");/*投资类型*/
                for (int i = 0; i < strings1.length; i++) {
                    holder.private_item_type_text.setText(strings1[0] + ":");
                    holder.private_item_type.setText("" + strings1[1]);
                }

                // From the third entry on, the label is shown as given, with no colon added, so
                // any punctuation must already be part of the data.
                String[] strings2 = mText.get(2).split("\\|\\|\\|");/*最新净值*/
                for (int i = 0; i < strings2.length; i++) {
                    holder.node_new_net_worth_text.setText("" + strings2[0]);
                    holder.node_new_net_worth.setText("" + strings2[1]);
                }

                // Fourth entry; the same split rule and the same two-part requirement apply.
                String[] strings3 = mText.get(3).split("\\|\\|\\|");/*累计收益率*/
                for (int i = 0; i < strings3.length; i++) {
                    holder.node_cumulative_yields_text.setText("" + strings3[0]);
                    holder.node_cumulative_yields.setText("" + strings3[1]);
                }

                // Fifth entry, so this branch needs at least five description entries or
                // mText.get(4) throws IndexOutOfBoundsException.
                String[] strings4 = mText.get(4).split("\\|\\|\\|");/*年化收益率*/
                for (int i = 0; i < strings4.length; i++) {
                    holder.node_expected_annual_text.setText("" + strings4[0]);
                    holder.node_expected_annual.setText("" + strings4[1]);
                }
            } else if ("私募基金".equals(this.info.getDproduct_category_children())) {
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ad_trust_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) convertView.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) convertView.findViewById(R.id.ad_video_sign);
                holder.node_ad_img_ziguan = (TextView) convertView.findViewById(R.id.ad_img_ziguan);
                holder.node_title = (TextView) convertView.findViewById(R.id.ad_product_title);
                holder.node_ad_trust_text = (TextView) convertView.findViewById(R.id.ad_trust_text);
                holder.node_ad_trust_text2 = (TextView) convertView.findViewById(R.id.ad_trust_text2);
                holder.node_ad_trust_text3 = (TextView) convertView.findViewById(R.id.ad_trust_text3);
                holder.node_ad_trust_text4 = (TextView) convertView.findViewById(R.id.ad_trust_text4);
                holder.node_ad_trust_text5 = (TextView) convertView.findViewById(R.id.ad_trust_text5);
                holder.node_ad_trust_text6 = (TextView) convertView.findViewById(R.id.ad_trust_text6);
                holder.node_ad_trust_text7 = (TextView) convertView.findViewById(R.id.ad_trust_text7);
                holder.node_ad_trust_text8 = (TextView) convertView.findViewById(R.id.ad_trust_text8);
                // The progress view is looked up here because the trust layout carries it, and the
                // setValue call below needs it to be non-null.
                holder.product_gress = (RoundProgressView) convertView.findViewById(R.id.ad_category_progress);
                convertView.setTag(holder);

                holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_simu);
                holder.node_title.setText(info.commerce_product_title);
                // field_proce must be a plain integer string, e.g. "45" becomes 45; null, blank or
                // "45.5" throws NumberFormatException. The color is resolved from R.color.hongse
                // on each call.
                holder.product_gress.setValue(Integer.parseInt(info.field_proce), mContext.getResources().getColor(R.color.hongse));
                ArrayList<String> mText = new ArrayList<String>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                // Order is the reverse of the private layout: the first field of the pair takes
                // the value (strings[1]) and the second takes the label (strings[0]); for
                // "Term|||12" the fields read "12" and "Term".
                String[] strings = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < strings.length; i++) {
                    holder.node_ad_trust_text.setText("" + strings[1]);
                    holder.node_ad_trust_text2.setText("" + strings[0]);
                }
                String[] strings1 = mText.get(1).split("\\|\\|\\|");
                for (int i = 0; i < strings1.length; i++) {
                    holder.node_ad_trust_text3.setText("" + strings1[1]);
                    holder.node_ad_trust_text4.setText("" + strings1[0]);
                }
                String[] strings2 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < strings2.length; i++) {
                    holder.node_ad_trust_text5.setText("" + strings2[1]);
                    holder.node_ad_trust_text6.setText("" + strings2[0]);
                }
                // Fourth entry fills text7 and text8; this branch stops here, so a fifth entry is
                // ignored.
                String[] strings3 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < strings3.length; i++) {
                    holder.node_ad_trust_text7.setText("" + strings3[1]);
                    holder.node_ad_trust_text8.setText("" + strings3[0]);
                }
                // The status badge is set after the text fields in this branch; the outcome
                // matches the other branches because the status and text views are separate.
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
                // Same non-null requirement on the video URL as in the other branches.
                if (info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
            } else {
                // Catch-all for 私募 sub-categories that are neither of the two named ones. It binds
                // exactly like the 阳光私募 branch, including the five-entry requirement.
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ad_private_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) convertView.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) convertView.findViewById(R.id.ad_video_sign);
                holder.private_node_logo = (ImageView) convertView.findViewById(R.id.private_node_logo);
                holder.node_ad_img_simu = (TextView) convertView.findViewById(R.id.ad_img_simu);
                holder.product_title = (TextView) convertView.findViewById(R.id.ad_product_title);
                holder.private_item_manager_text = (TextView) convertView.findViewById(R.id.ad_private_item_manager_text);
                holder.private_item_manager = (TextView) convertView.findViewById(R.id.ad_private_item_manager);
                holder.private_item_type_text = (TextView) convertView.findViewById(R.id.ad_private_item_type_text);
                holder.private_item_type = (TextView) convertView.findViewById(R.id.ad_private_item_type);
                holder.node_new_net_worth_text = (TextView) convertView.findViewById(R.id.ad_new_net_worth_text);
                holder.node_new_net_worth = (TextView) convertView.findViewById(R.id.ad_new_net_worth);
                holder.node_cumulative_yields_text = (TextView) convertView.findViewById(R.id.ad_cumulative_yields_text);
                holder.node_cumulative_yields = (TextView) convertView.findViewById(R.id.ad_cumulative_yields);
                holder.node_expected_annual_text = (TextView) convertView.findViewById(R.id.ad_expected_annual_text);
                holder.node_expected_annual = (TextView) convertView.findViewById(R.id.ad_expected_annual);

                convertView.setTag(holder);
                holder.node_ad_img_simu.setBackgroundResource(R.drawable.ad_home_simu);
                if (info.getField_icon_url() != null) {
                    mImageUrl = info.getField_icon_url();
                    // Same flow as the 阳光私募 branch, but the placeholder and error image are
                    // ad_insurance instead of ad_pro_head.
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

                ArrayList<String> mText = new ArrayList<String>();
                for (int i = 0; i < info.getField_product_desc().size(); i++) {
                    mText.add(info.getField_product_desc().get(i));
                }
                // Same split and index rules as the 阳光私募 branch: each of the five entries must
                // hold a non-empty part after "|||".
                String[] strings = mText.get(0).split("\\|\\|\\|");/*基金经理*/
                for (int i = 0; i < strings.length; i++) {
                    holder.private_item_manager_text.setText(strings[0] + ":");
                    holder.private_item_manager.setText("" + strings[1]);
                }
                String[] strings1 = mText.get(1).split("\\|\\|\\|");/*投资类型*/
                for (int i = 0; i < strings1.length; i++) {
                    holder.private_item_type_text.setText(strings1[0] + ":");
                    holder.private_item_type.setText("" + strings1[1]);
                }

                String[] strings2 = mText.get(2).split("\\|\\|\\|");/*最新净值*/
                for (int i = 0; i < strings2.length; i++) {
                    holder.node_new_net_worth_text.setText("" + strings2[0]);
                    holder.node_new_net_worth.setText("" + strings2[1]);
                }

                String[] strings3 = mText.get(3).split("\\|\\|\\|");/*累计收益率*/
                for (int i = 0; i < strings3.length; i++) {
                    holder.node_cumulative_yields_text.setText("" + strings3[0]);
                    holder.node_cumulative_yields.setText("" + strings3[1]);
                }

                String[] strings4 = mText.get(4).split("\\|\\|\\|");/*年化收益率*/
                for (int i = 0; i < strings4.length; i++) {
                    holder.node_expected_annual_text.setText("" + strings4[0]);
                    holder.node_expected_annual.setText("" + strings4[1]);
                }
            }
        } else if ("信托".equals(this.info.field_dproduct_category)) {
            // Trust rows use the full trust layout, including node_ad_trust_text9, so this branch
            // reads five description entries.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ad_trust_item, null);
            ViewHolder holder = new ViewHolder();
            holder.node_product_sign = (TextView) convertView.findViewById(R.id.ad_product_sign);
            holder.node_video_sign = (ImageView) convertView.findViewById(R.id.ad_video_sign);
            holder.node_ad_img_ziguan = (TextView) convertView.findViewById(R.id.ad_img_ziguan);
            holder.node_ad_trust_text = (TextView) convertView.findViewById(R.id.ad_trust_text);
            holder.node_ad_trust_text2 = (TextView) convertView.findViewById(R.id.ad_trust_text2);
            holder.node_ad_trust_text3 = (TextView) convertView.findViewById(R.id.ad_trust_text3);
            holder.node_ad_trust_text4 = (TextView) convertView.findViewById(R.id.ad_trust_text4);
            holder.node_ad_trust_text5 = (TextView) convertView.findViewById(R.id.ad_trust_text5);
            holder.node_ad_trust_text6 = (TextView) convertView.findViewById(R.id.ad_trust_text6);
            holder.node_ad_trust_text7 = (TextView) convertView.findViewById(R.id.ad_trust_text7);
            holder.node_ad_trust_text8 = (TextView) convertView.findViewById(R.id.ad_trust_text8);
            // node_ad_trust_text9 is looked up only in the 信托 and 资管 branches, the only ones that
            // fill it.
            holder.node_ad_trust_text9 = (TextView) convertView.findViewById(R.id.ad_trust_text9);
            holder.node_title = (TextView) convertView.findViewById(R.id.ad_product_title);
            holder.product_gress = (RoundProgressView) convertView.findViewById(R.id.ad_category_progress);
            convertView.setTag(holder);

            // The category badge here uses ad_home_xintuo; the 资管 branch below differs from this
            // one only in using ad_home_ziguan.
            holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_xintuo);
            if ("预热".equals(this.info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
            } else if ("在售".equals(this.info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
            } else if ("售罄".equals(this.info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
            } else {
                holder.node_product_sign.setVisibility(View.GONE);
            }
            if (this.info.getField_video_url().equals("")) {
                holder.node_video_sign.setVisibility(View.GONE);
            } else {
                holder.node_video_sign.setVisibility(View.VISIBLE);
            }
            holder.node_title.setText(this.info.commerce_product_title);
            // Same integer-parsing rule for field_proce as in the 私募基金 branch; a non-numeric value
            // stops the row from being built.
            holder.product_gress.setValue(Integer.parseInt(this.info.field_proce), this.mContext.getResources().getColor(R.color.hongse));
            ArrayList<String> mText = new ArrayList<String>();
            for (int i = 0; i < this.info.getField_product_desc().size(); i++) {
                mText.add(this.info.getField_product_desc().get(i));
            }

            // Value-first pairing as in the 私募基金 branch: node_ad_trust_text gets the part after
            // "|||" and node_ad_trust_text2 the part before it.
            String[] strings = mText.get(0).split("\\|\\|\\|");
            for (int i = 0; i < strings.length; i++) {
                holder.node_ad_trust_text.setText("" + strings[1]);
                holder.node_ad_trust_text2.setText("" + strings[0]);
            }

            String[] strings1 = mText.get(1).split("\\|\\|\\|");
            for (int i = 0; i < strings1.length; i++) {
                holder.node_ad_trust_text3.setText("" + strings1[1]);
                holder.node_ad_trust_text4.setText("" + strings1[0]);

            }

            String[] strings2 = mText.get(2).split("\\|\\|\\|");
            for (int i = 0; i < strings2.length; i++) {
                holder.node_ad_trust_text5.setText("" + strings2[1]);
                holder.node_ad_trust_text6.setText("" + strings2[0]);
            }

            String[] strings3 = mText.get(3).split("\\|\\|\\|");
            for (int i = 0; i < strings3.length; i++) {
                holder.node_ad_trust_text7.setText("" + strings3[1]);
                holder.node_ad_trust_text8.setText("" + strings3[0]);
            }
            // Only strings[0] of the fifth entry is used, so this one entry may lack the
            // separator: "Note" splits to ["Note"] and still fills text9.
            String[] strings4 = mText.get(4).split("\\|\\|\\|");
            for (int i = 0; i < strings4.length; i++) {
                holder.node_ad_trust_text9.setText("" + strings4[0]);
            }
        } else if ("资管".equals(this.info.field_dproduct_category)) {
            // Asset-management rows repeat the trust binding step for step; only the category
            // badge drawable differs.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ad_trust_item, null);
            ViewHolder holder = new ViewHolder();
            holder.node_product_sign = (TextView) convertView.findViewById(R.id.ad_product_sign);
            holder.node_video_sign = (ImageView) convertView.findViewById(R.id.ad_video_sign);
            holder.node_ad_img_ziguan = (TextView) convertView.findViewById(R.id.ad_img_ziguan);
            holder.node_ad_trust_text = (TextView) convertView.findViewById(R.id.ad_trust_text);
            holder.node_ad_trust_text2 = (TextView) convertView.findViewById(R.id.ad_trust_text2);
            holder.node_ad_trust_text3 = (TextView) convertView.findViewById(R.id.ad_trust_text3);
            holder.node_ad_trust_text4 = (TextView) convertView.findViewById(R.id.ad_trust_text4);
            holder.node_ad_trust_text5 = (TextView) convertView.findViewById(R.id.ad_trust_text5);
            holder.node_ad_trust_text6 = (TextView) convertView.findViewById(R.id.ad_trust_text6);
            holder.node_ad_trust_text7 = (TextView) convertView.findViewById(R.id.ad_trust_text7);
            holder.node_ad_trust_text8 = (TextView) convertView.findViewById(R.id.ad_trust_text8);
            holder.node_ad_trust_text9 = (TextView) convertView.findViewById(R.id.ad_trust_text9);
            holder.node_title = (TextView) convertView.findViewById(R.id.ad_product_title);
            holder.product_gress = (RoundProgressView) convertView.findViewById(R.id.ad_category_progress);
            convertView.setTag(holder);

            // Badge for this category; the status badge, video icon, title and progress are bound
            // below in the same order as in the 信托 branch.
            holder.node_ad_img_ziguan.setBackgroundResource(R.drawable.ad_home_ziguan);
            if ("预热".equals(this.info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
            } else if ("在售".equals(this.info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
            } else if ("售罄".equals(this.info.getField_display_status())) {
                holder.node_product_sign.setVisibility(View.VISIBLE);
                holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
            } else {
                holder.node_product_sign.setVisibility(View.GONE);
            }
            if (this.info.getField_video_url().equals("")) {
                holder.node_video_sign.setVisibility(View.GONE);
            } else {
                holder.node_video_sign.setVisibility(View.VISIBLE);
            }
            holder.node_title.setText(this.info.commerce_product_title);
            // Same field_proce integer requirement as the trust rows.
            holder.product_gress.setValue(Integer.parseInt(this.info.field_proce), this.mContext.getResources().getColor(R.color.hongse));
            ArrayList<String> mText = new ArrayList<String>();
            for (int i = 0; i < this.info.getField_product_desc().size(); i++) {
                mText.add(this.info.getField_product_desc().get(i));
            }

            // The first four entries need a part after "|||"; with "Rate|||" the split leaves one
            // element and strings[1] throws.
            String[] strings = mText.get(0).split("\\|\\|\\|");
            for (int i = 0; i < strings.length; i++) {
                holder.node_ad_trust_text.setText("" + strings[1]);
                holder.node_ad_trust_text2.setText("" + strings[0]);
            }

            String[] strings1 = mText.get(1).split("\\|\\|\\|");
            for (int i = 0; i < strings1.length; i++) {
                holder.node_ad_trust_text3.setText("" + strings1[1]);
                holder.node_ad_trust_text4.setText("" + strings1[0]);

            }

            String[] strings2 = mText.get(2).split("\\|\\|\\|");
            for (int i = 0; i < strings2.length; i++) {
                holder.node_ad_trust_text5.setText("" + strings2[1]);
                holder.node_ad_trust_text6.setText("" + strings2[0]);
            }

            String[] strings3 = mText.get(3).split("\\|\\|\\|");
            for (int i = 0; i < strings3.length; i++) {
                holder.node_ad_trust_text7.setText("" + strings3[1]);
                holder.node_ad_trust_text8.setText("" + strings3[0]);
            }
            // Fifth entry, label part only, as in the trust branch; at least five entries are
            // still required because get(4) runs unconditionally.
            String[] strings4 = mText.get(4).split("\\|\\|\\|");
            for (int i = 0; i < strings4.length; i++) {
                holder.node_ad_trust_text9.setText("" + strings4[0]);
            }
        } else if ("海外".equals(this.info.field_dproduct_category)) {
            // Overseas rows choose between the insurance layout (保险 and any unmatched
            // sub-category) and the migration layout (移民).
            if ("保险".equals(this.info.getDproduct_category_children())) {
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ad_insurance_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) convertView.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) convertView.findViewById(R.id.ad_video_sign);
                holder.node_logo = (ImageView) convertView.findViewById(R.id.news_item_logo);
                holder.node_ad_img_haiwai = (TextView) convertView.findViewById(R.id.ad_img_haiwai);
                holder.node_title = (TextView) convertView.findViewById(R.id.ad_product_title);
                holder.node_text1 = (TextView) convertView.findViewById(R.id.ad_product_text1);
                holder.node_text2 = (TextView) convertView.findViewById(R.id.ad_product_text2);
                holder.node_text3 = (TextView) convertView.findViewById(R.id.ad_product_text3);
                convertView.setTag(holder);
                holder.node_ad_img_haiwai.setBackgroundResource(R.drawable.ad_home_baoxian);
                // Glide uses ad_insurance both as the loading placeholder and as the failure
                // image; a null URL sets it without a request.
                if (this.info.getField_icon_url() != null) {
                    mImageUrl = this.info.getField_icon_url();
                    Glide.with(this.mContext).load(mImageUrl).placeholder(R.drawable.ad_insurance).error(R.drawable.ad_insurance).into(holder.node_logo);
                } else {
                    holder.node_logo.setImageResource(R.drawable.ad_insurance);
                }
                if ("预热".equals(this.info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(this.info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(this.info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                // The video URL must be non-null here as well; only an empty string hides the
                // icon.
                if (this.info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
                holder.node_title.setText(this.info.commerce_product_title);

                // The list is created before the null check, so a null description list leaves the
                // three text lines as inflated.
                ArrayList<String> mText = new ArrayList<String>();

                // The only branch (with the overseas fallback) that checks the description list
                // for null; a null list skips the text lines instead of throwing.
                if (this.info.getField_product_desc() != null) {
                    for (int i = 0; i < this.info.getField_product_desc().size(); i++) {
                        mText.add(this.info.getField_product_desc().get(i));
                    }
                    // Entries are shown whole, with no split. A non-null list with fewer than
                    // three entries throws IndexOutOfBoundsException, for example at get(2) when
                    // there are two.
                    holder.node_text1.setText("" + mText.get(0));
                    holder.node_text2.setText("" + mText.get(1));
                    holder.node_text3.setText("" + mText.get(2));
                }
            } else if ("移民".equals(this.info.getDproduct_category_children())) {
                // Migration rows look up node_logo but never set an image on it, so it shows
                // whatever the layout defines.
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ad_migration_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) convertView.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) convertView.findViewById(R.id.ad_video_sign);
                holder.node_logo = (ImageView) convertView.findViewById(R.id.news_item_logo);
                holder.node_ad_img_yimin = (TextView) convertView.findViewById(R.id.ad_img_yimin);
                holder.node_title = (TextView) convertView.findViewById(R.id.ad_product_title);
                holder.migration_text = (TextView) convertView.findViewById(R.id.ad_migration_text);
                holder.migration_text1 = (TextView) convertView.findViewById(R.id.ad_migration_text1);
                holder.migration_text2 = (TextView) convertView.findViewById(R.id.ad_migration_text2);
                holder.migration_text3 = (TextView) convertView.findViewById(R.id.ad_migration_text3);
                holder.migration_text4 = (TextView) convertView.findViewById(R.id.ad_migration_text4);
                holder.migration_text5 = (TextView) convertView.findViewById(R.id.ad_migration_text5);
                holder.migration_text6 = (TextView) convertView.findViewById(R.id.ad_migration_text6);
                convertView.setTag(holder);
                // Badge for migration rows; the status and video handling below match the other
                // branches.
                holder.node_ad_img_yimin.setBackgroundResource(R.drawable.ad_home_yimin);
                if ("预热".equals(this.info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(this.info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(this.info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                if (this.info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
                holder.node_title.setText(this.info.commerce_product_title);
                ArrayList<String> mText = new ArrayList<String>();
                for (int i = 0; i < this.info.getField_product_desc().size(); i++) {
                    mText.add(this.info.getField_product_desc().get(i));
                }
                // Value-first pairing like the trust rows: migration_text takes strings[1] and
                // migration_text1 takes strings[0]; this entry needs a part after "|||".
                String[] strings = mText.get(0).split("\\|\\|\\|");
                for (int i = 0; i < strings.length; i++) {
                    holder.migration_text.setText("" + strings[1]);
                    holder.migration_text1.setText("" + strings[0]);

                }
                String[] strings1 = mText.get(1).split("\\|\\|\\|");
                for (int i = 0; i < strings1.length; i++) {
                    holder.migration_text2.setText("" + strings1[1]);
                    holder.migration_text3.setText("" + strings1[0]);
                }
                // Third entry fills migration_text4 and migration_text5 in the same
                // value-then-label order.
                String[] strings2 = mText.get(2).split("\\|\\|\\|");
                for (int i = 0; i < strings2.length; i++) {
                    holder.migration_text4.setText("" + strings2[1]);
                    holder.migration_text5.setText("" + strings2[0]);
                }

                // Fourth entry, label part only, so it may lack the separator; the branch still
                // needs four entries or get(3) throws.
                String[] strings3 = mText.get(3).split("\\|\\|\\|");
                for (int i = 0; i < strings3.length; i++) {
                    holder.migration_text6.setText("" + strings3[0]);
                }
            } else {
                // Overseas rows whose sub-category is neither 保险 nor 移民 (including null) are bound
                // exactly like insurance rows, with the same null check and three-entry rule.
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ad_insurance_item, null);
                ViewHolder holder = new ViewHolder();
                holder.node_product_sign = (TextView) convertView.findViewById(R.id.ad_product_sign);
                holder.node_video_sign = (ImageView) convertView.findViewById(R.id.ad_video_sign);
                holder.node_logo = (ImageView) convertView.findViewById(R.id.news_item_logo);
                holder.node_ad_img_haiwai = (TextView) convertView.findViewById(R.id.ad_img_haiwai);
                holder.node_title = (TextView) convertView.findViewById(R.id.ad_product_title);
                holder.node_text1 = (TextView) convertView.findViewById(R.id.ad_product_text1);
                holder.node_text2 = (TextView) convertView.findViewById(R.id.ad_product_text2);
                holder.node_text3 = (TextView) convertView.findViewById(R.id.ad_product_text3);
                convertView.setTag(holder);
                holder.node_ad_img_haiwai.setBackgroundResource(R.drawable.ad_home_baoxian);
                if (this.info.getField_icon_url() != null) {
                    mImageUrl = this.info.getField_icon_url();
                    Glide.with(this.mContext).load(mImageUrl).placeholder(R.drawable.ad_insurance).error(R.drawable.ad_insurance).into(holder.node_logo);
                } else {
                    holder.node_logo.setImageResource(R.drawable.ad_insurance);
                }
                if ("预热".equals(this.info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img);
                } else if ("在售".equals(this.info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img2);
                } else if ("售罄".equals(this.info.getField_display_status())) {
                    holder.node_product_sign.setVisibility(View.VISIBLE);
                    holder.node_product_sign.setBackgroundResource(R.drawable.ad_home_img3);
                } else {
                    holder.node_product_sign.setVisibility(View.GONE);
                }
                // As in every branch, the video URL must be non-null for this check.
                if (this.info.getField_video_url().equals("")) {
                    holder.node_video_sign.setVisibility(View.GONE);
                } else {
                    holder.node_video_sign.setVisibility(View.VISIBLE);
                }
                holder.node_title.setText(this.info.commerce_product_title);

                ArrayList<String> mText = new ArrayList<String>();

                if (this.info.getField_product_desc() != null) {
                    for (int i = 0; i < this.info.getField_product_desc().size(); i++) {
                        mText.add(this.info.getField_product_desc().get(i));
                    }
                    holder.node_text1.setText("" + mText.get(0));
                    holder.node_text2.setText("" + mText.get(1));
                    holder.node_text3.setText("" + mText.get(2));
                }
            }
        } else {
            // Unknown or null categories get the insurance layout with no holder, tag or data, so
            // the row shows only what the layout itself defines.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.ad_insurance_item, null);
        }
        // Every branch assigns convertView before this point, so the returned row is always one
        // inflated during this call.
        return convertView;
    }
}
