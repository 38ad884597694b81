/*
 * Callback pair: response text on success, the exception on error.
 */
package com.zenranex.sdk.http;

public interface HttpCallbackListener {
    void onSuccess(String response);

    void onError(Exception e);
}
