/*
 * Serializable holder for one product's details: every field is a String except the two
 * List<String> fields for agreements and product descriptions, and all start as null. Getters and
 * setters only read and assign, with no parsing or checks, so prices, rates, counts and dates stay
 * text exactly as set. Many fields are also public, so direct assignment and the setter have the
 * same effect. setIntenttype is the only setter that returns a value.
 */
package com.jalvovio.advisor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and Beans serialized earlier no longer deserialize.
 */
public class Bean implements Serializable{
	/** 类型 */
	private String Intenttype;
	
	public String getIntenttype() {
		return Intenttype;
	}

	/**
	 * Returns its argument, so b.setIntenttype("x") both stores and yields x. The field Intenttype
	 * differs from the parameter only in case, so no this. is needed.
	 */
	public String setIntenttype(String intenttype) {
		Intenttype = intenttype;
		return intenttype;
	}
	
	/**
	 * field_deadline is declared below this getter; Java allows members in any order.
	 */
	public String getField_deadline() {
		return field_deadline;
	}

	public void setField_deadline(String field_deadline) {
		this.field_deadline = field_deadline;
	}

	/** 终止日 */
	public String field_deadline;
	
	/** 协议文件 */
	private List<String> field_agreement;
	

	/**
	 * Returns the stored list itself, so changes made through it show in this Bean.
	 */
	public List<String> getField_agreement() {
		return field_agreement;
	}

	/**
	 * Stores the given reference, not a copy; serializing the Bean succeeds only if the list is a
	 * serializable type such as ArrayList.
	 */
	public void setField_agreement(List<String> field_agreement) {
		this.field_agreement = field_agreement;
	}

	/** 图标 */

	private String field_icon_url;
	
	/**
	 * Kept as given; no URL format is checked.
	 */
	private String field_video_url;
	

	public String getField_icon_url() {
		return field_icon_url;
	}

	public void setField_icon_url(String field_icon_url) {
		this.field_icon_url = field_icon_url;
	}

	public String getField_video_url() {
		return field_video_url;
	}

	public void setField_video_url(String field_video_url) {
		this.field_video_url = field_video_url;
	}

	/** 首页排序 */
	private String field_display_order;

	/**
	 * Order values are text; sorted as Strings, 10 comes before 9, so compare them as numbers
	 * where order matters.
	 */
	public String getField_display_order() {
		return field_display_order;
	}

	public void setField_display_order(String field_display_order) {
		this.field_display_order = field_display_order;
	}

	/** 展示状态 */
	private String field_display_status;

	public String getField_display_status() {
		return field_display_status;
	}

	public void setField_display_status(String field_display_status) {
		this.field_display_status = field_display_status;
	}

	/**
	 * A separate String from field_display_order; neither is checked against or tied to the other.
	 */
	private String field_home_order;

	public String getField_home_order() {
		return field_home_order;
	}

	public void setField_home_order(String field_home_order) {
		this.field_home_order = field_home_order;
	}

	private String dproduct_category_children;

	public String getDproduct_category_children() {
		return dproduct_category_children;
	}

	public void setDproduct_category_children(String dproduct_category_children) {
		this.dproduct_category_children = dproduct_category_children;
	}

	private List<String> field_product_desc;

	/**
	 * Same as field_agreement: the getter returns and the setter stores the list reference itself.
	 */
	public List<String> getField_product_desc() {
		return field_product_desc;
	}

	public void setField_product_desc(List<String> field_product_desc) {
		this.field_product_desc = field_product_desc;
	}

	/** 价格 */
	public String commerce_price;

	/**
	 * Amounts like this are kept as text; a caller doing arithmetic must parse them and handle
	 * null or non-numeric values.
	 */
	public String getCommerce_price() {
		return commerce_price;
	}

	public void setCommerce_price(String commerce_price) {
		this.commerce_price = commerce_price;
	}

	/** 存放公募、私募、海外对冲 */
	public String field_dproduct_category;

	/**
	 * A single String holds the category; nothing here restricts it to the three kinds named
	 * above.
	 */
	public String getField_dproduct_category() {
		return field_dproduct_category;
	}

	public void setField_dproduct_category(String field_dproduct_category) {
		this.field_dproduct_category = field_dproduct_category;
	}

	/** 取id */
	public String product_id;

	/**
	 * The id is a String, so ids must be compared with equals.
	 */
	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	/** 产品名称 */
	public String commerce_product_title;

	public String getCommerce_product_title() {
		return commerce_product_title;
	}

	public void setCommerce_product_title(String commerce_product_title) {
		this.commerce_product_title = commerce_product_title;
	}
	
	/** 风险等级 */
	public String field_risk_grade;

	public String getField_risk_grade() {
		return field_risk_grade;
	}

	public void setField_risk_grade(String field_risk_grade) {
		this.field_risk_grade = field_risk_grade;
	}
	
	/** 投资类型 */
	public String field_invest_type;

	public String getField_invest_type() {
		return field_invest_type;
	}

	public void setField_invest_type(String field_invest_type) {
		this.field_invest_type = field_invest_type;
	}
	
	/** 产品种类 */
	public String field_products_type;

	public String getField_products_type() {
		return field_products_type;
	}

	public void setField_products_type(String field_products_type) {
		this.field_products_type = field_products_type;
	}
		
	/** 成立日期 */
	public String field_found_date;

	public String getField_found_date() {
		return field_found_date;
	}

	public void setField_found_date(String field_found_date) {
		this.field_found_date = field_found_date;
	}
	
	/** 起购 */
	public String field_start_amount;

	/**
	 * The minimum purchase stays text; comparing it with an entered amount needs parsing first.
	 */
	public String getField_start_amount() {
		return field_start_amount;
	}

	public void setField_start_amount(String field_start_amount) {
		this.field_start_amount = field_start_amount;
	}
	/** 业绩基础 */
	public String field_proce;

	public String getField_proce() {
		return field_proce;
	}

	public void setField_proce(String field_proce) {
		this.field_proce = field_proce;
	}
	
	/** 万份收益 */
	public String field_wanf_earnings;

	public String getField_wanf_earnings() {
		return field_wanf_earnings;
	}

	public void setField_wanf_earnings(String field_wanf_earnings) {
		this.field_wanf_earnings = field_wanf_earnings;
	}
	/** 年化收益率 */
	public String field_year_margin;

	/**
	 * Rates stay text, so a value like 5.5 or 5.5% comes back exactly as stored.
	 */
	public String getField_year_margin() {
		return field_year_margin;
	}

	public void setField_year_margin(String field_year_margin) {
		this.field_year_margin = field_year_margin;
	}
	/** 月涨 */
	public String field_monthly_advance_degre;

	public String getField_monthly_advance_degre() {
		return field_monthly_advance_degre;
	}

	public void setField_monthly_advance_degre(
			String field_monthly_advance_degre) {
		this.field_monthly_advance_degre = field_monthly_advance_degre;
	}
	
	/** 最新净值 */
	public String field_new_net_worth;

	public String getField_new_net_worth() {
		return field_new_net_worth;
	}

	public void setField_new_net_worth(String field_new_net_worth) {
		this.field_new_net_worth = field_new_net_worth;
	}
	
	/** 累计收益 */
	public String field_cumulative_yields;

	public String getField_cumulative_yields() {
		return field_cumulative_yields;
	}

	public void setField_cumulative_yields(String field_cumulative_yields) {
		this.field_cumulative_yields = field_cumulative_yields;
	}
	
	/** 私募分类 */
	public String field_private_company;

	public String getField_private_company() {
		return field_private_company;
	}

	public void setField_private_company(String field_private_company) {
		this.field_private_company = field_private_company;
	}
	
	/** 产品管理人 */
	public String field_shzt;

	public String getField_shzt() {
		return field_shzt;
	}

	public void setField_shzt(String field_shzt) {
		this.field_shzt = field_shzt;
	}
	/** 起息日 */
	public String field_start_date;

	public String getField_start_date() {
		return field_start_date;
	}

	public void setField_start_date(String field_start_date) {
		this.field_start_date = field_start_date;
	}

	/** 到期日 */
	public String field_end_date;

	/**
	 * Nothing here checks that the end date follows the start date or matches any date format.
	 */
	public String getField_end_date() {
		return field_end_date;
	}

	public void setField_end_date(String field_end_date) {
		this.field_end_date = field_end_date;
	}
	/** 发行日 */
	
	public String field_launch_date;
	
	public String getField_launch_date() {
		return field_launch_date;
	}

	public void setField_launch_date(String field_launch_date) {
		this.field_launch_date = field_launch_date;
	}
	
	/** 预期收益 */
	
	public String field_zcgl_expected_earnin;

	public String getField_zcgl_expected_earnin() {
		return field_zcgl_expected_earnin;
	}

	public void setField_zcgl_expected_earnin(String field_zcgl_expected_earnin) {
		this.field_zcgl_expected_earnin = field_zcgl_expected_earnin;
	}
	
	/** 发行份数 */
	
	public String field_investment_number;

	/**
	 * Counts such as this are Strings, so 1,000 and 1000 are different values here.
	 */
	public String getField_investment_number() {
		return field_investment_number;
	}

	public void setField_investment_number(String field_investment_number) {
		this.field_investment_number = field_investment_number;
	}
	
	/** 付息方式 */
	
	public String field_earnings_interval;
	
	public String getField_earnings_interval() {
		return field_earnings_interval;
	}

	public void setField_earnings_interval(String field_earnings_interval) {
		this.field_earnings_interval = field_earnings_interval;
	}
	
	/** 发行费用 */
	
	public String field_issue_expenses;

	public String getField_issue_expenses() {
		return field_issue_expenses;
	}

	public void setField_issue_expenses(String field_issue_expenses) {
		this.field_issue_expenses = field_issue_expenses;
	}
		/** 预期年化 */
	
	public String field_expected_annual; 
	

	public String getField_expected_annual() {
		return field_expected_annual;
	}

	public void setField_expected_annual(String field_expected_annual) {
		this.field_expected_annual = field_expected_annual;
	}
	/** 已完成金额 */
	public String field_complete_amount;

	/**
	 * Completed and remaining amounts are separate fields; nothing keeps their sum equal to any
	 * total.
	 */
	public String getField_complete_amount() {
		return field_complete_amount;
	}

	public void setField_complete_amount(String field_complete_amount) {
		this.field_complete_amount = field_complete_amount;
	}
	
	/** 剩余天数 */
	public String field_remain_days;

	/**
	 * Day counts are Strings too; zero or negative values are not rejected.
	 */
	public String getField_remain_days() {
		return field_remain_days;
	}

	public void setField_remain_days(String field_remain_days) {
		this.field_remain_days = field_remain_days;
	}
	/** 剩余金额 */
	public String field_remaining_amount;
	
	public String getField_remaining_amount() {
		return field_remaining_amount;
	}

	public void setField_remaining_amount(String field_remaining_amount) {
		this.field_remaining_amount = field_remaining_amount;
	}
	/** 封闭期 */
	public String field_close_period;

	/**
	 * Like every other field, it has no default and stays null until set.
	 */
	public String getField_close_period() {
		return field_close_period;
	}

	public void setField_close_period(String field_close_period) {
		this.field_close_period = field_close_period;
	}
	
}
