package com.zenranex.official.sdk.config;

/**
 * 登录渠道
 */
public class LoginOrBindType {
	/**未知**/
	public static final int NONE = 0;
	/**快捷登录**/
	public final static int EXPRESS = 99;
	/**手机号登录**/
	public final static int PHONE = 10001;
	/**facebook登录**/
	public final static int FACEBOOK = 6;
	/**google登录**/
	public final static int GOOGLE = 7;
	/**绑定设备**/
	public final static int TOKEN = 9;
	/**绑定google+**/
	public final static int GOOGLEPLUS = 10;
	/**绑定google游戏**/
	public final static int GOOGLEGAMES = 10;
	/**绑定google验证**/
	public final static int GOOGLEAUTH = 10;
	/**绑定twitter**/
	public final static int TWITTER = 9;
	/**绑定line**/
	public final static int LINE = 12;
	/**解绑**/
	public static final int UNBIND = 11;
}
