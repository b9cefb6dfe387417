/*
 * Holds a product's type and its minimum starting amount, both kept as read-only strings.
 */
package com.jalvovio.bean;

/**
 * 理赔信函中的产品：产品类型、起投金额
 */
public class CsLetterProductsInfo {
	private String field_products_type;
	private String field_start_amount;

	public String getField_products_type() {
		return field_products_type;
	}

	public String getField_start_amount() {
		return field_start_amount;
	}
}
