/*
 * Marks an unusable response body; getMessage returns one fixed text whatever content or cause was
 * passed.
 */
package com.zenranex.official.sdk.http.exception;

public class InvalidateResponseException extends RequestException {
	
	public InvalidateResponseException(String content) {
		super(content);
	}
	
	public InvalidateResponseException(Exception e) {
		super(e);
	}

	@Override
	public String getMessage() {
		return "Return data error, server exception";
	}

}
