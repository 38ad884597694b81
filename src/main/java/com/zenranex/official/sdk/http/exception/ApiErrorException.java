/*
 * Signals an API-level failure that carries an integer code, an optional message and an optional
 * payload, and getResult turns it into a JSON string. Its text can come from three places: the
 * nested ApiErrorType enum, which getErrorMessageOfCode indexes lazily into a static map; the
 * process-wide ApiErrorCodeTable, which the int constructors read; and a message the caller passes
 * in. getMessage prefers the caller's message or the enum message over the superclass text.
 */
package com.zenranex.official.sdk.http.exception;

import com.zenranex.official.sdk.http.util.ApiErrorCodeTable;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiErrorException extends RequestException {

	private int errorCode;
	/**
	 * Stays null for the int-only and (type, data) constructors, so getMessage then falls back to
	 * super.getMessage().
	 */
	private String errorMessage;
	private Object data;

	/**
	 * Built once, on the first getErrorMessageOfCode call, from every ApiErrorType; because the
	 * method is synchronized, two threads cannot build it at the same time.
	 */
	private static Hashtable<Integer, ApiErrorType> errorMap;

	public static synchronized String getErrorMessageOfCode(int code) {
		if (errorMap == null) {
			errorMap = new Hashtable<Integer, ApiErrorType>();
			for (ApiErrorType type : ApiErrorType.values()) {
				errorMap.put(type.getCode(), type);
			}

		}

		// An unknown code gives null. For example, 3002 yields the PAY_CHANNEL_ERROR text but 404
		// yields null, which getResult reads as having no enum message.
		ApiErrorType apiError = errorMap.get(code);
		if (apiError != null) {
			return apiError.getMessage();
		}
		return null;
	}

	public ApiErrorException(int errorCode) {
		super(ApiErrorCodeTable.getErrorMessage(errorCode));
		this.errorCode = errorCode;
	}

	public ApiErrorException(int errorCode, String message) {
		// The superclass gets the ApiErrorCodeTable text, while message is kept separately and
		// wins in getMessage.
		super(ApiErrorCodeTable.getErrorMessage(errorCode));
		this.errorCode = errorCode;
		this.errorMessage = message;
	}

	public ApiErrorException(ApiErrorType type) {
		super(type.getMessage());
		this.errorCode = type.getCode();
		this.errorMessage = type.getMessage();
	}

	public ApiErrorException(ApiErrorType type, Object data) {
		super(type.getMessage());
		this.errorCode = type.getCode();
		this.data = data;
	}


	public int getErrorCode(){
		return errorCode;
	}

	/**
	 * Message priority is the ApiErrorType message for the code, then the message passed in, then
	 * the ApiErrorCodeTable one. A null data removes the "data" key from the JSONObject.
	 */
	public String getResult() {
		String mess = getErrorMessageOfCode(errorCode);
		JSONObject result = new JSONObject();
		JoySdkLogger.d(mess);
		try {
			result.put("data", data);
			result.put("errorCode",errorCode);
			if (mess == null){
				result.put("errorMessage", errorMessage!=null?errorMessage:super.getMessage());
			}else{
				result.put("errorMessage", mess);
			}
		} catch (JSONException e) {
			// On failure the partly filled object is still returned.
			e.printStackTrace();
		}
		return result.toString();
	}

	@Override
	public String getMessage() {
		return errorMessage == null ? super.getMessage() : errorMessage;
	}

	public enum ApiErrorType {
		SUCCESS(1, "成功"), // 成功
		// 网络请求错误
		NetworkError(400, "网络请求发生错误"), // 网络请求发生错误
		ServerError(500, "服务器拥堵,请稍候再试"), // 服务器拥堵,请稍候再试
		INIT_SERVERLIST_ERROR(1000, "初始化服务器列表错误"), // 初始化服务器列表错误
		INIT_CHANNEL_ERROR(1001, "初始化渠道SDK错误"), // 初始化渠道SDK错误
		USER_LOGIN_ERROR(2000, "渠道登陆错误"), // 渠道登陆错误
		USER_MIDDLE_LOGIN_ERROR(2001, "中间件登陆错误"), // 中间件登陆错误
		USER_ACTIVE_CODE_CHECK_ERROR(2002, "检查激活码状态错误"),
		USER_ACTIVE_CODE_CANCEL_ERROR(2003, "取消激活码弹框,返回登陆失败"),
		USER_ACTIVE_CODE_SUBMIT_ERROR(2004, "激活码提交失败,返回登陆失败"),
		PAY_MIDDLE_ORDER_ERROR(3001,"中间件请求订单错误"),// 中间件订单错误
		PAY_CHANNEL_ERROR(3002,"渠道支付错误"),// 渠道支付错误
		;

		private int code;
		private String message;

		ApiErrorType(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public int getCode() {
			return code;
		}

		public String getMessage(){
			return message;
		}
	};

}
