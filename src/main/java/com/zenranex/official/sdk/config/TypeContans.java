package com.zenranex.official.sdk.config;

/**
 * Most values are fully qualified class names, so moving or renaming one of those classes needs
 * the matching string here updated. INIT_ZENRANEX_TYPE and PAY_GOOGLE_TYPE are plain names instead.
 */
public class TypeContans
{
	/******************* 渠道名称 *********************************************/
	/**龙控基础包名称**/
	public static final String INIT_ZENRANEX_TYPE = "zenranex";
	/**Google登陆出支付**/
	public static final String INIT_GOOGLE_SERVICE_TYPE = "com.zenranex.sdk.google.Google";
	/**Google登陆出支付**/
	public static final String PAY_GOOGLE_TYPE = "google_pay";
	/**facebook登陆**/
	public static final String INIT_FACEBOOK_TYPE = "com.zenranex.sdk.facebook.Facebook";
	/**Twitter登陆**/
	public static final String INIT_TWITTER_TYPE = "com.zenranex.sdk.twitter.LJTwitter";
	/**Line登陆**/
    public final static String INIT_LINE_TYPE = "com.zenranex.sdk.line.LJLine";

	/*************** 支付 *********************/
	/**MYCARD支付**/
	public static final String PAY_MYCARD_TYPE = "com.zenranex.sdk.mycard.LJMyCardPay";

	/**GASH支付**/
	public static final String PAY_GASH_TYPE = "com.zenranex.sdk.gash.LJGashPay";

	/**P99支付**/
	public static final String PAY_P99_TYPE = "com.zenranex.sdk.p99.LJP99Pay";

	/**Road7**/
	public static final String PAY_ROAD7_TYPE = "com.zenranex.sdk.road7.LJRoad7";
}
