package com.jalvovio.advisor.bean;

/**
 * 短信验证码的发送、校验结果：200 成功，518 只支持大陆用户，519 超过次数，520 验证码错误。
 */
public class AdCoderInfo {
	public String status;
}
