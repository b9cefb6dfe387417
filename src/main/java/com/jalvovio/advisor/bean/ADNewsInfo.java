/*
 * Plain holder for one news item's five text fields, all null until set. ADNewsAdapter shows
 * node_title, field_date and field_summary, pulls a picture URL out of field_image and passes
 * node_url to the detail screen.
 */
package com.jalvovio.advisor.bean;

public class ADNewsInfo {
	private String node_title;// 新闻项标题
	private String field_date;// 新闻时间
	private String field_summary;// 新闻摘要
	private String field_image;// 新闻LOGO
	private String node_url;// 新闻详情地址

	public ADNewsInfo() {
		super();
	}

	/**
	 * Takes node_url first, unlike the field order, so arguments go url, title, date, summary,
	 * image.
	 */
	public ADNewsInfo(String node_url, String node_title, String field_date,
			String field_summary, String field_image) {
		super();
		this.node_url = node_url;
		this.node_title = node_title;
		this.field_date = field_date;
		this.field_summary = field_summary;
		this.field_image = field_image;
	}

	public String getNode_title() {
		return node_title;
	}

	public void setNode_title(String node_title) {
		this.node_title = node_title;
	}

	public String getField_date() {
		return field_date;
	}

	public void setField_date(String field_date) {
		this.field_date = field_date;
	}

	public String getField_summary() {
		return field_summary;
	}

	public void setField_summary(String field_summary) {
		this.field_summary = field_summary;
	}

	public String getField_image() {
		return field_image;
	}

	public void setField_image(String field_image) {
		this.field_image = field_image;
	}

	public String getNode_url() {
		return node_url;
	}

	public void setNode_url(String node_url) {
		this.node_url = node_url;
	}

	/**
	 * Lists all five fields; the label reads NewsInfo rather than the class name.
	 */
	@Override
	public String toString() {
		return "NewsInfo [node_title=" + node_title + ", field_date="
				+ field_date + ", field_summary=" + field_summary
				+ ", field_image=" + field_image + ", node_url=" + node_url
				+ "]";
	}
}
