/*
 * Intercepts success messages that carry a parsed JSON body and converts any body with an "error"
 * key into a failure carrying an ApiErrorException. Every other message passes through unchanged.
 */
package com.zenranex.sdk.http.handler;

import android.os.Message;

import com.zenranex.sdk.http.exception.ApiErrorException;

import org.json.JSONObject;

/**
 * Server request return message processor. If return message error,
 * sendFailureMessage is called with ApiErrorException.
 * 
 */
public class ApiResponseHandler extends JsonResponseHandler{

	@Override
	protected void sendMessage(Message msg) {
		if(msg.what == SUCCESS_MESSAGE){
			JSONObject json = (JSONObject) msg.obj;
			if(json.has("error")){
                // optInt and optString turn a missing errorCode into 0 and a missing message into
                // an empty string.
                int errorCode = json.optJSONObject("error").optInt("errorCode");
                String errorMessage = json.optJSONObject("error").optString("message");
                sendFailureMessage(new ApiErrorException(errorCode, errorMessage));
            }else{
                super.sendMessage(obtainMessage(SUCCESS_MESSAGE, json));
            }
		}else{
			super.sendMessage(msg);
		}
	}
	
}
