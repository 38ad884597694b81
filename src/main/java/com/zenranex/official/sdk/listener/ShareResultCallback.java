/*
 * Three callbacks: an info result with JSON data, a picture URL, and a share outcome with an
 * untyped payload.
 */
package com.zenranex.official.sdk.listener;

import org.json.JSONObject;

/**
 * 回调
 */
public interface ShareResultCallback {
    void onInfoResult(Boolean isSucceed,String message, JSONObject jsonObject);

    void onPicture(String imgUrl);

    void onShareResult(Boolean isSucceed, String errorMessage, Object o);
}
