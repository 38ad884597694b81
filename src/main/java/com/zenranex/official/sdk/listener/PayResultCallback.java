/*
 * The pay outcome arrives as a success flag, a message and an untyped info object.
 */
package com.zenranex.official.sdk.listener;

public interface PayResultCallback {
	void onPay(Boolean isSuccess, String msg, Object info);
}
