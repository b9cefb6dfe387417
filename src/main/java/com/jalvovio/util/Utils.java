/*
 * Static helpers shared by the app's screens: soft-keyboard control, toasts, prompt dialogs that
 * open the real-name or login screen, one shared loading dialog, dp/px conversion, masking of
 * names and ID or card numbers, money scaling between units, span-based text styling, time
 * formatting and countdowns, copying product beans into CsHomePdtInfo, email checks and network
 * type lookup. State lives in static fields. dialogLoad or dialogLoad2 store the loading dialog
 * that closeDialog later dismisses, and the span helpers write their computed offset into the
 * shared start field before using it. Methods that cast the Context to Activity need an Activity
 * context.
 */
package com.jalvovio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvovio.advisor.ADLogin;
import com.jalvovio.custom.CsMyRealNameActivity;
import com.jalvovio.bean.CsHomePdtInfo;
import com.jalvovio.bean.CsLetterProductsInfo;
import com.jalvovio.bean.CsProductInfo;
import com.jalvovio.bean.CsVouchersMsgInfo;
import com.jalvovio.finance.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    public static String mNetWorkType;
    public static String NETWORKTYPE_WIFI;
    public static String NETWORKTYPE_MOBILE;
    /**
     * Replaced with a new formatter by each setTime and setPayTime call; getEndTime uses its own
     * local formatter instead.
     */
    private static SimpleDateFormat sdf;
    /**
     * Holds the most recent toast from showToast; each call overwrites it without cancelling the
     * earlier one.
     */
    private static Toast toast;
    /**
     * Only one loading dialog is tracked, so calling dialogLoad twice before closeDialog leaves
     * the first dialog unreachable from here.
     */
    private static Dialog dialog_load;
    /**
     * Shared scratch offset written by setText_small, setText_small1 and setText_color, so it
     * always holds the last computed span start.
     */
    static int start;
    /**
     * Last value returned by getNetWorkType, including null when offline.
     */
    private static String type;

    /**
     * 隐藏输入法键盘
     *
     * @param context
     */
    public static void hideSoftKey(Context context) {
        // The cast needs an Activity. The window token comes from the focused view, so when
        // nothing has focus the keyboard is left as it is.
        View focusView = ((Activity) context).getCurrentFocus();
        if (null != focusView) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * 显示虚拟键盘
     *
     * @param context
     */
    public static void showSoftKey(Context context) {
        ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    //封装Toast
    public static void showToast(Context mContext, String content) {

        // A fresh toast is built on every call and its reference kept in the static field.
        toast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT);
        toast.show();
    }

    //实名认证dialog提示
    public static void setRealDialog(final Context mContext) {

        //实例化对话框
        final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
        // The dialog is shown first and its window content is then replaced with the custom
        // layout, so the button lookup below searches that layout.
        myDialog.show();
        // Touches outside do not close it, but setCancelable is not turned off here, so the back
        // key still can.
        myDialog.setCanceledOnTouchOutside(false);

        //给对话框窗口关联自定义样式的XML文件
        myDialog.getWindow().setContentView(R.layout.real_dialog);
        //对话框知道按钮，点击执行跳转意图
        myDialog.getWindow().findViewById(R.id.cs_real_dialog_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the prompt and opens the real-name screen with fixed extras: bank "1"
                // and jump "com.buy.real".
                myDialog.dismiss();
                Intent intent = new Intent(mContext, CsMyRealNameActivity.class);
                intent.putExtra("bank", "1");
                intent.putExtra("jump", "com.buy.real");
                mContext.startActivity(intent);
            }
        });
    }

    //登录Dialog提示
    public static void setADLoginDialog(final Context mContext) {

        //实例化对话框
        final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(false);
        // Unlike the real-name prompt, the back key is also blocked, so only the button closes
        // this dialog.
        myDialog.setCancelable(false);
        //设置对话框标题
        myDialog.setTitle("提示");

        //给对话框窗口关联自定义样式的XML文件
        myDialog.getWindow().setContentView(R.layout.login_dialog);
        //对话框知道按钮，点击执行跳转意图
        myDialog.getWindow().findViewById(R.id.cs_login_dialog_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // The login screen receives only the jump extra "com.buy.login".
                Intent intent = new Intent(mContext, ADLogin.class);
                intent.putExtra("jump", "com.buy.login");
                mContext.startActivity(intent);
            }
        });
    }


    //Dip,px转换,加值系数为0.5
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number. At
        // density 3, 100px gives 33.33 + 0.5 and becomes 33, while 101px gives 34.17 and becomes
        // 34.
        return (int) (pxValue / scale + 0.5f);
    }

    //Dip,px转换
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 1.5, 10dp gives 15 + 0.5 and becomes 15, and 11dp gives 16.5 + 0.5 and
        // becomes 17.
        return (int) (dpValue * scale + 0.5f);
    }

    //封装加载Dialog
    public static void dialogLoad(Context mContext, String msg) {

        // A fixed 140×140 dialog using the loading layout; the new instance replaces whatever
        // dialog_load held before.
        dialog_load = new NewDialog(mContext, R.style.Theme_dialog, R.layout.dialog_load_user, 140, 140);
        dialog_load.setCanceledOnTouchOutside(true);
        dialog_load.show();
        // The message label is only filled and shown for a non-empty msg; otherwise it keeps the
        // layout's own visibility.
        if (!TextUtils.isEmpty(msg)) {
            TextView mMessage = (TextView) dialog_load.findViewById(R.id.dialog02Tv);
            mMessage.setText(msg);
            mMessage.setVisibility(View.VISIBLE);
        }
    }

    //封装加载Dialog
    public static void dialogLoad2(Context mContext, String msg) {

        dialog_load = new NewDialog(mContext, R.style.Theme_dialog, R.layout.dialog_load_user, 140, 140);
        // Same as dialogLoad except that touches outside do not dismiss it.
        dialog_load.setCanceledOnTouchOutside(false);
        dialog_load.show();
        if (!TextUtils.isEmpty(msg)) {
            TextView mMessage = (TextView) dialog_load.findViewById(R.id.dialog02Tv);
            mMessage.setText(msg);
            mMessage.setVisibility(View.VISIBLE);
        }
    }

    //关闭加载Dialog
    public static void closeDialog() {
        // The null check covers calls made before any loading dialog was created; isShowing skips
        // one that is already gone.
        if (dialog_load != null && dialog_load.isShowing()) {
            dialog_load.dismiss();
        }
    }

    //中间以****形式隐藏文本
    public static String setText(String content) {
        SpannableStringBuilder msp = new SpannableStringBuilder(content);
        // Replaces characters 3 to 6 with four asterisks, so "13812345678" becomes "138****5678".
        // Input shorter than 7 characters makes replace throw.
        msp.replace(3, 7, "****");
        return msp.toString();
    }

    //获取屏幕的宽(px)
    public static int getScreenPx(Context context) {
        // Needs an Activity context; returns the default display's width in pixels.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        float width = metric.widthPixels; // 屏幕宽度（像素）
        return (int) width;
    }

    //获取屏幕的高（px）
    public static int getHeightPx(Context context) {
        // Needs an Activity context; returns the default display's height in pixels.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        float height = metric.heightPixels; // 屏幕高度（像素）
        return (int) height;
    }

    //分转换元
    public static String getParseMoney(String money) {

        // Treats the input as cents and always prints two decimals: "12345" gives "123.45" and "5"
        // gives "0.05". Non-numeric input throws NumberFormatException.
        DecimalFormat df = new DecimalFormat("#####0.00");
        return df.format((Double.parseDouble(money) / 100));
    }

    //金额除以10000后格式化
    public static String getParseMoney1(String money) {
        // The ".##" part drops trailing zeros, so "150000" gives "15". DecimalFormat rounds
        // half-even by default, so "123456" (12.3456) gives "12.35".
        DecimalFormat df = new DecimalFormat("#####0.##");
        return df.format((Double.parseDouble(money) / 10000));
    }

    //金额除以1000000后格式化
    public static String getParseMoney2(String money) {
        DecimalFormat df = new DecimalFormat("#####0.##");
        // Divides by one million, so "2500000" gives "2.5".
        return df.format((Double.parseDouble(money) / 1000000));
    }

    //隐藏名字，只保留最后一个字
    public static String setName(String name) {
        // Replaces everything before the last character with "**" whatever its length, so "张三丰"
        // becomes "**丰". A one-character name becomes "**" plus that character because replace(0,
        // 0, …) inserts. An empty name gives position -1 and throws.
        int position = name.length() - 1;
        SpannableStringBuilder msp = new SpannableStringBuilder(name);
        msp.replace(0, position, "**");
        return msp.toString();
    }

    //隐藏证件号码（18位）
    public static String setCard(String card) {
        SpannableStringBuilder msp = new SpannableStringBuilder(card);
        // Numbers shorter than 18 characters are padded with '*' so that indices 6 to 13 exist. A
        // 15-digit number gains three trailing asterisks before its middle eight characters are
        // masked.
        while (msp.length() < 18) {
            msp.append("*");
        }

        msp.replace(6, 14, "********");
        return msp.toString();
    }

    //隐藏证件号码第4到7位
    public static String setIC(String content) {
        //中间以****形式隐藏IC号
        SpannableStringBuilder msp = new SpannableStringBuilder(content);
        // Same masking as setText: characters 3 to 6 become "****", and input needs at least 7
        // characters.
        msp.replace(3, 7, "****");
        return msp.toString();
    }

    //将目标文本缩小
    public static SpannableString setText_small(String content, boolean flag) {

        SpannableString span = new SpannableString(content);
        // The first marker found, in this order, sets where the small text starts. "6.50" starts
        // at 1, so ".50" is shrunk. With flag false or no marker, the whole string is shrunk.
        if (flag) {
            if (content.contains(".")) {
                start = content.indexOf(".");
            } else if (content.contains("天")) {
                start = content.indexOf("天");
            } else if (content.contains("个")) {
                start = content.indexOf("个");
            } else if (content.contains("元")) {
                start = content.indexOf("元");
            } else if (content.contains("万元")) {
                start = content.indexOf("万元");
            } else if (content.contains("年")) {
                start = content.indexOf("年");
            } else {
                start = 0;
            }
        } else {
            start = 0;
        }
        // AbsoluteSizeSpan with a plain int size is measured in pixels.
        span.setSpan(new AbsoluteSizeSpan(30), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    //将目标文本缩小
    public static SpannableString setText_small1(String content) {

        SpannableString span = new SpannableString(content);
        // For "8.5%" the start is 3, so only "%" is drawn at 40px; without a percent sign the
        // whole text is.
        if (content.contains("%")) {
            start = content.indexOf("%");
        } else {
            start = 0;
        }
        span.setSpan(new AbsoluteSizeSpan(40), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    //将目标文本变颜色
    public static SpannableStringBuilder setText_color(String content, int i) {

        SpannableStringBuilder msp = new SpannableStringBuilder(content);
        // Text is only coloured when it contains '*'. i chooses the span from the first '*': 1, 2
        // or 3 characters for i = 1 to 3, or up to the end for i = 4. Other values leave the text
        // plain. For i = 2 or 3 there must be enough characters after the '*' or setSpan throws.
        if (content.contains("*")) {
            start = content.indexOf("*");
            if (i == 1) {
                msp.setSpan(new ForegroundColorSpan(0xFFFF3300), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (i == 2) {
                msp.setSpan(new ForegroundColorSpan(0xFFFF3300), start, start + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (i == 3) {
                msp.setSpan(new ForegroundColorSpan(0xFFFF3300), start, start + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (i == 4) {
                msp.setSpan(new ForegroundColorSpan(0xFFFF3300), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return msp;
    }

    //将字符串转换成时间格式
    public static String setTime(String time) {

        // The input is seconds since the epoch, scaled to milliseconds and formatted in the
        // device's default time zone.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(Long.parseLong(time) * 1000));
    }

    //转换支付时间
    public static String setPayTime(String time) {
        // Same seconds-based conversion as setTime, but in the compact yyyyMMddHHmmss form.
        sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date(Long.parseLong(time) * 1000));
    }

    //获取持卡到期时间
    public static String getEndTime() {

        // Formats the current clock time with this pattern, so the day shown is the day of the
        // month, not a remaining duration.
        SimpleDateFormat sdf = new SimpleDateFormat("dd天HH时mm分ss秒");
        return sdf.format(new Date());
    }

    //获取现在系统时间
    public static String getTime() {
        // The pattern's extra spaces, including the trailing ones, appear in the returned string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    //获取支付时间
    public static String getPayTime() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    //持卡时间时间差转换
    public static String getSubTime(String time) {

        String s = "";
        // The input is an end time in seconds. While it has not passed, the remaining milliseconds
        // are split into days, hours, minutes and seconds.
        if (Long.parseLong(time) * 1000 >= (new Date().getTime())) {
            long l = Long.parseLong(time) * 1000 - (new Date().getTime());
            long day = l / (24 * 60 * 60 * 1000);
            long hour = (l / (60 * 60 * 1000) - day * 24);
            long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            // Example: l = 90061000 gives day 1, hour 25 - 24 = 1, min 1501 - 1440 - 60 = 1 and s1
            // 90061 - 86400 - 3600 - 60 = 1, so the result is "1天1时1分1秒".
            long s1 = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            s = day + "天" + hour + "时" + min + "分" + s1 + "秒";
        } else {
            // Returned once the end time is earlier than now.
            s = "购买已结束";
        }
        return s;

    }

    //将时间差转换成天时分秒格式
    public static long[] parseTime(String time) {
        long[] times = new long[4];
        String mDay = null;
        String mHour = null;
        String mMin = null;
        String mSecond = null;
        // Expects the "D天H时M分S秒" text that getSubTime builds, so "1天2时3分4秒" gives [1, 2, 3, 4]. If
        // any unit is absent its string stays null and Long.parseLong throws
        // NumberFormatException, as it does for the "购买已结束" text.
        if (time.contains("天")) {
            mDay = time.split("天")[0];
            String mresult = time.split("天")[1];
            if (mresult.contains("时")) {
                mHour = mresult.split("时")[0];
                mresult = mresult.split("时")[1];
                if (mresult.contains("分")) {
                    mMin = mresult.split("分")[0];
                    mresult = mresult.split("分")[1];
                    if (mresult.contains("秒")) {
                        mSecond = mresult.split("秒")[0];
                    }
                }
            }
        }

        times[0] = Long.parseLong(mDay);
        times[1] = Long.parseLong(mHour);
        times[2] = Long.parseLong(mMin);
        times[3] = Long.parseLong(mSecond);

        return times;
    }

    //获取银行卡后四位
    public static String getCardLast4Num(String num) {
        String str;
        int lenth = num.length();
        // Inputs shorter than four characters give "****"; otherwise the last four are kept, so
        // "6222021234" gives "1234".
        if (num.length() < 4) {
            str = "****";
        } else {
            str = num.substring(lenth - 4, lenth);
        }
        return str;
    }

    //将传过来的数据属性值转换成定义变量存储
    public static CsHomePdtInfo setParamsToClass(CsProductInfo info, String intenttype) {

        CsHomePdtInfo pInfo = new CsHomePdtInfo();
        //product数据
        pInfo.setProduct_id(info.getProduct_id());
        pInfo.setProduct_type(info.getField_products_type());
        // Both product_money and product_start_money take the start amount.
        pInfo.setProduct_money(info.getField_start_amount());
        pInfo.setProduct_start_money(info.getField_start_amount());
        pInfo.setPrice(info.getCommerce_price());
        pInfo.setProduct_deadlines(info.getField_deadlines());
        pInfo.setEnd_time(info.getField_product_time());
        pInfo.setField_agreement(info.getField_agreement());
        pInfo.setMapForCard(info.getMapForCard());
        pInfo.setField_tips(info.getField_tips());
        pInfo.setAgreements(info.getAgreements());

        //此处产品限制约束的value，通过Field_Products_Type判断设为title
        String type = info.getField_products_type();
        // The title follows the product type string. Fixed-income, private and any unlisted type
        // all get 预期年化收益率. A null type throws at equals.
        if (type.equals("货币基金类产品")) {
            pInfo.setProduct_title("七日年化收益率(%)");
        } else if (type.equals("债权基金类产品") || type.equals("股票基金类产品") || type.equals("浮动类产品")) {
            pInfo.setProduct_title("最新净值");
        } else if (type.equals("固收类产品")) {
            pInfo.setProduct_title("预期年化收益率");
        } else if (type.equals("私募类产品")) {
            pInfo.setProduct_title("预期年化收益率");
        } else {
            pInfo.setProduct_title("预期年化收益率");
        }

        pInfo.setIntenttype(intenttype);

        return pInfo;

    }

    //将传过来的数据属性值转换成定义变量存储
    public static Serializable setParamsToClass1(CsVouchersMsgInfo.SuccessEntity.MsgEntity.ProductEntity info, String intenttype) {

        // Builds a smaller copy than setParamsToClass: no deadlines, agreements, card map, tips or
        // title are set.
        CsHomePdtInfo pInfo = new CsHomePdtInfo();
        //product数据
        pInfo.setProduct_id(info.getProduct_id());
        pInfo.setProduct_type(info.getField_products_type());
        pInfo.setProduct_money(info.getField_start_amount());
        pInfo.setProduct_start_money(info.getField_start_amount());
        pInfo.setPrice(info.getCommerce_price());
        pInfo.setEnd_time(info.getField_product_time());

        String type1 = info.getField_products_type();
        pInfo.setIntenttype(intenttype);

        return pInfo;

    }

    //将传过来的数据属性值转换成定义变量存储
    public static Serializable setParamsToClass2(CsLetterProductsInfo infos, String jumpOrder1) {
        // Only the product type and start amount are copied.
        CsHomePdtInfo pInfo = new CsHomePdtInfo();
        //product数据
        pInfo.setProduct_type(infos.getField_products_type());
        pInfo.setProduct_money(infos.getField_start_amount());
        return pInfo;
    }

    //元转换分
    public static String setMoneyParse(String money) {
        // Parsed as a float, and Math.round(float) returns an int, so "19.99" gives "1999". Float
        // keeps only about seven significant digits.
        Float t = Float.parseFloat(money);
        return Math.round(t * 100) + "";
    }

    //元转换分
    public static String setMoneyParse2(String money) {
        // Parsed as a double. Math.round returns a long that is cast to int, so results beyond the
        // int range wrap around.
        Double t = Double.parseDouble(money);
        return (int) Math.round(t * 100) + "";
    }

    //判断是否是邮箱
    public static boolean isEmail(String email) {
        String str = "^([-_]?[a-zA-Z0-9]++)*@([-_]?[a-zA-Z0-9]++)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    //获取网络类型
    public static String getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no active network; the connected case yields a
        // type name such as "WIFI" or "MOBILE", otherwise null, which is also stored in the static
        // type field.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            type = networkInfo.getTypeName();
        } else {
            type = null;
        }
        return type;
    }
}
