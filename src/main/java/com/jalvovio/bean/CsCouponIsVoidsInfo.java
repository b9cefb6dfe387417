/*
 * The status code sits one level down, so callers read getSuccess().getCode() and must null-check
 * success first.
 */
package com.jalvovio.bean;

/**
 * 优惠券是否可用：success.code 为 "1" 可用、"2" 已失效
 */
public class CsCouponIsVoidsInfo {
	private SuccessEntity success;

	public SuccessEntity getSuccess() {
		return success;
	}

	public static class SuccessEntity {
		private String code;

		public String getCode() {
			return code;
		}
	}
}
