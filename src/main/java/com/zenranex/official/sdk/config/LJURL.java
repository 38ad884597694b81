/*
 * Builds the server addresses from two settings of the OverallSituation singleton: its test flag
 * picks a test or live host, and a non-empty platform URL replaces either host. Every static field
 * is computed once, when the class is first initialised, so both settings must be in place before
 * any field here is first read. Later changes to those settings do not alter the stored strings.
 */
package com.zenranex.official.sdk.config;

import com.zenranex.official.sdk.data.OverallSituation;

public class LJURL
{
	/**转向服务器地址**/
	public final static String LJ_INIT_URL = getHaiWaiUrl();
	/**登陆服务器地址**/
	public final static String LJ_QUICK_LOGIN_URL = getHaiWaiUrl();
	/**注销服务器地址**/
	public final static String LJ_LOGOUT =  getHaiWaiUrl();

	/**第三方登录服务器地址**/
	public final static String LJ_THIRD_VERIFY_URL = getHaiWaiUrl();
	/**创建订单号服务器地址**/
	public final static String LJ_TOKEN_URL = getHaiWaiUrl();
	/**订单信息服务器地址GOOGLE**/
	public final static String LJ_ORDER_GOOGLE_URL = getHaiWaiUrl();
	/**订单信息服务器地址MYCARD**/
	public final static String LJ_ORDER_MYCARD_URL = getHaiWaiUrl();
	/**验证MYCARD支付服务器地址**/
	public final static String LJ_VERIFY_MYCARD_URL = getHaiWaiUrl();
	/**验证GOOGLE支付服务器地址**/
	public final static String LJ_VERIFY_GOOGLE_URL = getHaiWaiUrl();
	
	/**订单信息服务器地址GASH**/
	public final static String LJ_ORDER_GASH_URL = getHaiWaiUrl();
	/**验证GASH支付服务器地址**/
	public final static String LJ_VERIFY_GASH_URL = getHaiWaiUrl();

	public final static String LJ_COSTOMSERVICE_URL = getCostomServiceUrl();
	
	public final static String LJ_OPENCOSTOMSERVICE_URL = openCostomServiceUrl(); 
	
	/**
	 * 根据测试开关选择服务器
	 * @return String 测试服地址或者正式服地址
	 */
	public static String getHaiWaiUrl()
	{
		return  host(OverallSituation.getInstance().getTest() ? "https://sdk-test.example" : "https://sdk.example") + "/client/entrance";
	}

	public static String getCostomServiceUrl()
	{
		return host(OverallSituation.getInstance().getTest() ? "https://gm-test.example" : "https://gm.example") + "/help/customer/news?";
	}

	public static String openCostomServiceUrl()
	{
		return host(OverallSituation.getInstance().getTest() ? "https://gm-test.example" : "https://gm.example") + "/help/customer/index?";
	}

	/**
	 * The platform host of the shipped config (platform_url) replaces the fixed host when given.
	 */
	private static String host(String fixedHost)
	{
		String platformUrl = OverallSituation.getInstance().getPlatformUrl();
		// A null or empty platform URL falls back to the fixed host. A set one replaces only the
		// host, so the path is still appended and the test flag no longer matters.
		return platformUrl == null || platformUrl.isEmpty() ? fixedHost : platformUrl;
	}
}
