/*
 * Describes one banner image; flag chooses what a tap does, and image_action is only opened when
 * flag is 1.
 */
package com.jalvovio.bean;

/**
 * 首页、学院的广告图
 */
public class CsHomeImageInfo {
	private String body; // 图片地址
	private String flag; // 0 无动作，1 打开image_action，2、3 卡券活动
	private String image_action; // 点击后打开的地址

	public String getBody() {
		return body;
	}

	public String getFlag() {
		return flag;
	}

	public String getImage_action() {
		return image_action;
	}
}
