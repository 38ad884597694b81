/*
 * The result comes as a flag plus an untyped data object that the caller must cast.
 */
package com.zenranex.official.sdk.listener;

/**
 * 查询商品信息回调
 */
public interface PayQuerySkuDetailsFinishedListener {
    void onQuerySkuDetailsFinishedListener(Boolean result, Object data);
}
