/*
 * A lazily created single engine that hands each request to the inherited thread pool and keeps
 * the returned Future on the request.
 */
package com.zenranex.official.sdk.http;

/**
 * com.zenranex.sdk.http.HttpEngine (client, timeout, worker threads) for this package's requests.
 */
public class HttpEngine extends com.zenranex.sdk.http.HttpEngine {
	private static HttpEngine httpEngine;

	public static HttpEngine getHttpEngine() {
		if (httpEngine == null) {
			httpEngine = new HttpEngine();
		}
		return httpEngine;
	}

	public void submitRequest(HttpRequest request) {
		// Storing the Future on the request gives callers a handle to the running task.
		request.future = threadPool.submit(new RequestSubmitor(httpClient, request.makeUriRequest(), null, request.getResponseHandler()));
	}
}
