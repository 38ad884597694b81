package com.zenranex.official.sdk.listener;

/**
 * Bind or unbind result: success flag, account type and the server reply or an error message.
 */
public interface BindResultCallback {
	void bindResult(Boolean isSuccess, int type, Object msg);
}
