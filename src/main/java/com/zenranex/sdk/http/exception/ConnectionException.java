package com.zenranex.sdk.http.exception;

import java.io.IOException;

/**
 * The connection failed or the server answered with an error status.
 */
public class ConnectionException extends RequestException {

    public ConnectionException(IOException e) {
        super(e);
    }
}
