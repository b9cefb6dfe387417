/*
 * Plain mutable holder for one customer's contact details and identifiers, with a getter and
 * setter for each field and no validation, so any value, including null, is stored as given.
 */
package com.jalvovio.advisor.bean;

/**
 * 客户（理财师的联系人）
 */
public class Clie {
	private String name;
	private String contactId;
	/**
	 * The image URI is kept as plain text, and nothing here checks its format.
	 */
	private String uriImage;
	private String phone;
	private String address;
	private String company;
	private String uuid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getUriImage() {
		return uriImage;
	}

	public void setUriImage(String uriImage) {
		this.uriImage = uriImage;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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
}
