/*
 * Reports a success flag and a message text in one call.
 */
package com.zenranex.official.sdk.listener;

/**
 * 手机号码回调
 */
public interface PhoneResultCallbck {
    void onPhoneResult(Boolean success, String message);
}
