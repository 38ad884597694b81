package com.zenranex.sdk.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

/**
 * Runs each request's RequestSubmitor on a worker thread; results come back through the request's
 * ResponseHandler.
 */
public class HttpEngine {
    private static HttpEngine httpEngine;
    /**
     * Daemon workers, so a pending request does not keep the process alive.
     */
    protected ExecutorService threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "LJSDK-http");
            thread.setDaemon(true);
            return thread;
        }
    });
    protected HttpClient httpClient;

    public HttpEngine() {
        setTimeout(30000);
    }

    /**
     * The shared engine, created on first use.
     */
    public static HttpEngine getHttpEngine() {
        if (httpEngine == null) {
            httpEngine = new HttpEngine();
        }
        return httpEngine;
    }

    /**
     * Connect and read timeout in milliseconds.
     */
    public void setTimeout(int timeout) {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout)
                .setConnectionRequestTimeout(timeout).build();
        httpClient = HttpClients.custom().setDefaultRequestConfig(config).build();
    }

    public void submitRequest(HttpRequest request) {
        request.future = threadPool.submit(new RequestSubmitor(httpClient, request.makeUriRequest(), null,
                request.getResponseHandler()));
    }
}
