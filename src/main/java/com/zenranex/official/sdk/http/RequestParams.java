package com.zenranex.official.sdk.http;

/**
 * Same as com.zenranex.sdk.http.RequestParams.
 */
public class RequestParams extends com.zenranex.sdk.http.RequestParams {
}
