/*
 * Receives read failures (IOException) and parse failures (JSONException) from CountryUtil's
 * code.json loaders.
 */
package com.zenranex.official.sdk.phone;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取国家区号表的异常回调方法。
 */
public abstract class ExceptionCallback {
    public abstract void onIOException(IOException exception);

    public abstract void onJSONException(JSONException exception);
}
