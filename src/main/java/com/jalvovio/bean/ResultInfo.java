package com.jalvovio.bean;

/**
 * 通用结果：success 为 "1" 成功、"2" 失败；查询交易密码时为交易密码本身
 */
public class ResultInfo {
	public String success;
}
