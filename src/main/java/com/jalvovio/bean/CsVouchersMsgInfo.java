/*
 * Models a nested response about vouchers: a SuccessEntity with a code and a list of MsgEntity
 * records, each of which can carry a ProductEntity whose FieldProductTimeEntity holds two
 * timestamp strings. Every level is a plain bean of getters and setters, and nearly all values are
 * kept as strings. Only two getters in ProductEntity compute anything: getCommerce_price formats
 * through Utils, and getField_product_time compares the two timestamps to build a status text. The
 * same comparison rule appears in CsProductInfo, except that there the timestamps come from a
 * JsonObject instead of this typed entity.
 */
package com.jalvovio.bean;

import com.jalvovio.util.Utils;

import java.util.List;

/**
 * Top-level holder whose success is null until setSuccess is called, so callers must check it
 * before reading code or msg.
 */
public class CsVouchersMsgInfo {
    private SuccessEntity success;

    public void setSuccess(SuccessEntity success) {
        this.success = success;
    }

    public SuccessEntity getSuccess() {
        return success;
    }

    /**
     * Carries the result code and the list of message records; getMsg returns the stored list
     * itself, so changes made through it affect this object.
     */
    public static class SuccessEntity {
        /**
         * Result code kept as text, so checks against it must be string comparisons, not numeric
         * ones.
         */
        private String code;
        /**
         * Null until setMsg is called; a null list and an empty list are different states for
         * callers.
         */
        private List<MsgEntity> msg;

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(List<MsgEntity> msg) {
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public List<MsgEntity> getMsg() {
            return msg;
        }

        /**
         * One voucher record. Amounts, day counts, dates, status and type are all unparsed
         * strings, so any numeric or date handling is left to the caller; product links the record
         * to the full product data and stays null unless set.
         */
        public static class MsgEntity {
            private String p_title;
            private String status;
            private String c_amount;
            private String p_money;
            private String count_day;
            private String type;
            private String validity_date;
            private ProductEntity product;

            public void setProduct(ProductEntity product) {
                this.product = product;
            }

            public void setP_title(String p_title) {
                this.p_title = p_title;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setC_amount(String c_amount) {
                this.c_amount = c_amount;
            }

            public void setP_money(String p_money) {
                this.p_money = p_money;
            }

            public void setCount_day(String count_day) {
                this.count_day = count_day;
            }

            public void setValidity_date(String validity_date) {
                this.validity_date = validity_date;
            }

            public void setType(String type) {
                this.type = type;
            }

            public ProductEntity getProduct() {
                return product;
            }

            public String getP_title() {
                return p_title;
            }

            public String getStatus() {
                return status;
            }

            public String getC_amount() {
                return c_amount;
            }

            public String getP_money() {
                return p_money;
            }

            public String getCount_day() {
                return count_day;
            }

            public String getValidity_date() {
                return validity_date;
            }

            public String getType() {
                return type;
            }

            /**
             * Product data attached to a voucher record. Where names overlap they match
             * CsProductInfo, but note field_deadline here against field_deadlines there. This
             * class adds fields such as commerce_product_title, field_product_total_amount and
             * field_cumulative_yields, and stores the product time as a typed entity instead of a
             * JsonObject.
             */
            public static class ProductEntity {
                private String product_id;
                private String commerce_product_sku;
                private String commerce_product_title;
                private String field_product_total_amount;
                private String field_deadline;
                /**
                 * Declared as Object instead of String, so it can hold any assigned value; readers
                 * must check its runtime type before casting.
                 */
                private Object field_recommend_category;
                private String field_products_type;
                private String field_new_net_worth;
                /**
                 * Holds value and value2, the only inputs getField_product_time reads.
                 */
                private FieldProductTimeEntity field_product_time;
                private String commerce_price;
                private String field_proce;
                private String field_expected_annual;
                private String field_cumulative_yields;
                private String field_year_margin;
                private String field_monthly_advance_degre;
                private String field_start_amount;

                public void setField_year_margin(String field_year_margin) {
                    this.field_year_margin = field_year_margin;
                }

                public void setField_new_net_worth(String field_new_net_worth) {
                    this.field_new_net_worth = field_new_net_worth;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public void setField_deadline(String field_deadline) {
                    this.field_deadline = field_deadline;
                }

                public void setCommerce_price(String commerce_price) {
                    this.commerce_price = commerce_price;
                }

                public void setField_product_total_amount(String field_product_total_amount) {
                    this.field_product_total_amount = field_product_total_amount;
                }

                public void setField_products_type(String field_products_type) {
                    this.field_products_type = field_products_type;
                }

                public void setField_product_time(FieldProductTimeEntity field_product_time) {
                    this.field_product_time = field_product_time;
                }

                public void setField_start_amount(String field_start_amount) {
                    this.field_start_amount = field_start_amount;
                }

                public void setField_recommend_category(Object field_recommend_category) {
                    this.field_recommend_category = field_recommend_category;
                }

                public void setField_cumulative_yields(String field_cumulative_yields) {
                    this.field_cumulative_yields = field_cumulative_yields;
                }

                public void setCommerce_product_title(String commerce_product_title) {
                    this.commerce_product_title = commerce_product_title;
                }

                public void setField_expected_annual(String field_expected_annual) {
                    this.field_expected_annual = field_expected_annual;
                }

                public void setField_monthly_advance_degre(String field_monthly_advance_degre) {
                    this.field_monthly_advance_degre = field_monthly_advance_degre;
                }

                public void setCommerce_product_sku(String commerce_product_sku) {
                    this.commerce_product_sku = commerce_product_sku;
                }

                public void setField_proce(String field_proce) {
                    this.field_proce = field_proce;
                }

                public String getField_year_margin() {
                    return field_year_margin;
                }

                public String getField_new_net_worth() {
                    return field_new_net_worth;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public String getField_deadline() {
                    return field_deadline;
                }

                /**
                 * Formats the stored price through Utils.getParseMoney; no getter exposes the raw
                 * string given to setCommerce_price.
                 */
                public String getCommerce_price() {
                    return Utils.getParseMoney(commerce_price);
                }

                public String getField_product_total_amount() {
                    return field_product_total_amount;
                }

                public String getField_products_type() {
                    return field_products_type;
                }

                /**
                 * Same rule as CsProductInfo.getField_product_time, but it reads the timestamps
                 * through the entity getters. Both strings are parsed as longs and multiplied by
                 * 1000; value greater than value2 yields "购买已结束", equal yields "无", and otherwise
                 * Utils.getSubTime gets the unscaled value2. For example, value "300" and value2
                 * "300" both scale to 300000 and give "无". If field_product_time is null, either
                 * string is null or parsing fails, the exception is caught, its stack trace is
                 * printed and null is returned.
                 */
                public String getField_product_time() {
                    String subTime = null;
                    try {
                        String value = field_product_time.getValue();
                        String value2 = field_product_time.getValue2();
                        // Multiplying both sides by 1000 does not change which of them is larger
                        // for ordinary values, so the branch chosen matches a direct comparison of
                        // the parsed numbers.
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

                public String getField_start_amount() {
                    return field_start_amount;
                }

                /**
                 * Returns the untyped value as stored, with no conversion.
                 */
                public Object getField_recommend_category() {
                    return field_recommend_category;
                }

                public String getField_cumulative_yields() {
                    return field_cumulative_yields;
                }

                public String getCommerce_product_title() {
                    return commerce_product_title;
                }

                public String getField_expected_annual() {
                    return field_expected_annual;
                }

                public String getField_monthly_advance_degre() {
                    return field_monthly_advance_degre;
                }

                public String getCommerce_product_sku() {
                    return commerce_product_sku;
                }

                public String getField_proce() {
                    return field_proce;
                }

                /**
                 * Timestamp pair for a product, plus time zone and date type text.
                 * getField_product_time reads only value and value2, and both must be whole-number
                 * strings; timezone, timezone_db and date_type are stored and returned but play no
                 * part in that comparison.
                 */
                public static class FieldProductTimeEntity {
                    private String value;
                    private String timezone;
                    private String timezone_db;
                    private String date_type;
                    private String value2;

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public void setTimezone(String timezone) {
                        this.timezone = timezone;
                    }

                    public void setTimezone_db(String timezone_db) {
                        this.timezone_db = timezone_db;
                    }

                    public void setDate_type(String date_type) {
                        this.date_type = date_type;
                    }

                    public void setValue2(String value2) {
                        this.value2 = value2;
                    }

                    public String getValue() {
                        return value;
                    }

                    public String getTimezone() {
                        return timezone;
                    }

                    public String getTimezone_db() {
                        return timezone_db;
                    }

                    public String getDate_type() {
                        return date_type;
                    }

                    public String getValue2() {
                        return value2;
                    }
                }
            }
        }
    }
}
