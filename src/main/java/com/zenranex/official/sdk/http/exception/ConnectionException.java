/*
 * Request failure that wraps the I/O error behind a broken connection.
 */
package com.zenranex.official.sdk.http.exception;

import java.io.IOException;

public class ConnectionException extends RequestException {

	public ConnectionException(IOException e) {
		super(e);
	}
}
