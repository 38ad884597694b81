/*
 * Represents a failed server API status as an exception that carries a numeric error code, an
 * optional message and an optional data payload. Constructors taking an int get their superclass
 * message from ApiErrorCodeTable, and constructors taking an ApiErrorType get it from the enum
 * constant. getResult serialises data, code and message into a JSON string. For the message it
 * prefers the enum text for the code, then the explicit message, then the superclass message. The
 * code-to-enum index behind that lookup is built lazily on first use.
 */
package com.zenranex.sdk.http.exception;

import com.zenranex.sdk.http.util.ApiErrorCodeTable;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server API return status error 
 * 
 */
public class ApiErrorException extends RequestException {
	
	private int errorCode;
	private String errorMessage;
	private Object data;

	/**
	 * Stays null until the first getErrorMessageOfCode call, which fills it with every
	 * ApiErrorType keyed by its code.
	 */
	private static Hashtable<Integer, ApiErrorType> errorMap = null;
	
	/**
	 * Synchronized so the index is built only once even under concurrent first calls. Returns null
	 * for codes that no constant uses, such as 404.
	 */
	public static synchronized String getErrorMessageOfCode(int code) {
		if (errorMap == null) {
			errorMap = new Hashtable<Integer, ApiErrorType>();
			for (ApiErrorType e : ApiErrorType.values()) {
				errorMap.put(e.getCode(), e);
			}
		}

		ApiErrorType error = errorMap.get(code);
		if (error != null) {
			return error.getMessage();
		}
		return null;
	}
	
	/**
	 * Error type definition
	 */
	public enum ApiErrorType {
		SUCCESS( 1, "成功"), 
		NetworkError (400, "网络请求发生错误"),
		ServerError(500, "服务器拥堵,请稍候再试"),
		INIT_SERVERLIST_ERROR(1000, "初始化服务器列表错误"), 
		INIT_CHANNEL_ERROR(1001, "初始化渠道SDK错误"),
		USER_LOGIN_ERROR(2000, "渠道登陆错误"),
		USER_MIDDLE_LOGIN_ERROR(2001, "中间件登陆错误"), 
		USER_ACTIVE_CODE_CHECK_ERROR(2002, "检查激活码状态错误"), 
		USER_ACTIVE_CODE_CANCEL_ERROR(2003, "取消激活码弹框,返回登陆失败"), 
		USER_ACTIVE_CODE_SUBMIT_ERROR(2004, "激活码提交失败,返回登陆失败"), 
		USER_BIND_ERROR(2005, "渠道绑定错误"),
		PAY_MIDDLE_ORDER_ERROR(3001, "中间件请求订单错误"),
		PAY_CHANNEL_ERROR(3002, "渠道支付错误"),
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

		public String getMessage() {
			return message;
		}
		
	}
	
	public ApiErrorException(int errorCode) {
		super(ApiErrorCodeTable.getErrorMessage(errorCode));
		this.errorCode = errorCode;
	}

	/**
	 * The superclass gets the registered table text, but getMessage returns errorMessage instead
	 * whenever it is non-null.
	 */
	public ApiErrorException(int errorCode, String errorMessage) {
		super(ApiErrorCodeTable.getErrorMessage(errorCode));
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
	public ApiErrorException(ApiErrorType errorType) {
		super(errorType.getMessage());
		this.errorCode = errorType.getCode();
		this.errorMessage = errorType.getMessage();
	}

	/**
	 * Leaves errorMessage null, so getMessage and getResult fall back to the enum text passed to
	 * super.
	 */
	public ApiErrorException(ApiErrorType errorType,Object data) {
		super(errorType.getMessage());
		this.errorCode = errorType.getCode();
		this.data = data;
	}

    public int getErrorCode() {
    	return errorCode;
    }
    
    /**
     * For example, code 500 gives the enum's ServerError text. Code 2010 with message "x" gives
     * "x". When data is null, JSONObject.put drops the "data" key instead of writing it.
     */
    public String getResult() {
    	String msg = getErrorMessageOfCode(errorCode);
    	JSONObject json = new JSONObject();
		JoySdkLogger.d(msg);
    	try {
			json.put("data",data);
			json.put("errorCode",errorCode);
			if(msg==null){
				json.put("errorMessage",errorMessage==null ? super.getMessage() : errorMessage);
			}else
				json.put("errorMessage",msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
    	return json.toString();
    }
    
    @Override
    public String getMessage() {
    	return errorMessage == null ? super.getMessage() : errorMessage;
    }
}
