package com.zenranex.sdk.http.util;

import com.zenranex.sdk.http.exception.RequestException;

/**
 * Registered with ResponseHandler.addFailureInterceptor to see request failures first.
 */
public interface ResponseExceptionInterceptor {

    boolean shouldHandleException(RequestException e);

    void handleException(RequestException e);
}
