/*
 * A Runnable that executes one prepared Apache request on the thread that runs it and reports the
 * outcome to a ResponseHandler. It sends a start message first, then either the processed response
 * or a single failure or bad-network message. Every callback is skipped when the handler is null,
 * and none of the exceptions caught here leaves run.
 */
package com.zenranex.official.sdk.http;

import com.zenranex.official.sdk.http.exception.ConnectionException;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class RequestSubmitor implements Runnable{
	private HttpClient httpClient;
	private HttpUriRequest request;
	private HttpContext httpContext;
	private ResponseHandler responseHandler;

	public RequestSubmitor(HttpClient httpClient, HttpUriRequest request, HttpContext httpContext, ResponseHandler responseHandler) {
		this.httpClient = httpClient;
		this.request = request;
		this.httpContext = httpContext;
		this.responseHandler = responseHandler;
	}

	/**
	 * 开始进行请求
	 */
	@Override
	public void run() {
		if (responseHandler != null) {
			// Sent before execute, so onStart comes ahead of any result message from the same
			// handler.
			responseHandler.sendStartMessage();
		}
		performRequest();
	}
	private void performRequest(){
		try {
			HttpResponse response = httpClient.execute(request,httpContext);
			JoySdkLogger.d("response:" + response.getStatusLine().getStatusCode());
			// Thread.interrupted() also clears the flag. If the task was cancelled during execute,
			// the response is read off to free the connection and no result message is sent.
			if (responseHandler != null && !Thread.interrupted()) {
				responseHandler.processResponse(response);
			} else {
				EntityUtils.consumeQuietly(response.getEntity());
			}
		} catch (SocketException e) {
			if (responseHandler != null) {
				responseHandler.sendBadNetMessage();
			}
		} catch (UnknownHostException e) {
			if (responseHandler != null) {
				responseHandler.sendBadNetMessage();
			}
		} catch (SocketTimeoutException e) {
			if (responseHandler != null) {
				responseHandler.sendBadNetMessage();
			}
		} catch (IOException e) {
			// Any other I/O error is wrapped in ConnectionException and goes through the failure
			// path and its interceptors.
			if (responseHandler != null) {
				responseHandler.sendFailureMessage(new ConnectionException(e));
			}
		} catch (NullPointerException e) {
			if (responseHandler != null) {
				IOException ioException = new IOException("NPE in HttpClient:" + e.getMessage());
				responseHandler.sendFailureMessage(new ConnectionException(ioException));
			}
		}
	}
}
