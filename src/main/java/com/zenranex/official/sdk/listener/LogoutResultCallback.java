/*
 * Receives only whether logout succeeded, with no message or data.
 */
package com.zenranex.official.sdk.listener;

public interface LogoutResultCallback {
	void onLogoutResult(Boolean isSuccess);
}
