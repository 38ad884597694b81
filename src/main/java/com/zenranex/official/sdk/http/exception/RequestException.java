package com.zenranex.official.sdk.http.exception;

/**
 * Base of the request failures this package's ResponseHandler receives.
 */
public class RequestException extends com.zenranex.sdk.http.exception.RequestException {

	public RequestException(String detailMessage) {
		super(detailMessage);
	}

	public RequestException(Exception e) {
		super(e);
	}
}
