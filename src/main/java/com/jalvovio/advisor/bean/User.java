/*
 * Read-only profile holder except for picture_url, which has a setter so the separately parsed
 * qualification pictures can be attached after the other fields are filled.
 */
package com.jalvovio.advisor.bean;

import java.util.List;

/**
 * 顾问个人资料（Contants2.UserData 返回的 success.result.data），资质图片另行解析后放入 picture_url。
 */
public class User {
	private String photo;
	private String nickname;
	private String birthday;
	private String sex;
	private String address;
	private List<Commitpicture> picture_url;

	public String getPhoto() {
		return photo;
	}

	public String getNickname() {
		return nickname;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getSex() {
		return sex;
	}

	public String getAddress() {
		return address;
	}

	public List<Commitpicture> getPicture_url() {
		return picture_url;
	}

	public void setPicture_url(List<Commitpicture> picture_url) {
		this.picture_url = picture_url;
	}

	@Override
	public String toString() {
		// The picture list prints through each entry's toString; Commitpicture does not override
		// toString, so its entries print as default object identities.
		return "User [photo=" + photo + ", nickname=" + nickname + ", birthday=" + birthday + ", sex=" + sex
				+ ", address=" + address + ", picture_url=" + picture_url + "]";
	}

	/** 资质图片，status 0：未审核 1：审核通过 2：未通过审核 */
	public static class Commitpicture {
		private String picture_url;
		private int status;

		public String getPicture_url() {
			return picture_url;
		}

		public int getStatus() {
			return status;
		}
	}
}
