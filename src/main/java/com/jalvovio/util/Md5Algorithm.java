/*
 * Lazily created singleton that signs a payment string with MD5 over content + "&key=" + key. It
 * returns lower-case hex, or null if hashing fails.
 */
package com.jalvovio.util;

import java.security.MessageDigest;

/** 支付订单的 MD5 签名：md5(待签名串 + "&key=" + 密钥)，小写十六进制。 */
public class Md5Algorithm {

	private static Md5Algorithm instance;

	public static synchronized Md5Algorithm getInstance() {
		if (instance == null) {
			instance = new Md5Algorithm();
		}
		return instance;
	}

	public String sign(String content, String key) {
		// Example: content "a=1" and key "k" hash the text "a=1&key=k".
		return md5(content + "&key=" + key);
	}

	private String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes a negative byte positive before formatting, for example
				// byte -1 becomes 255 and prints "ff". %02x keeps two digits per byte, so the
				// result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
