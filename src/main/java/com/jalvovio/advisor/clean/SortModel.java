/*
 * Holds one contact row: the fields shown on screen, the uuid and contact_id that identify the
 * contact, and sortLetters, the key that PinyinComparator orders by and SortAdapter groups by. All
 * fields are plain strings with getters and setters and no checks.
 */
package com.jalvovio.advisor.clean;

/**
 * 客户列表的一行：姓名、电话、头像、地址、公司、uuid、联系人id，以及排序用的首字母
 */
public class SortModel {

	private String name;
	private String phone;
	private String urlimage;
	private String address;
	private String company;
	private String uuid;
	private String contact_id;
	/**
	 * Its first char is read by SortAdapter, so it needs at least one char; "#" sorts after every
	 * letter.
	 */
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUrlimage() {
		return urlimage;
	}

	public void setUrlimage(String urlimage) {
		this.urlimage = urlimage;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getContact_id() {
		return contact_id;
	}

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
