/*
 * Holds the recent and total rewards as two string lists, each null until filled.
 */
package com.jalvovio.bean;

import java.util.List;

/**
 * 最近奖励、累计奖励
 */
public class CsComRewardInfo {
	private List<String> newest; // 最近奖励
	private List<String> all; // 累计奖励

	public List<String> getNewest() {
		return newest;
	}

	public List<String> getAll() {
		return all;
	}
}
