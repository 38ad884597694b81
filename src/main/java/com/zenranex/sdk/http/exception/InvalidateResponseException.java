/*
 * Signals an unusable server response. Whatever message or cause it is built with, getMessage
 * returns one fixed text.
 */
package com.zenranex.sdk.http.exception;

/**
 * Invalidate response exception, server occurs abnormal
 * 
 */
public class InvalidateResponseException extends RequestException {

    public InvalidateResponseException(String detailMessage){
        super(detailMessage);
    }

    public InvalidateResponseException(Exception e) {
        super(e);
    }

    @Override
    public String getMessage() {
        return "Return data error, server exception";
    }
}
