/*
 * Parses each successful response body as a JSON object and forwards it as SUCCESS_MESSAGE through
 * sendMessage, where ApiResponseHandler inspects it. A body that is not valid JSON is reported as
 * an InvalidateResponseException failure instead.
 */
package com.zenranex.official.sdk.http.handler;

import com.zenranex.official.sdk.http.ResponseHandler;
import com.zenranex.official.sdk.http.exception.InvalidateResponseException;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseHandler extends ResponseHandler {

	@Override
	protected void sendSuccessMessage(String responseStr) {
		try {
			JoySdkLogger.d(responseStr);
			JSONObject jsonObject = new JSONObject(responseStr);
			sendMessage(obtainMessage(SUCCESS_MESSAGE, jsonObject));
		} catch (JSONException e) {
			sendFailureMessage(new InvalidateResponseException(e));
		}
	}

}
