/*
 * Holds one product's fields as plain strings and works out display values from some of them when
 * they are read. getMapForCard parses the JSON text in field_tabs into a Map on first use and
 * caches it in mapForCard. As a side effect it fills agreements from that Map's "协议" entry, so
 * getAgreements only sees parsed data after getMapForCard has run. getField_product_time turns the
 * two timestamps in field_product_time into a status string. getCommerce_price formats the stored
 * price through Utils instead of returning it raw.
 */
package com.jalvovio.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.jalvovio.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品model
 *
 */
public class CsProductInfo {
    private String product_id; // 产品id
    private String commerce_product_sku; // 产品编号
    private String field_products_type; // 产品类型
    private String field_proce; // 预期年化率
    private String field_start_amount; // 起购金额
    private String commerce_price;// 每份金额
    private String field_tabs; // 项目详情
    private List<String> field_agreement; // 电子合同
    private String field_deadlines; // 项目期限
    private String field_recommend_category; // 推荐类型
    // 由 field_tabs 解析出的 JSON 对象
    private Map mapForCard;
    /**
     * Set either directly or by getMapForCard when the parsed Map holds a Map under "协议"; stays
     * null until one of these happens.
     */
    private Map<String,String> agreements;

    public Map<String,String> getAgreements() {
        return agreements;
    }

    public void setAgreements(Map<String,String> agreements) {
        this.agreements = agreements;
    }

    /**
     * Returns the cached Map if there is one. Otherwise it strips CR and LF from field_tabs,
     * parses the text with Gson into Object (a JSON object becomes a Map) and keeps the result
     * only if it is a Map. Malformed JSON, a JSON array or a null field_tabs all end in an empty
     * HashMap, so the result is never null. Because the cache is checked first, later
     * setField_tabs calls are not reflected unless setMapForCard(null) clears it, and agreements
     * is refreshed only on an uncached call.
     */
    public Map getMapForCard() {
        if (mapForCard != null) {
            return mapForCard;
        }
        if (getField_tabs() != null) {
            Object o = null;
            try {
                o = new Gson().fromJson(getField_tabs().replace("\r", "").replace("\n", ""), Object.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (o instanceof Map) {
                setMapForCard((Map) o);
            }
        }
        if (mapForCard == null) {
            mapForCard = new HashMap();
        }
        Object oes = mapForCard.get("协议");
        if (oes instanceof Map) {
            agreements = (Map<String, String>) oes;
        }
        return mapForCard;
    }

    public void setMapForCard(Map mapForCard) {
        this.mapForCard = mapForCard;
    }

    public String getField_tabs() {
        return field_tabs;
    }

    public void setField_tabs(String field_tabs) {
        this.field_tabs = field_tabs;
    }

    public String getField_tips() {
        return field_tips;
    }

    public void setField_tips(String fiels_tips) {
        this.field_tips = fiels_tips;
    }

    private String field_tips;

    public List<String> getField_agreement() {
        return field_agreement;
    }

    public void setField_agreement(List<String> field_agreement) {
        this.field_agreement = field_agreement;
    }

    public String getField_deadlines() {
        return field_deadlines;
    }

    public void setField_deadlines(String field_deadlines) {
        this.field_deadlines = field_deadlines;
    }

    public String getField_recommend_category() {
        return field_recommend_category;
    }

    public void setField_recommend_category(String field_recommend_category) {
        this.field_recommend_category = field_recommend_category;
    }

    /**
     * Parses value and value2 as longs, multiplies both by 1000 and compares them: value above
     * value2 gives "购买已结束", equal gives "无", and otherwise Utils.getSubTime receives the unscaled
     * value2 text. For example, value "100" and value2 "200" give 100000 < 200000, so the result
     * comes from getSubTime("200"). A null field_product_time, a missing key or non-numeric text
     * throws inside the try, which prints the stack trace and returns null.
     */
    public String getField_product_time() {
        String subTime = null;
        try {
            String value = field_product_time.get("value").getAsString();
            String value2 = field_product_time.get("value2").getAsString();
            long v = Long.parseLong(value) * 1000;
            long v2 = Long.parseLong(value2) * 1000;
            if (v > v2) {
                subTime = "购买已结束";
            } else if (v == v2) {
                subTime = "无";
            } else {
                subTime = Utils.getSubTime(value2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subTime;
    }

    public void setField_product_time(JsonObject field_product_time) {
        this.field_product_time = field_product_time;
    }

    private JsonObject field_product_time; // 剩余日期

    /**
     * Returns Utils.getParseMoney of the stored value, not the raw string passed to
     * setCommerce_price; toString shows the raw one.
     */
    public String getCommerce_price() {
        return Utils.getParseMoney(commerce_price);
    }

    public void setCommerce_price(String commerce_price) {
        this.commerce_price = commerce_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getCommerce_product_sku() {
        return commerce_product_sku;
    }

    public void setCommerce_product_sku(String commerce_product_sku) {
        this.commerce_product_sku = commerce_product_sku;
    }

    public String getField_products_type() {
        return field_products_type;
    }

    public void setField_products_type(String field_products_type) {
        this.field_products_type = field_products_type;
    }

    public String getField_proce() {
        return field_proce;
    }

    public void setField_proce(String field_proce) {
        this.field_proce = field_proce;
    }

    public String getField_start_amount() {
        return field_start_amount;
    }

    public void setField_start_amount(String field_start_amount) {
        this.field_start_amount = field_start_amount;
    }

    @Override
    public String toString() {
        return "CsProductInfo [product_id=" + product_id + ",commerce_product_sku=" + commerce_product_sku
                + ", field_products_type=" + field_products_type + ", field_proce=" + field_proce
                + ", field_start_amount=" + field_start_amount + ",commerce_price=" + commerce_price + "]";
    }

}
