/*
 * Callback that receives a single string result.
 */
package com.zenranex.official.sdk.listener;

/**
 * 结果回调
 */
public interface LJCallback {
    void onResult(String result);
}
