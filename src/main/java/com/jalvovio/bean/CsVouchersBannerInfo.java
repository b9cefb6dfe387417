/*
 * Wraps the claim result in a nested SuccessEntity whose code decides whether url is opened or msg
 * is shown, so callers must null-check success first.
 */
package com.jalvovio.bean;

/**
 * 卡券活动广告的领取结果
 */
public class CsVouchersBannerInfo {
	private SuccessEntity success;

	public SuccessEntity getSuccess() {
		return success;
	}

	public static class SuccessEntity {
		private String code; // 1 打开url，2、3 提示msg
		private String url;
		private String msg;

		public String getCode() {
			return code;
		}

		public String getUrl() {
			return url;
		}

		public String getMsg() {
			return msg;
		}
	}
}
