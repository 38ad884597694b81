package com.zenranex.sdk.http.exception;

/**
 * Base of the request failures a ResponseHandler receives.
 */
public class RequestException extends Exception {

    public RequestException(String detailMessage) {
        super(detailMessage);
    }

    public RequestException(Exception e) {
        super(e);
    }
}
