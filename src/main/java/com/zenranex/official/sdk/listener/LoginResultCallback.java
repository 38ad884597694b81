package com.zenranex.official.sdk.listener;

/**
 * Login result: success flag, login type (99 guest, 10001 phone, or a third-party type) and the
 * server reply or an error message.
 */
public interface LoginResultCallback {
	void loginResult(Boolean isSuccess, int type, Object msg);
}
