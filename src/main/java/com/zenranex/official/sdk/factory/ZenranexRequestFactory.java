/*
 * Builds the HTTP POST requests the SDK sends to its account and payment server: logins, logout,
 * third-party bind and unbind, phone registration and password flows, ratings, and orders and
 * checks for Google, MyCard, GASH and P99 payments. Each builder fills a JSONObject with APP_VER,
 * a method code and its own fields, then hands it to signedParams, which adds log and locale,
 * serialises it into a data parameter and signs it with the game key and id from OverallSituation.
 * The table goes with a URL from LJURL to createRequest from BaseRequestFactory. Many builders
 * read the current Activity or session token from Locojoyplatform, so that must be set up first.
 * createOther and getCostomService skip signing.
 */
package com.zenranex.official.sdk.factory;

import android.text.TextUtils;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LJURL;
import com.zenranex.official.sdk.data.OverallSituation;
import com.zenranex.official.sdk.db.GashPayInfo;
import com.zenranex.official.sdk.db.MyCardPayInfo;
import com.zenranex.official.sdk.dialog.ModuleCommentDialog;
import com.zenranex.official.sdk.http.BaseRequestFactory;
import com.zenranex.official.sdk.http.HttpRequest;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.utils.JoySdkLogger;
import com.zenranex.official.sdk.utils.SPUtils;
import com.zenranex.official.sdk.utils.SysUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZenranexRequestFactory extends BaseRequestFactory {
	
	/**
	 * Sent as the version field of every signed payload; getCostomService sends its own version
	 * value instead.
	 */
	private static String APP_VER="1000";
	
	/**
	 * Produces the three form parameters appid, data and sign. log and locale are put before
	 * serialising, so the signature covers them too. sign is getMD5 of gameKey + gameId + the data
	 * string; with key K, id 7 and data {"a":1} the hashed input is K7{"a":1}. Anything put into
	 * json after this call is not sent. Hashtable rejects null values, so a null game id throws at
	 * the first put, is caught, and an empty table is returned.
	 */
	private static Hashtable<String, Object> signedParams(JSONObject json) {
		String gameKey = OverallSituation.getInstance().getGameKey();
		String gameId = OverallSituation.getInstance().getGameId();
		Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
		try {
			json.put("log", "");
			json.put("locale", Locale.getDefault().getLanguage());
			hashtable.put("appid", gameId);
			hashtable.put("data", json.toString());
			hashtable.put("sign", SysUtils.getMD5(gameKey + gameId + json.toString()));
		 } catch (Exception e) {
			e.printStackTrace();
		}
		return hashtable;
	}
	
	/**
	 * 游客登录
	 * 
	 * @param deviceId
	 *            手机ID
	 * @param legacy
	 *            手机系统信息
	 * 
	 * @return HttpRequest
	 */
	public static HttpRequest createTouristLogin(String deviceId, String legacy) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "30");// 游客登录
			json.put("deviceid", deviceId);
			json.put("legacy", legacy);
			// plattype goes in as the number 2 in the login builders, while the order builders
			// send the string "2".
			json.put("plattype", 2);
			// score carries the rating markers from getScore, as in the third-party, token and
			// phone logins.
			json.put("score", getScore());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_QUICK_LOGIN_URL, "POST", signedParams(json),null);
	}

	/**
	 * 第三方登录
	 * 
	 * @param type
	 *            第三方登录类型
	 * 
	 * @param authToken
	 *            token
	 * 
	 * @return HttpRequest
	 */
	public static HttpRequest createThirdLogin(int type, String authToken) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			// Method 29 serves login, bind and unbind; action 1, 2 or 3 and platformid tell them
			// apart, and only this login form sends an empty platformid and adds plattype and
			// score.
			json.put("method", "29");
			json.put("type", type + "");// 第三方类型
			json.put("code", "1");// 自定义kpi
			json.put("other", authToken);// 第三方token
			json.put("action", "1");// 登陆
			json.put("platformid", "");// id
			json.put("plattype", 2);// 平台类型 2 :Anid平台
			json.put("score", getScore());
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_THIRD_VERIFY_URL, "POST", signedParams(json),null);
	}

	/**
	 * Token登录
	 * 
	 * @param token
	 *            
	 * @return HttpRequest
	 */
	public static HttpRequest createTokenLogin(String token) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "31");
			json.put("token", token);
			json.put("plattype", 2);// 平台类型 2 :Anid平台
			json.put("score", getScore());
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_TOKEN_URL, "POST", signedParams(json),null);
	}
	
	/**
	 * Returns the stored Google and Facebook rating markers, in that order, skipping any that are
	 * empty or absent. When LJ_Comment_Type holds score_done, both markers are first saved with
	 * their own key as the value, so the array then holds both key strings. Otherwise, with only
	 * the Facebook marker stored, for example, the array has one element. The writes are saved, so
	 * they outlast this call.
	 */
	public static JSONArray getScore(){
		JSONArray jsonArray = new JSONArray();
		String comment = SPUtils.getUserString(Locojoyplatform.getInstance().getActivity(), "LJ_Comment_Type");
	    if("score_done".equals(comment)){
				SPUtils.saveUserString(Locojoyplatform.getInstance().getActivity(), ModuleCommentDialog.GOOGLE_KEY, ModuleCommentDialog.GOOGLE_KEY);
		    	SPUtils.saveUserString(Locojoyplatform.getInstance().getActivity(), ModuleCommentDialog.FACEBOOK_KEY, ModuleCommentDialog.FACEBOOK_KEY);
		    }
				String google = SPUtils.getUserString(Locojoyplatform.getInstance().getActivity(), ModuleCommentDialog.GOOGLE_KEY);
				String facebook = SPUtils.getUserString(Locojoyplatform.getInstance().getActivity(), ModuleCommentDialog.FACEBOOK_KEY);
			if(!TextUtils.isEmpty(google)){
				jsonArray.put(google);
			}
			if(!TextUtils.isEmpty(facebook)){
				jsonArray.put(facebook);
			}
	    	return jsonArray;
	}

	/**
	 * MyCard登录
	 * 
	 * @param accountName
	 *            账号
	 * @param password
	 *            密码
	 * @return HttpRequest
	 */
	public static HttpRequest createPhoneLogin(String accountName,
			String password) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "3");
			json.put("accountname", accountName);
			// The password is sent as its getMD5 digest, not as typed; registration, binding and
			// the reset flows do the same.
			json.put("password", SysUtils.getMD5(password));
			json.put("plattype", 2);// 平台类型 2 :Anid平台
			json.put("score", getScore());
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", signedParams(json),null);
	}

	/**
	 * 注销帐号
	 * 
	 * 
	 * @return HttpRequest
	 */
	public static HttpRequest createLogOut(String token) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			// Only version, method and token are sent, with no plattype or score.
			json.put("method", "8");// 注销帐号
			json.put("token", token);
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_LOGOUT, "POST", signedParams(json),null);
	}
	
	/**
	 * 第三方绑定
	 * 
	 * @param type
	 *            第三方登录类型
	 * 
	 * @param authToken
	 *            token
	 * 
	 * @return HttpRequest
	 */
	public static HttpRequest createThirdBind(int type, String authToken,
			String platformId) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "29");
			// type is sent as a string here and in unbind, matching the type + "" form used in the
			// login.
			json.put("type", String.valueOf(type));// 第三方类型
			json.put("code", "1");// 自定义kpi
			json.put("other", authToken);// 第三方token
			json.put("action", "2");// 绑定
			json.put("platformid", platformId);// id
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_THIRD_VERIFY_URL, "POST", signedParams(json),null);
	}
	
	/**
	 * 第三方解除绑定
	 * 
	 * @param type
	 *            第三方登录类型
	 * 
	 * @param authToken
	 *            token
	 * 
	 * @return HttpRequest
	 */
	public static HttpRequest createThirdUnBind(int type, String authToken,
			String platformId) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "29");
			json.put("type", String.valueOf(type));// 第三方类型
			json.put("code", "1");// 自定义kpi
			json.put("other", authToken);// 第三方token
			json.put("action", "3");// 解除绑定
			json.put("platformid", platformId);// id
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_THIRD_VERIFY_URL, "POST", signedParams(json),null);
	}
	
	/**
	 * google预定订单
	 * @param obj 数据名
	 * @param obj productid 商品信息
	 * @param obj roleid 角色编号
	 * @param obj channelid 渠道编号
	 * @param obj money 交易金额
	 * @param obj currency 货币缩写 listing里面查看
	 * @param obj level 角色等级
	 * @param obj viplevel vip等级
	 * @param obj self 自定义字段信息
	 */
	public static HttpRequest createRequestGooglePayOrder(
			HashMap<String, Object> obj) {
		
		JSONObject json=new JSONObject();
		try {
			// Each value read from obj must be a String or absent; any other type throws a
			// ClassCastException, which the JSONException handler does not catch. An absent key
			// gives null, and org.json removes a key put with a null value, so that field is left
			// out of the payload.
			String currency = (String) obj.get("priceCurrencyCode");
			// The amount is taken as given from priceAmountMicros, while the MyCard, GASH and P99
			// orders read price.
			String price = (String) obj.get("priceAmountMicros");
			String sku = (String) obj.get("sku");
			String roleid = (String) obj.get("roleid");
			// Unlike the other order builders, the channel comes from the caller's map and not
			// from OverallSituation.
			String channelid = (String) obj.get("channelid");
			String self = (String) obj.get("self");
			String serverid=(String) obj.get("serverid");
			String level=(String) obj.get("level");
			String viplevel=(String) obj.get("viplevel");
			String deviceId = SPUtils.getDeviceId(Locojoyplatform.getInstance().getActivity());
			json.put("version", APP_VER);
			json.put("method", "46");
			// Uses the token Locojoyplatform holds when the request is built.
			json.put("token", Locojoyplatform.getInstance().getToken());
			json.put("productid", sku);
			json.put("money", price);// 交易金额
			json.put("currency", currency);// 货币缩写
			json.put("serverid", serverid);
			json.put("roleid", roleid);
			json.put("channelid", channelid);
			// self is passed through SysUtils.baseEncode before it goes into the payload.
			json.put("self", SysUtils.baseEncode(self));// 自定义字段
			json.put("mac", deviceId);// 设备ID
			json.put("level", level);// 角色等级
			json.put("viplevel", viplevel);// vip等级
			json.put("plattype", "2");
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_ORDER_GOOGLE_URL, "POST", signedParams(json),null);
	}


	/**
	 * Google支付成功后结果验证
	 * 
	 * @param order
	 *            订单
	 * @param productId
	 *            商品ID
	 * @param price
	 *            商品价格
	 * @param currency
	 *            货币缩写
	 * @param signature
	 *            验证
	 * @param purchase
	 *            JSON String
	 * @return HttpRequest
	 */
	public static HttpRequest createVerifyGooglePay(String order,
			String productId, String price, String currency, String signature,
			String purchase) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "47");
			json.put("token", Locojoyplatform.getInstance().getToken());
			json.put("order", order);
			json.put("productid", productId);
			json.put("money", price);
			json.put("currency", currency);
			// Method 47 carries the signature and purchase data unchanged, together with the app's
			// package name.
			json.put("datasignature", signature);
			json.put("purchasedata", purchase);
			json.put("package", Locojoyplatform.getInstance().getActivity().getPackageName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_GOOGLE_URL, "POST", signedParams(json),null);
	}
	
	/**
	 * Google支付成功后结果验证
	 * 
	 * @param token
	 *            参数
	 * @param order
	 *            订单
	 * @param productId
	 *            商品ID
	 * @param price
	 *            商品价格
	 * @param currency
	 *            货币缩写
	 * @param signature
	 *            验证
	 * @param purchase
	 *            JSON String
	 * @return HttpRequest
	 */
	public static HttpRequest createVerifyCheckGooglePay(String token,
			String order, String productId, String price, String currency,
			String signature, String purchase) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "47");
			// Same payload as createVerifyGooglePay, except that the token is the one passed in,
			// not Locojoyplatform's current token.
			json.put("token", token);
			json.put("order", order);
			json.put("productid", productId);
			json.put("money", price);
			json.put("currency", currency);
			json.put("datasignature", signature);
			json.put("purchasedata", purchase);
			json.put("package", Locojoyplatform.getInstance().getActivity().getPackageName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_GOOGLE_URL, "POST", signedParams(json),null);
	}
	/**
	 * 预定订单
	 * @param obj 数据名
	 * @param obj productid 商品信息
	 * @param obj roleid 角色编号
	 * @param obj money 交易金额
	 * @param obj currency 货币缩写 listing里面查看
	 * @param obj level 角色等级
	 * @param obj viplevel vip等级
	 * @param obj self 自定义字段信息
	 * @param obj  facserviceid
	 * @param obj  productname
	 */
	public static HttpRequest createRequestMyCardPayOrder(
			HashMap<String, Object> obj) {
		JSONObject json=new JSONObject();
		try {
			String deviceId = SPUtils.getDeviceId(Locojoyplatform.getInstance().getActivity());
			json.put("version", APP_VER);
			json.put("method", "48");
			json.put("token", Locojoyplatform.getInstance().getToken());
			// These fields need String values as well; facserviceid and productname are put as
			// they come, with no cast.
			json.put("productid", (String) obj.get("sku"));
			json.put("money", (String) obj.get("price"));// 交易金额
			json.put("currency", (String) obj.get("currency"));// 货币缩写
			json.put("serverid", (String) obj.get("serverid"));
			json.put("roleid", (String) obj.get("roleid"));
			// The channel is taken from OverallSituation, and any channelid in obj is ignored.
			json.put("channelid", OverallSituation.getInstance().getChannel());
			json.put("self", SysUtils.baseEncode((String) obj.get("self")));// 自定义字段
			json.put("facserviceid", obj.get("facserviceid"));
			// tradetype is fixed at 1, and among the order builders only this one sends it,
			// facserviceid and productname.
			json.put("tradetype", "1");
			json.put("productname", obj.get("productname"));
			json.put("mac", deviceId);// 设备ID
			json.put("package", Locojoyplatform.getInstance().getActivity().getPackageName());
			
			String level=(String) obj.get("level");
			String viplevel=(String) obj.get("viplevel");
			json.put("level", level);// 角色等级
			json.put("viplevel", viplevel);// vip等级
			json.put("plattype", "2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_ORDER_MYCARD_URL, "POST", signedParams(json),null);
	}

	/**
	 * Mycard支付成功后结果验证
	 * 
	 * @param obj
	 *            订单信息 (order, sku, mycardauth)
	 * 
	 * @return HttpRequest
	 */
	public static HttpRequest createVerifyMyCardPay(HashMap<String, Object> obj) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "49");
			json.put("token", Locojoyplatform.getInstance().getToken());
			// order, sku and mycardauth go out as order, productid and authcode; the values are
			// put uncast, so they keep their own JSON type.
			json.put("order", obj.get("order"));
			json.put("productid", obj.get("sku"));
			json.put("authcode", obj.get("mycardauth"));
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", signedParams(json),null);
	}
	
	/**
	 * Mycard支付成功后结果验证
	 * 
	 * @param obj
	 *            订单信息
	 * @param token
	 * 
	 * @return HttpRequest
	 */
	public static HttpRequest createVerifyCheckMyCardPay(MyCardPayInfo obj,String token) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "49");
			json.put("token", token);
			// Reads the same three fields from a MyCardPayInfo record and uses the given token
			// instead of the session token.
			json.put("order", obj.getOrder());
			json.put("productid", obj.getSku());
			json.put("authcode", obj.getMycardauth());
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", signedParams(json),null);
	}
	

	/**
	 * gash支付成功后结果验证
	 * 
	 * @param obj
	 *            订单信息 (money, currency, order, sku, gashauth)
	 * @return HttpRequest
	 */
	public static HttpRequest createVerifyGashPay(HashMap<String, Object> obj) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "52");
			// money and currency must be Strings; the other fields are put uncast.
			json.put("money", (String)obj.get("money"));
			json.put("currency",  (String)obj.get("currency"));
			json.put("token", Locojoyplatform.getInstance().getToken());
			json.put("order", obj.get("order"));
			json.put("productid", obj.get("sku"));
			json.put("authcode", obj.get("gashauth"));
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_ORDER_GASH_URL, "POST", signedParams(json),null);
	}
	
	/**
	 * gash支付成功后结果验证
	 * 
	 * @param obj
	 *            订单信息
	 * @param token
	 * @return HttpRequest
	 */
	public static HttpRequest createVerifyCheckGashPay(GashPayInfo obj,String token) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			// Same fields as createVerifyGashPay, read from a GashPayInfo record and sent with the
			// given token.
			json.put("method", "52");
			json.put("token", token);
			json.put("order", obj.getOrder());
			json.put("productid", obj.getSku());
			json.put("authcode", obj.getGashauth());
			json.put("money", obj.getMoney());
			json.put("currency", obj.getCurrency());
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_GASH_URL, "POST", signedParams(json),null);
	}
	
	/**
	 * 预定订单
	 * @param obj 数据名
	 * @param obj productid 商品信息
	 * @param obj roleid 角色编号
	 * @param obj money 交易金额
	 * @param obj currency 货币缩写 listing里面查看
	 * @param obj level 角色等级
	 * @param obj viplevel vip等级
	 * @param obj self 自定义字段信息
	 */
	public static HttpRequest createRequestGASHPayOrder(
			HashMap<String, Object> obj) {
		JSONObject json=new JSONObject();
		try {
			String deviceId = SPUtils.getDeviceId(Locojoyplatform.getInstance().getActivity());
			json.put("version", APP_VER);
			// The same payload as the MyCard order, without facserviceid, tradetype and
			// productname, under method 51.
			json.put("method", "51");
			json.put("token", Locojoyplatform.getInstance().getToken());
			json.put("productid", (String) obj.get("sku"));
			json.put("money", (String) obj.get("price"));// 交易金额
			json.put("currency", (String) obj.get("currency"));// 货币缩写
			json.put("serverid", (String) obj.get("serverid"));
			json.put("roleid", (String) obj.get("roleid"));
			json.put("channelid", OverallSituation.getInstance().getChannel());
			json.put("self", SysUtils.baseEncode((String) obj.get("self")));// 自定义字段
			json.put("mac", deviceId);// 设备ID
			json.put("package", Locojoyplatform.getInstance().getActivity().getPackageName());
			
			String level=(String) obj.get("level");
			String viplevel=(String) obj.get("viplevel");
			json.put("level", level);// 角色等级
			json.put("viplevel", viplevel);// vip等级
			json.put("plattype", "2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_ORDER_MYCARD_URL, "POST", signedParams(json),null);
	}

	/**
	 * 预定订单
	 * @param obj 数据名
	 * @param obj productid 商品信息
	 * @param obj roleid 角色编号
	 * @param obj money 交易金额
	 * @param obj currency 货币缩写 listing里面查看
	 * @param obj level 角色等级
	 * @param obj viplevel vip等级
	 * @param obj self 自定义字段信息
	 */
	public static HttpRequest createRequestP99PayOrder(
			HashMap<String, Object> obj) {
		JSONObject json=new JSONObject();
		try {
			String deviceId = SPUtils.getDeviceId(Locojoyplatform.getInstance().getActivity());
			json.put("version", APP_VER);
			// Same fields as the GASH order; only the method code 53 differs.
			json.put("method", "53");
			json.put("token", Locojoyplatform.getInstance().getToken());
			json.put("productid", (String) obj.get("sku"));
			json.put("money", (String) obj.get("price"));// 交易金额
			json.put("currency", (String) obj.get("currency"));// 货币缩写
			json.put("serverid", (String) obj.get("serverid"));
			json.put("roleid", (String) obj.get("roleid"));
			json.put("channelid", OverallSituation.getInstance().getChannel());
			json.put("self", SysUtils.baseEncode((String) obj.get("self")));// 自定义字段
			json.put("mac", deviceId);// 设备ID
			json.put("package", Locojoyplatform.getInstance().getActivity().getPackageName());
			
			String level=(String) obj.get("level");
			String viplevel=(String) obj.get("viplevel");
			json.put("level", level);// 角色等级
			json.put("viplevel", viplevel);// vip等级
			json.put("plattype", "2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_ORDER_MYCARD_URL, "POST", signedParams(json),null);
	}
	
	/**
	 * 手机注册获取验证码
	 * 
	 * @param bind
	 *            绑定号码
	 * @return HttpRequest
	 * 
	 */
	public static HttpRequest createPhoneRegisterGetVerificationCode(String bind) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "27");
			// Only the number is sent, with no token.
			json.put("bind", bind);
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", signedParams(json),null);
		
	}

	/**
	 * 手机注册
	 * 
	 * @param accountName
	 *            帐号
	 * @param password
	 *            密码
	 * @param randomnum
	 *            验证码
	 * @return HttpRequest
	 */
	public static HttpRequest createPhoneRegister(String accountName,
			String password, String randomnum) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "2");
			json.put("accountname", accountName);
			json.put("password", SysUtils.getMD5(password));
			// randomnum is the verification code, sent as given.
			json.put("randomnum", randomnum);
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", signedParams(json),null);
	}
	
	/**
	 * 手机绑定
	 * 
	 * @param token
	 * @param bind
	 *            绑定号码
	 * @param randomnum
	 *            验证码
	 * @param resetpassword
	 *            TRUE 重设密码(是否要改变密码) false 不重设
	 * @param password
	 *            密码
	 * @return HttpRequest
	 */
	public static HttpRequest createPhoneBind(String token, String bind,
			String randomnum, Boolean resetpassword, String password) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "4");
			json.put("token", token);
			json.put("bind", bind);// 手机号码
			json.put("randomnum", randomnum);// 验证码
			// The if below unboxes resetpassword, so it must not be null; password is hashed and
			// sent only when it is true and may be null otherwise.
			json.put("resetpassword", resetpassword);// 是否要改变密码
			if (resetpassword){// 是否要改变密码
				json.put("password", SysUtils.getMD5(password));// 密码
			}
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", signedParams(json), null);
	}

	/**
	 * 手机修改密码
	 * 
	 * @param token
	 * @param password
	 *            旧密码
	 * @param newpassword
	 *            新密码
	 * @return HttpRequest
	 */
	public static HttpRequest createPhoneModifyForgetPassword(String token,
			String password, String newpassword) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "6");
			json.put("token", token);
			// Both the old and the new password are sent as getMD5 digests.
			json.put("password", SysUtils.getMD5(password));// 旧密码
			json.put("newpassword", SysUtils.getMD5(newpassword));// 新密码
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", signedParams(json),null);
	}

	/**
	 * 手机绑定获取验证码
	 * 
	 * @param bind
	 *            绑定号码
	 * 
	 * @return HttpRequest
	 */
	public static HttpRequest createGetPassWordVerificationCode(String bind) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			json.put("method", "9");
			json.put("bind", bind);// 手机号码
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", signedParams(json),null);
	}

	/**
	 * 忘记密码
	 * 
	 * @param bind
	 *            绑定号码
	 * @param randomnum
	 *            验证码
	 * @param password
	 *            密码
	 * @return HttpRequest
	 */
	public static HttpRequest createGetPassWord(String bind, String randomnum,
			String password) {
		JSONObject json=new JSONObject();
		try {
			json.put("version", APP_VER);
			// Resets by number and verification code rather than by token.
			json.put("method", "5");
			json.put("bind", bind);// 手机号码
			json.put("randomnum", randomnum);// 验证码
			json.put("password", SysUtils.getMD5(password));// 密码
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", signedParams(json),null);
	}
	
	/**
	 * 评价接口
	 * @param token
	 * @param score
	 * @return HttpRequest
	 */
	public static HttpRequest createComment(String token, String score) {
		
		JSONObject json=new JSONObject();
		
		try {
			json.put("version", APP_VER);
			json.put("method", "56");
			json.put("token", token);
			json.put("plattype", 2);
			// score here is the caller's string, not the getScore array that the login builders
			// send.
			json.put("score", score);
			JoySdkLogger.d("请求参数：" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST",signedParams(json),null);
	}
	

	/**
	 * 其他接口
	 * @param url
	 * @return HttpRequest
	 */
	public static HttpRequest createOther(String url) {
		// No parameters and no signature are sent; the URL is used as given.
		return createRequest(url, "POST",null,null);
	}
	
	/**
	 * 获取客服
	 * @return HttpRequest
	 */
	public static HttpRequest getCostomService() {
		// These parameters go straight into the form and not through signedParams, so there is no
		// appid, data or sign, and version is the number 1 instead of APP_VER. Hashtable rejects
		// null values, so if the game id or the getADID result is null the put throws and is
		// caught, and the request is sent with only the entries added before it.
		Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
		try {
			hashtable.put("version", 1);
			hashtable.put("gameId", OverallSituation.getInstance().getGameId());
			hashtable.put("uid", LJGooglePlugin.getInstance().getADID(Locojoyplatform.getInstance().getActivity()));
			JoySdkLogger.d("请求参数："+hashtable.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return createRequest(LJURL.LJ_COSTOMSERVICE_URL,"POST", hashtable, null);
	}
}
