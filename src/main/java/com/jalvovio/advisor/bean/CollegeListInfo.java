/*
 * Carries one record of fifteen private string fields as a Serializable bean, filled and read
 * through plain getter and setter pairs with no logic between them. Every value, including counts,
 * lengths and prices, is kept as text, so any parsing or arithmetic is left to the code that reads
 * it. Nothing is validated: setters accept null or empty strings and getters return them
 * unchanged.
 */
package com.jalvovio.advisor.bean;

import java.io.Serializable;

public class CollegeListInfo implements Serializable{
	
	/**
	 * Price and amount stay strings, so a value such as "12.50" comes back exactly as set, with no
	 * numeric check or rounding here.
	 */
	private String field_unit_price;
	private String field_purchase_amount;
	private String field_product_categories;
	
	public String getField_unit_price() {
		return field_unit_price;
	}

	public void setField_unit_price(String field_unit_price) {
		this.field_unit_price = field_unit_price;
	}

	public String getField_purchase_amount() {
		return field_purchase_amount;
	}

	public void setField_purchase_amount(String field_purchase_amount) {
		this.field_purchase_amount = field_purchase_amount;
	}

	/**
	 * The node fields and the field_ fields share no rules; setting one never changes another, and
	 * a fresh instance returns null from every getter.
	 */
	private String node_url;
	private String node_title;
	private String nid;
	private String node_changed;
	private String field_title;
	private String field_thumb_url;
	private String field_short_desc;
	private String field_long_desc;
	/**
	 * Play count, vote count and length are text too, so a reader must convert them; for example,
	 * Integer.parseInt("42") gives 42, and a non-numeric value fails at that point rather than
	 * here.
	 */
	private String field_play_count;
	private String field_vote_count;
	private String field_video_url;
	private String field_length;
	
	public String getNode_url() {
		return node_url;
	}
	public void setNode_url(String node_url) {
		this.node_url = node_url;
	}
	public String getNode_title() {
		return node_title;
	}
	public void setNode_title(String node_title) {
		this.node_title = node_title;
	}
	public String getNid() {
		return nid;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public String getNode_changed() {
		return node_changed;
	}
	public void setNode_changed(String node_changed) {
		this.node_changed = node_changed;
	}
	public String getField_title() {
		return field_title;
	}
	public void setField_title(String field_title) {
		this.field_title = field_title;
	}
	public String getField_thumb_url() {
		return field_thumb_url;
	}
	public void setField_thumb_url(String field_thumb_url) {
		this.field_thumb_url = field_thumb_url;
	}
	public String getField_short_desc() {
		return field_short_desc;
	}
	public void setField_short_desc(String field_short_desc) {
		this.field_short_desc = field_short_desc;
	}
	public String getField_long_desc() {
		return field_long_desc;
	}
	public void setField_long_desc(String field_long_desc) {
		this.field_long_desc = field_long_desc;
	}
	public String getField_play_count() {
		return field_play_count;
	}
	public void setField_play_count(String field_play_count) {
		this.field_play_count = field_play_count;
	}
	public String getField_vote_count() {
		return field_vote_count;
	}
	public void setField_vote_count(String field_vote_count) {
		this.field_vote_count = field_vote_count;
	}
	public String getField_video_url() {
		return field_video_url;
	}
	public void setField_video_url(String field_video_url) {
		this.field_video_url = field_video_url;
	}
	public String getField_length() {
		return field_length;
	}
	public void setField_length(String field_length) {
		this.field_length = field_length;
	}
	
	

}
