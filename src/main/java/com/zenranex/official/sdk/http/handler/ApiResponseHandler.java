package com.zenranex.official.sdk.http.handler;

import android.os.Message;

import com.zenranex.official.sdk.http.exception.ApiErrorException;

import org.json.JSONObject;

public class ApiResponseHandler extends JsonResponseHandler {

	/**
	 * Only SUCCESS_MESSAGE, a parsed JSON body, is inspected. A body with an "error" key becomes an
	 * ApiErrorException, and other messages pass through unchanged.
	 */
	@Override
	protected void sendMessage(Message msg) {
		if (msg.what == SUCCESS_MESSAGE) {
			JSONObject jsonObject = (JSONObject) msg.obj;
			if (jsonObject.has("error")) {
				// optInt yields 0 when errorCode is absent.
				int errorCode = jsonObject.optJSONObject("error").optInt("errorCode");
				String errorMessage = jsonObject.optJSONObject("error").optString("message");
				sendFailureMessage(new ApiErrorException(errorCode,errorMessage));
			} else {
				super.sendMessage(obtainMessage(SUCCESS_MESSAGE, jsonObject));
			}
		} else {
			super.sendMessage(msg);
		}
	}

}
