package com.jalvovio.bean;

/**
 * 站内信中的产品 (Utils.setParamsToClass2)。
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
