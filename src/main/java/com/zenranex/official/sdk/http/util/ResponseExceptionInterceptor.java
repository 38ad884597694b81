/*
 * Pairs a test for whether a request failure applies with the handler for it.
 */
package com.zenranex.official.sdk.http.util;

import com.zenranex.official.sdk.http.exception.RequestException;

public interface ResponseExceptionInterceptor {

	boolean shouldHandleException(RequestException e);

	void handleException(RequestException e);
}
