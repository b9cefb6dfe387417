/*
 * Holds one contact row as parsed from JSON, where each field wraps its text in an "und" array, as
 * the /advisor/customers reply builds it with und("given", …) for contact_name and und("value", …)
 * for each other field.
 */
package com.jalvovio.advisor.bean.item;

/**
 * Typed form of the same contact fields. contact_name uses GivenFieldInfo, which reads "given". Every
 * other field uses ValueFieldInfo.
 */
public class ContactInfo {

	public GivenFieldInfo contact_name;
	public String contact_id;
	public ValueFieldInfo field_sex;
	public ValueFieldInfo field_address;
	public ValueFieldInfo field_company;
	public ValueFieldInfo field_mobile;
	public ValueFieldInfo field_tags;
	public ValueFieldInfo field_remarks;
	public ValueFieldInfo field_email;
	public ValueFieldInfo field_telephone;
	public ValueFieldInfo field_avatar;
	public String uuid;

	/**
	 * Prints a missing field as "null"; contact_name shows its raw und array here, not the given
	 * name that getUnd reads.
	 */
	@Override
	public String toString() {
		return "ContactInfo [contact_name=" + contact_name + ", contact_id=" + contact_id + ", field_sex=" + field_sex
				+ ", field_address=" + field_address + ", field_company=" + field_company + ", field_mobile="
				+ field_mobile + ", field_tags=" + field_tags + ", field_remarks=" + field_remarks + ", field_email="
				+ field_email + ", field_telephone=" + field_telephone + ", field_avatar=" + field_avatar + ", uuid="
				+ uuid + "]";
	}

}
