package com.jalvovio.util;

/**
 * 
 * 商户配置文件
 * 
 */
public class PartnerConfig {

	// 合作者身份ID
	public static final String PARTNER = "YOUR_PARTNER_ID";
	// MD5密钥，安全检验码
	public static final String MD5_KEY = "YOUR_MD5_KEY";

	/**
	 * 自身私钥
	 */
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	// 对方公钥
	public static final String RSA_YT_PUBLIC="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3Jl7aRgLPXLpSivbJ5+/sLZyXSamaiDodox1KTbDoveqd7x32Q4BqjYAPPhDwBjcgXKALU9KKWNia70iR2T93fXmytTwUiRWKBIneEV09JnwCKbene9e+B3Blrh69TDSe5Dnyi4+oxPkP3QSyh0na848FuNk45AQC6LVjPJCfqQIDAQAB";

}
