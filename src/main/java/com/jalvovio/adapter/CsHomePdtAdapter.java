/*
 * Binds a list of CsProductInfo items to product rows in one of three layouts, chosen by the card
 * map's "type" entry, and wires each row's buy and detail areas to navigation or toasts. A buy
 * click on a row that is neither sold out nor ended either opens a purchase screen directly or,
 * for most nyis rows, starts an asynchronous chain. In that chain, setDate runs IsLoginTask, the
 * shared handler reacts by running IsAccountRealTask through setDate2, and a complete real-name
 * reply leads to CartTask, whose response opens the client information screen. The product details
 * copied on click (mTitle, mProduct_id, mMoney, price and the rest) are instance state read later
 * by the handler and CartTask, so they always describe the last product clicked. The real-name and
 * login dialogs are where that chain ends when a check fails.
 */
package com.jalvovio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvovio.base.BaseTask1;
import com.jalvovio.bean.Contants;
import com.jalvovio.bean.CsProductInfo;
import com.jalvovio.custom.CsLoginActivity;
import com.jalvovio.custom.CsMyRealNameActivity;
import com.jalvovio.custom.CsClientInformationActivity;
import com.jalvovio.custom.CsPdtBuyActivity;
import com.jalvovio.custom.CsPdtBuyPrivateActivity;
import com.jalvovio.custom.CsPdtDetailActivity;
import com.jalvovio.finance.R;
import com.jalvovio.htpp.IsAccountRealTask;
import com.jalvovio.htpp.IsLoginTask;
import com.jalvovio.util.HttpPostDate;
import com.jalvovio.util.HttpUtil;
import com.jalvovio.util.Utils;
import com.jalvovio.verify.ShareHelper;
import com.jalvovio.widget.RoundProgressView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter keeps the list passed to the constructor by reference and reads it on every
 * getCount, getItem and getView call, so each row reflects the item's state at the moment the row
 * is built.
 */
@SuppressLint("DefaultLocale")
public class CsHomePdtAdapter extends BaseAdapter {

    private Context context;
    private List<CsProductInfo> infos = null;
    private Intent intent;
    private Context mContext;
    /**
     * Purchase details copied from the clicked nyis product just before setDate runs; the handler
     * and CartTask read them after the network replies, and quantity and order_id are filled in
     * later in that chain.
     */
    private String mTitle, mProduct_id, mTips, mAgreement, mAgreement1, mType, mMoney, mPrice, result_data, order_id, quantity, type;
    /**
     * Parsed start amount and unit price of the last product sent through setDate; their quotient
     * becomes the cart quantity.
     */
    float start_money, price;
    /**
     * Pattern ".##" keeps at most two fraction digits and sets no minimum integer digits, so
     * 2500.0 formats as "2500" and 0.3333 formats as ".33".
     */
    DecimalFormat df = new DecimalFormat(".##");
    /**
     * Holds the latest real-name dialog; its button dismisses whichever dialog this field refers
     * to at click time.
     */
    AlertDialog myDialog;

    /**
     * Both context fields receive the same Context, which is used to inflate rows, start
     * activities and build AlertDialogs, so it has to be one that can host dialogs.
     */
    public CsHomePdtAdapter(Context context, List<CsProductInfo> infos) {
        this.infos = infos;
        this.context = context;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The count follows the current size of the shared list, so items added to or removed from
        // it change the row count.
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; nothing from the product itself is used.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view and ChildHolder are built on every call while convertView goes unused, so
        // each row's click listeners close over the info for exactly this position.
        View view = null;
        final ChildHolder childHolder;
        final CsProductInfo info = infos.get(position);
        // All displayed text comes from this card map; each lookup is prefixed with "" so that a
        // missing key shows as the text "null" instead of throwing.
        Map<String, String> map = info.getMapForCard();
        // Type "nyis" in either case form gets the nyis layout, "理财师产品" gets the insurance layout,
        // and anything else, including a missing type, gets the general layout with the progress
        // view.
        if ("nyis".equals("" + map.get("type")) || "NYIS".equals("" + map.get("type"))) {
            view = LayoutInflater.from(context).inflate(R.layout.cs_category_nyis_item, null);
            childHolder = new ChildHolder();
            childHolder.cs_product_title = (TextView) view.findViewById(R.id.cs_category_nyis_title);
            childHolder.cs_product_title2 = (TextView) view.findViewById(R.id.cs_category_nyis_title2);
            childHolder.cs_product_cost = (TextView) view.findViewById(R.id.cs_category_nyis_cost);
            childHolder.cs_product_issuers = (TextView) view.findViewById(R.id.cs_category_nyis_issuers);
            childHolder.cs_product_instructions = (TextView) view.findViewById(R.id.cs_category_nyis_instructions);
            childHolder.cs_product_nyis_buy = (TextView) view.findViewById(R.id.cs_category_nyis_buy);
            childHolder.cs_product_nyis_layout = (LinearLayout) view.findViewById(R.id.cs_catogory_nyis_layout);

            childHolder.cs_nyis_lay_layout = (LinearLayout) view.findViewById(R.id.cs_nyis_cat_lay);
            view.setTag(childHolder);
            childHolder.cs_product_title.setText("" + map.get("title"));
            childHolder.cs_product_title2.setText("" + map.get("描述1"));
            childHolder.cs_product_cost.setText("" + map.get("费用"));
            childHolder.cs_product_issuers.setText("" + map.get("发行机构"));
            childHolder.cs_product_instructions.setText("" + map.get("描述2"));
            // Buy-label rules: a field_proce of 100 gives 售罄 in gray, a product time of 购买已结束
            // gives 结束 in gray, and otherwise 私募类产品 gives 预约 in yellow while any other type gives
            // 购买 in red. Integer.parseInt throws if field_proce is not an integer string, so that
            // value must always be numeric.
            if (Integer.parseInt(info.getField_proce()) == 100) {
                childHolder.cs_product_nyis_buy.setText("售罄");
                childHolder.cs_product_nyis_buy.setBackgroundResource(R.drawable.cs_categroy_gray);
            } else if (Integer.parseInt(info.getField_proce()) == 100 && info.getField_product_time().equals("购买已结束")) {
                childHolder.cs_product_nyis_buy.setText("售罄");
                childHolder.cs_product_nyis_buy.setBackgroundResource(R.drawable.cs_categroy_gray);
            } else if ("购买已结束".equals(info.getField_product_time())) {
                childHolder.cs_product_nyis_buy.setText("结束");
                childHolder.cs_product_nyis_buy.setBackgroundResource(R.drawable.cs_categroy_gray);
            } else if ("无".equals(info.getField_product_time())) {
                if ("私募类产品".equals(info.getField_products_type())) {
                    childHolder.cs_product_nyis_buy.setText("预约");
                    childHolder.cs_product_nyis_buy.setBackgroundResource(R.drawable.cs_categroy_yellow);
                } else {
                    childHolder.cs_product_nyis_buy.setText("购买");
                    childHolder.cs_product_nyis_buy.setBackgroundResource(R.drawable.cs_categroy_red);
                }
            } else if ("私募类产品".equals(info.getField_products_type())) {
                childHolder.cs_product_nyis_buy.setText("预约");
                childHolder.cs_product_nyis_buy.setBackgroundResource(R.drawable.cs_categroy_yellow);
            } else {
                childHolder.cs_product_nyis_buy.setText("购买");
                childHolder.cs_product_nyis_buy.setBackgroundResource(R.drawable.cs_categroy_red);
            }
            // Buy area: a toast blocks it when the product is sold out or ended. A user id of 0 or
            // above counts as logged in and continues by product type; otherwise the login screen
            // opens with jump "com.jump.pdt.buy" and the product converted with flag "2".
            childHolder.cs_nyis_lay_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!info.getField_proce().equals("100") && !info.getField_product_time().equals("购买已结束")) {
                        Bundle mBundle = new Bundle();
                        if (ShareHelper.getUserId(context) >= 0) {
                            // Fixed-income products, and any type other than 私募类产品, copy their
                            // details into the shared fields and then go through setDate's login
                            // and real-name checks instead of opening a purchase screen.
                            if ("固收类产品".equals(info.getField_products_type())) {
                                mTitle = "" + info.getMapForCard().get("title");
                                mProduct_id = info.getProduct_id();
                                mTips = info.getField_tips();
                                // Agreements are looked up by these exact keys; a missing key is
                                // stored as the text "null".
                                mAgreement = info.getAgreements().get("《TRUE RETAINER AGREEMENT》") + "";
                                mAgreement1 = info.getAgreements().get("《TRUE RETAINER AGREEMENT1》") + "";
                                mType = "" + info.getMapForCard().get("type");
                                mMoney = info.getField_start_amount();
                                // Float.parseFloat throws on a start amount or commerce price that
                                // is not numeric, so such a product fails here before setDate is
                                // reached.
                                start_money = Float.parseFloat(mMoney);
                                mPrice = info.getCommerce_price();
                                price = Float.parseFloat(mPrice);
                                setDate();
                            } else if ("私募类产品".equals(info.getField_products_type())) {
                                // Private products skip the cart chain and go straight to
                                // CsPdtBuyPrivateActivity with the product converted under flag
                                // "2".
                                intent = new Intent(context, CsPdtBuyPrivateActivity.class);
                                mBundle.putSerializable("pInfo", Utils.setParamsToClass(info, "2"));
                                intent.putExtras(mBundle);
                                context.startActivity(intent);
                            } else {
                                mTitle = "" + info.getMapForCard().get("title");
                                mProduct_id = info.getProduct_id();
                                mTips = info.getField_tips();
                                mAgreement = info.getAgreements().get("《TRUE RETAINER AGREEMENT》") + "";
                                mAgreement1 = info.getAgreements().get("《TRUE RETAINER AGREEMENT1》") + "";
                                mType = "" + info.getMapForCard().get("type");
                                mMoney = info.getField_start_amount();
                                start_money = Float.parseFloat(mMoney);
                                mPrice = info.getCommerce_price();
                                price = Float.parseFloat(mPrice);
                                setDate();
                            }
                        } else {
                            intent = new Intent(context, CsLoginActivity.class);
                            intent.putExtra("jump", "com.jump.pdt.buy");
                            mBundle.putSerializable("pInfo", Utils.setParamsToClass(info, "2"));
                            intent.putExtras(mBundle);
                            context.startActivity(intent);
                        }
                    } else if ("100".equals(info.getField_proce())) {
                        Utils.showToast(context, "该产品已售罄，请选择其他的产品");
                    } else if ("购买已结束".equals(info.getField_product_time())) {
                        Utils.showToast(context, "该产品已停止购买，请选择其他的产品");
                    }
                }
            });
            // Detail area: the same availability checks as the buy area, but no login is needed
            // and CsPdtDetailActivity opens with the product converted under flag "1".
            childHolder.cs_product_nyis_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!info.getField_proce().equals("100") && !info.getField_product_time().equals("购买已结束")) {
                        intent = new Intent(context, CsPdtDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("pInfo", Utils.setParamsToClass(info, "1"));
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    } else if ("100".equals(info.getField_proce())) {
                        Utils.showToast(context, "该产品已售罄，请选择其他的产品");
                    } else if ("购买已结束".equals(info.getField_product_time())) {
                        Utils.showToast(context, "该产品已停止购买，请选择其他的产品");
                    }
                }
            });
        } else if ("理财师产品".equals("" + map.get("type"))) {
            // Insurance rows show the title and 描述1 to 描述3 and apply the same buy-label rules as
            // the nyis rows.
            view = LayoutInflater.from(context).inflate(R.layout.cs_category_insurance_item, null);
            childHolder = new ChildHolder();
            childHolder.cs_product_title = (TextView) view.findViewById(R.id.cs_category_insurance_title);
            childHolder.cs_product_insurance_text1 = (TextView) view.findViewById(R.id.cs_category_insurance_text1);
            childHolder.cs_product_insurance_text2 = (TextView) view.findViewById(R.id.cs_category_insurance_text2);
            childHolder.cs_product_insurance_instructions = (TextView) view.findViewById(R.id.cs_category_insurance_instructions);
            childHolder.cs_insurance_buy = (TextView) view.findViewById(R.id.cs_category_insurance_buy);
            childHolder.cs_insurance_lay_layout = (LinearLayout) view.findViewById(R.id.cs_insurance_cat_lay);
            childHolder.cs_product_insurance_layout = (LinearLayout) view.findViewById(R.id.cs_catogory_insurance_layout);
            view.setTag(childHolder);
            childHolder.cs_product_title.setText("" + map.get("title"));
            childHolder.cs_product_insurance_text1.setText("" + map.get("描述1"));
            childHolder.cs_product_insurance_text2.setText("" + map.get("描述2"));
            childHolder.cs_product_insurance_instructions.setText("" + map.get("描述3"));
            if (Integer.parseInt(info.getField_proce()) == 100) {
                childHolder.cs_insurance_buy.setText("售罄");
                childHolder.cs_insurance_buy.setBackgroundResource(R.drawable.cs_categroy_gray);
            } else if (Integer.parseInt(info.getField_proce()) == 100 && info.getField_product_time().equals("购买已结束")) {
                childHolder.cs_insurance_buy.setText("售罄");
                childHolder.cs_insurance_buy.setBackgroundResource(R.drawable.cs_categroy_gray);
            } else if ("购买已结束".equals(info.getField_product_time())) {
                childHolder.cs_insurance_buy.setText("结束");
                childHolder.cs_insurance_buy.setBackgroundResource(R.drawable.cs_categroy_gray);
            } else if ("无".equals(info.getField_product_time())) {
                if ("私募类产品".equals(info.getField_products_type())) {
                    childHolder.cs_insurance_buy.setText("预约");
                    childHolder.cs_insurance_buy.setBackgroundResource(R.drawable.cs_categroy_yellow);
                } else {
                    childHolder.cs_insurance_buy.setText("购买");
                    childHolder.cs_insurance_buy.setBackgroundResource(R.drawable.cs_categroy_red);
                }
            } else if ("私募类产品".equals(info.getField_products_type())) {
                childHolder.cs_insurance_buy.setText("预约");
                childHolder.cs_insurance_buy.setBackgroundResource(R.drawable.cs_categroy_yellow);
            } else {
                childHolder.cs_insurance_buy.setText("购买");
                childHolder.cs_insurance_buy.setBackgroundResource(R.drawable.cs_categroy_red);
            }
            // In this layout every logged-in buy goes to CsPdtBuyPrivateActivity whatever the
            // product type, so these rows never reach the cart chain.
            childHolder.cs_insurance_lay_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!info.getField_proce().equals("100") && !info.getField_product_time().equals("购买已结束")) {
                        Bundle mBundle = new Bundle();
                        if (ShareHelper.getUserId(context) >= 0) {
                            intent = new Intent(context, CsPdtBuyPrivateActivity.class);
                            mBundle.putSerializable("pInfo", Utils.setParamsToClass(info, "2"));
                            intent.putExtras(mBundle);
                            context.startActivity(intent);
                        } else {
                            intent = new Intent(context, CsLoginActivity.class);
                            intent.putExtra("jump", "com.jump.pdt.buy");
                            mBundle.putSerializable("pInfo", Utils.setParamsToClass(info, "2"));
                            intent.putExtras(mBundle);
                            context.startActivity(intent);
                        }
                    } else if ("100".equals(info.getField_proce())) {
                        Utils.showToast(context, "该产品已售罄，请选择其他的产品");
                    } else if ("购买已结束".equals(info.getField_product_time())) {
                        Utils.showToast(context, "该产品已停止购买，请选择其他的产品");
                    }
                }
            });
            // Detail area for insurance rows: it opens CsPdtDetailActivity with flag "1" unless
            // the product is sold out or ended.
            childHolder.cs_product_insurance_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"100".equals(info.getField_proce()) && !"购买已结束".equals(info.getField_product_time())) {
                        intent = new Intent(context, CsPdtDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("pInfo", Utils.setParamsToClass(info, "1"));
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    } else if ("100".equals(info.getField_proce())) {
                        Utils.showToast(context, "该产品已售罄，请选择其他的产品");
                    } else if ("购买已结束".equals(info.getField_product_time())) {
                        Utils.showToast(context, "该产品已停止购买，请选择其他的产品");
                    }
                }
            });
        } else {
            // General layout: it adds a recommendation badge, a minimum amount, an end-time text
            // and a progress view to the shared buy-label rules.
            view = LayoutInflater.from(context).inflate(R.layout.cs_category_item, null);
            childHolder = new ChildHolder();
            childHolder.cs_product_title = (TextView) view.findViewById(R.id.cs_category_title);
            childHolder.cs_product_sku = (TextView) view.findViewById(R.id.cs_category_sku);
            childHolder.cs_product_earnings = (TextView) view.findViewById(R.id.cs_category_earnings);
            childHolder.cs_product_earnings_title = (TextView) view.findViewById(R.id.cs_category_earnings_title);
            childHolder.cs_product_start_money = (TextView) view.findViewById(R.id.cs_category_start_money);
            childHolder.cs_product_rate = (TextView) view.findViewById(R.id.cs_category_rate);
            childHolder.cs_product_rate_title = (TextView) view.findViewById(R.id.cs_category_rate_title);
            childHolder.cs_product_money = (TextView) view.findViewById(R.id.cs_category_money);
            childHolder.cs_product_gress = (RoundProgressView) view.findViewById(R.id.cs_category_progress);
            childHolder.cs_product_layout = (LinearLayout) view.findViewById(R.id.cs_catogory_layout);
            childHolder.mLayout = (LinearLayout) view.findViewById(R.id.cs_category_layout);
            childHolder.cs_product_end_time = (TextView) view.findViewById(R.id.cs_category_end_time);
            childHolder.cs_buy = (TextView) view.findViewById(R.id.cs_category_buy);
            childHolder.cs_lay_layout = (RelativeLayout) view.findViewById(R.id.cs_cat_lay);
            view.setTag(childHolder);
            // Only the two header labels change with product type, while the values always come
            // from 预期年化收益率 and 产品期限. For example, 货币基金类产品 uses the earnings and rate labels,
            // 债权基金类产品 and 股票基金类产品 use net value and declinee, 私募基金类产品 and 浮动类产品 use net value and
            // add value, and every other type uses expected value and date.
            if ("货币基金类产品".equals(info.getField_products_type())) {
                childHolder.cs_product_earnings_title.setText(context.getString(R.string.cs_product_earnings));
                childHolder.cs_product_rate_title.setText(context.getString(R.string.cs_product_rate));

                childHolder.cs_product_earnings.setText("" + map.get("预期年化收益率"));
                childHolder.cs_product_rate.setText("" + map.get("产品期限"));
            } else if ("债权基金类产品".equals(info.getField_products_type())) {
                childHolder.cs_product_earnings_title.setText(context.getString(R.string.cs_product_net_value));
                childHolder.cs_product_rate_title.setText(context.getString(R.string.cs_product_declinee));
                childHolder.cs_product_earnings.setText("" + map.get("预期年化收益率"));
                childHolder.cs_product_rate.setText("" + map.get("产品期限"));
            } else if ("股票基金类产品".equals(info.getField_products_type())) {
                childHolder.cs_product_earnings_title.setText(context.getString(R.string.cs_product_net_value));
                childHolder.cs_product_rate_title.setText(context.getString(R.string.cs_product_declinee));
                childHolder.cs_product_earnings.setText("" + map.get("预期年化收益率"));
                childHolder.cs_product_rate.setText("" + map.get("产品期限"));
            } else if ("私募基金类产品".equals(info.getField_products_type())) {
                childHolder.cs_product_earnings_title.setText(context.getString(R.string.cs_product_net_value));
                childHolder.cs_product_rate_title.setText(context.getString(R.string.cs_product_add_value));
                childHolder.cs_product_earnings.setText("" + map.get("预期年化收益率"));
                childHolder.cs_product_rate.setText("" + map.get("产品期限"));
            } else if ("浮动类产品".equals(info.getField_products_type())) {
                childHolder.cs_product_earnings_title.setText(context.getString(R.string.cs_product_net_value));
                childHolder.cs_product_rate_title.setText(context.getString(R.string.cs_product_add_value));
                childHolder.cs_product_earnings.setText("" + map.get("预期年化收益率"));
                childHolder.cs_product_rate.setText("" + map.get("产品期限"));
            } else if ("固收类产品".equals(info.getField_products_type())) {
                childHolder.cs_product_earnings_title.setText(context.getString(R.string.cs_product_expect_value));
                childHolder.cs_product_rate_title.setText(context.getString(R.string.cs_product_date));
                childHolder.cs_product_earnings.setText("" + map.get("预期年化收益率"));
                childHolder.cs_product_rate.setText("" + map.get("产品期限"));
            } else if ("私募类产品".equals(info.getField_products_type())) {
                childHolder.cs_product_earnings_title.setText(context.getString(R.string.cs_product_expect_value));
                childHolder.cs_product_rate_title.setText(context.getString(R.string.cs_product_date));
                childHolder.cs_product_earnings.setText("" + map.get("预期年化收益率"));
                childHolder.cs_product_rate.setText("" + map.get("产品期限"));
            } else {
                childHolder.cs_product_earnings_title.setText(context.getString(R.string.cs_product_expect_value));
                childHolder.cs_product_rate_title.setText(context.getString(R.string.cs_product_date));
                childHolder.cs_product_earnings.setText("" + map.get("预期年化收益率"));
                childHolder.cs_product_rate.setText("" + map.get("产品期限"));
            }
            childHolder.cs_product_title.setText("" + map.get("title"));
            // A recommend category of "0" hides the sku badge; any other value, including null,
            // shows it.
            if ("0".equals(info.getField_recommend_category())) {
                childHolder.cs_product_sku.setVisibility(View.GONE);
            } else {
                childHolder.cs_product_sku.setVisibility(View.VISIBLE);
            }
            childHolder.cs_product_money.setText("" + map.get("起购金额"));
            // The label rules here match the other layouts, but this layout also writes the
            // end-time text: 购买已结束 when the product is sold out or ended, 无 when it has no end
            // time, and otherwise the product time itself.
            if (Integer.parseInt(info.getField_proce()) == 100) {
                childHolder.cs_buy.setText("售罄");
                childHolder.cs_product_end_time.setText("购买已结束");
                childHolder.cs_buy.setBackgroundResource(R.drawable.cs_categroy_gray);
            } else if (Integer.parseInt(info.getField_proce()) == 100 && info.getField_product_time().equals("购买已结束")) {
                childHolder.cs_buy.setText("售罄");
                childHolder.cs_product_end_time.setText("购买已结束");
                childHolder.cs_buy.setBackgroundResource(R.drawable.cs_categroy_gray);
            } else if ("购买已结束".equals(info.getField_product_time())) {
                childHolder.cs_buy.setText("结束");
                childHolder.cs_product_end_time.setText("购买已结束");
                childHolder.cs_buy.setBackgroundResource(R.drawable.cs_categroy_gray);
            } else if ("无".equals(info.getField_product_time())) {
                if ("私募类产品".equals(info.getField_products_type())) {
                    childHolder.cs_buy.setText("预约");
                    childHolder.cs_buy.setBackgroundResource(R.drawable.cs_categroy_yellow);
                } else {
                    childHolder.cs_buy.setText("购买");
                    childHolder.cs_buy.setBackgroundResource(R.drawable.cs_categroy_red);
                }
                childHolder.cs_product_end_time.setText("无");
            } else {
                if ("私募类产品".equals(info.getField_products_type())) {
                    childHolder.cs_buy.setText("预约");
                    childHolder.cs_buy.setBackgroundResource(R.drawable.cs_categroy_yellow);
                } else {
                    childHolder.cs_buy.setText("购买");
                    childHolder.cs_buy.setBackgroundResource(R.drawable.cs_categroy_red);
                }
                childHolder.cs_product_end_time.setText(info.getField_product_time());
            }
            // The same field_proce that marks 100 as sold out also drives the progress view, which
            // is drawn in cs_red.
            childHolder.cs_product_gress.setValue(Integer.parseInt("" + info.getField_proce()), context.getResources().getColor(R.color.cs_red));

            // Here the buy route depends only on login and type: private products open
            // CsPdtBuyPrivateActivity and all others open CsPdtBuyActivity, with no cart chain in
            // either case.
            childHolder.cs_lay_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!info.getField_proce().equals("100") && !info.getField_product_time().equals("购买已结束")) {
                        Bundle mBundle = new Bundle();
                        if (ShareHelper.getUserId(context) >= 0) {
                            if ("私募类产品".equals("" + info.getField_products_type())) {
                                intent = new Intent(context, CsPdtBuyPrivateActivity.class);
                                mBundle.putSerializable("pInfo", Utils.setParamsToClass(info, "2"));
                                intent.putExtras(mBundle);
                                context.startActivity(intent);
                            } else {
                                intent = new Intent(context, CsPdtBuyActivity.class);
                                mBundle.putSerializable("pInfo", Utils.setParamsToClass(info, "2"));
                                intent.putExtras(mBundle);
                                context.startActivity(intent);
                            }
                        } else {
                            intent = new Intent(context, CsLoginActivity.class);
                            intent.putExtra("jump", "com.jump.pdt.buy");
                            mBundle.putSerializable("pInfo", Utils.setParamsToClass(info, "2"));
                            intent.putExtras(mBundle);
                            context.startActivity(intent);
                        }
                    } else if ("100".equals(info.getField_proce())) {
                        Utils.showToast(context, "该产品已售罄，请选择其他的产品");
                    } else if ("购买已结束".equals(info.getField_product_time())) {
                        Utils.showToast(context, "该产品已停止购买，请选择其他的产品");
                    }
                }
            });
            // Detail area for general rows: it uses the same availability checks and the flag "1"
            // conversion as the other layouts.
            childHolder.cs_product_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"100".equals(info.getField_proce()) && !"购买已结束".equals(info.getField_product_time())) {
                        intent = new Intent(context, CsPdtDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("pInfo", Utils.setParamsToClass(info, "1"));
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    } else if ("100".equals(info.getField_proce())) {
                        Utils.showToast(context, "该产品已售罄，请选择其他的产品");
                    } else if ("购买已结束".equals(info.getField_product_time())) {
                        Utils.showToast(context, "该产品已停止购买，请选择其他的产品");
                    }
                }
            });

        }
        return view;
    }


    /**
     * Plain holder of row widgets. Each layout fills only its own subset of these fields and
     * leaves the rest null.
     */
    class ChildHolder {
        private LinearLayout mLayout, cs_product_layout, cs_insurance_lay_layout, cs_product_insurance_layout, cs_product_nyis_layout, cs_nyis_lay_layout;
        private TextView cs_product_title, cs_product_sku, cs_product_earnings, cs_product_earnings_title, cs_product_start_money, cs_product_rate, cs_product_rate_title, cs_product_money, cs_product_end_time, cs_buy, cs_insurance_buy, cs_product_insurance_text1,
                cs_product_insurance_text2, cs_product_insurance_instructions, cs_product_nyis_buy, cs_product_title2, cs_product_cost, cs_product_issuers, cs_product_instructions;
        private RelativeLayout cs_lay_layout;
        private RoundProgressView cs_product_gress;
    }

    /**
     * Second step of the buy chain: with a network connection, IsAccountRealTask posts its result
     * to the shared handler; without one, only a toast is shown.
     */
    private void setDate2() {
        if (HttpUtil.netWorkStatus(mContext)) {
            new IsAccountRealTask(mContext, handler).execute();
        } else {
            Utils.showToast(mContext, "网络未连接，请链接网络");
        }
    }

    /**
     * A single dispatcher for both tasks' replies, bound to the Looper of the thread that created
     * the adapter. A what of 1 carries the account string, 2 leads to the real-name dialog, 3 to
     * the login dialog, and any other what is read as a login-check verdict held in obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String string = (String) msg.obj;
                // The connection-failure text arrives as an ordinary what 1 message, so it is
                // matched literally before any parsing.
                if ("与服务器连接失败，请稍后再试".equals(string)) {
                    Utils.showToast(mContext, "与服务器连接失败，请重试");
                } else {
                    // The reply is split on ';' into real user, real card, bank card or the
                    // literal "null", and bank type. At least three parts must be present, and
                    // four when the third is not "null".
                    ShareHelper.setRealuser(mContext, string.split(";")[0]);
                    ShareHelper.setRealCard(mContext, string.split(";")[1]);
                    ShareHelper.setUserRealName(mContext, true);
                    // With no bank card on file, the loading dialog closes and the user is asked
                    // to finish real-name binding instead of adding the product to the cart.
                    if (string.split(";")[2].equals("null")) {
                        Utils.closeDialog();
                        setRealDialog();
                    } else {
                        ShareHelper.setUserBankCard(mContext, string.split(";")[2]);
                        ShareHelper.setUserBankType(mContext, string.split(";")[3]);
                        // Quantity is the start amount divided by the unit price; for example 5000
                        // / 2 gives "2500" and 100 / 300 gives ".33". The loading dialog stays
                        // open until CartTask's getData closes it.
                        quantity = df.format(start_money / price);

                        new CartTask(HttpPostDate.setCartData(ShareHelper.getUserId(mContext), quantity, mProduct_id)).execute();
                    }
                }
            } else if (msg.what == 2) {
                Utils.closeDialog();
                setRealDialog();
            } else if (msg.what == 3) {
                setLoginDialog();
            } else {
                // Login-check verdict: "1" continues to the real-name check, "2" closes the
                // loading dialog and prompts login, and any other value is ignored.
                String string = (String) msg.obj;
                if ("1".equals(string)) {
                    setDate2();
                } else if ("2".equals(string)) {
                    Utils.closeDialog();
                    setLoginDialog();
                }
            }
        }
    };

    /**
     * First step of the buy chain for nyis rows: it shows the loading dialog and sends a login
     * check for the stored user number, and the reply drives the handler. Without a logged-in id
     * it opens the login screen with an empty bundle, whereas the row listeners pack the product
     * into theirs.
     */
    private void setDate() {
        if (ShareHelper.getUserId(mContext) >= 0) {
            if (HttpUtil.netWorkStatus(mContext)) {
                Utils.dialogLoad(mContext, "正在加载中");
                new IsLoginTask(HttpPostDate.checkIsLogin(ShareHelper.getUserNumShared(mContext)), mContext, handler).execute();
            } else {
                Utils.showToast(mContext, "网络未连接,请链接网络");
            }
        } else {
            intent = new Intent(mContext, CsLoginActivity.class);
            intent.putExtra("jump", "com.jump.pdt.buy");
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Builds a dialog that an outside touch cannot dismiss but the back key still can; its button
     * opens CsMyRealNameActivity with bank "1" and jump "com.buy.real".
     */
    private void setRealDialog() {
        myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(false);
        // The custom layout is installed after show(), because the AlertDialog sets up its own
        // content on first show and would replace a layout set any earlier.
        myDialog.getWindow().setContentView(R.layout.real_dialog);
        myDialog.getWindow().findViewById(R.id.cs_real_dialog_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(mContext, CsMyRealNameActivity.class);
                intent.putExtra("bank", "1");
                intent.putExtra("jump", "com.buy.real");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Posts the cart JSON built by HttpPostDate.setCartData to Contants.GET_CAET with POST and
     * handles the reply in getData.
     */
    class CartTask extends BaseTask1 {
        public CartTask(JSONObject lists) {
            super(true, mContext, Contants.GET_CAET, lists, "POST");
        }

        @SuppressLint("NewApi")
        @Override
        protected void getData(String result, int resultOk) {
            // The loading dialog from setDate is closed first, on every reply.
            Utils.closeDialog();
            if (resultOk == RESULT_OK) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    result_data = jsonObject.getString("result");
                    // Result codes: 400 moves on to client information, 401 prompts login, and 402
                    // and 403 show refusal toasts. Any other code changes nothing, and a reply
                    // missing "result" only logs its JSONException.
                    if ("400".equals(result_data)) {
                        // The order id from the cart response, with the stored start amount and
                        // agreements, is handed to the client information step.
                        order_id = jsonObject.getString("order_id");
                        Intent intent = new Intent(mContext, CsClientInformationActivity.class);
                        // The amount sent is the raw start amount in mMoney, not the formatted
                        // quantity that went into the cart request.
                        intent.putExtra("amount", mMoney + "");
                        intent.putExtra("title", mTitle);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("flag", "2");
                        intent.putExtra("intenttype", "7");
                        intent.putExtra("tips", mTips);
                        intent.putExtra("mAgreement", mAgreement + "");
                        intent.putExtra("mAgreement1", mAgreement1 + "");
                        intent.putExtra("mType", mType + "");
                        mContext.startActivity(intent);
                    } else if ("401".equals(result_data)) {
                        setLoginDialog();
                    } else if ("402".equals(result_data)) {
                        Utils.showToast(mContext, "本产品仅限首投且购买金额不能大于10000元");
                    } else if ("403".equals(result_data)) {
                        Utils.showToast(mContext, "募集产品已经成立，不能购买");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any result other than RESULT_OK shows the generic server-failure toast.
                Utils.closeDialog();
                Utils.showToast(mContext, "与服务器连接失败，请稍后再试");
            }
        }
    }

    /*弹出登录框提示*/
    public void setLoginDialog() {
        // Unlike the real-name dialog, this one also blocks cancel by the back key, so its button,
        // which opens CsLoginActivity with jump "com.buy.login", is the only way to close it. The
        // dialog is a local final, so each call's listener dismisses its own dialog.
        final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.setTitle("提示");
        myDialog.getWindow().setContentView(R.layout.login_dialog);
        myDialog.getWindow().findViewById(R.id.cs_login_dialog_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent intent = new Intent(mContext, CsLoginActivity.class);
                intent.putExtra("jump", "com.buy.login");
                mContext.startActivity(intent);
            }
        });
    }
}
