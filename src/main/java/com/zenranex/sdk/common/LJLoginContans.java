/*
 * Defines string identifiers for login channels: phone, quick, Facebook, several Google variants,
 * Line, Twitter and token. A channel string only matches when it equals one of these lowercase
 * values exactly.
 */
package com.zenranex.sdk.common;

public class LJLoginContans {

	// 手机号登陆
	public static final String PHONE = "phone";

	public static final String QUICK = "quick";
	public static final String FACEBOOK = "facebook";
	public static final String GOOGLEPLUS = "google_plus";
	public static final String LINE = "line";
	public static final String TWITTER = "twitter";
	public static final String GOOGLEACCOUNT = "google_account";
	public static final String GOOGLEGAME = "google_game";
	// google独立登录
	public static final String GOOGLEAUTH = "google_auth";
	// token登录
	public static final String Token = "token";

}
