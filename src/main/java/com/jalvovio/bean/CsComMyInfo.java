/*
 * Holds the reward list as five parallel string lists, where the same index in each list describes
 * one reward. Readers must keep the indices aligned, and any list can be null if it was never
 * filled.
 */
package com.jalvovio.bean;

import java.util.List;

/**
 * 我的奖励列表，各列表一一对应
 */
public class CsComMyInfo {
	private List<String> investor; // 投资人
	private List<String> money; // 投资金额
	private List<String> proportion; // 奖励比例
	private List<String> rewardmoney; // 奖励金额
	private List<String> date; // 日期

	public List<String> getInvestor() {
		return investor;
	}

	public List<String> getMoney() {
		return money;
	}

	public List<String> getProportion() {
		return proportion;
	}

	public List<String> getRewardmoney() {
		return rewardmoney;
	}

	public List<String> getDate() {
		return date;
	}
}
