package com.jalvovio.bean;

/**
 * 提交结果：success 为 "1" 成功、"0" 失败
 */
public class CsSuccessInfo {
	public String success;
}
