package com.zenranex.sdk.http.handler;

import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.http.exception.InvalidateResponseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json response message parser. If message parse error,
 * sendFailureMessage is called with InvalidateResponseException.
 *
 */
public class JsonResponseHandler extends ResponseHandler {

	@Override
	protected void sendSuccessMessage(String responseData) {
		try {
			System.out.println(responseData);
			sendMessage(obtainMessage(SUCCESS_MESSAGE, new JSONObject(responseData)));
		} catch (JSONException e) {
			sendFailureMessage(new InvalidateResponseException(e));
		}
	}

	
}
