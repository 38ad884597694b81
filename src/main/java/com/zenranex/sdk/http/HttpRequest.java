/*
 * Holds one HTTP call (URL, method, parameters, response handler) and turns it into an Apache
 * HttpClient request. The constructor checks the URL and method and logs the full query URL.
 * makeUriRequest then puts parameters in the query for GET and DELETE and in the body entity for
 * POST. start passes the request to an HttpEngine, and cancel stops both the handler's callbacks
 * and the stored Future.
 */
package com.zenranex.sdk.http;

import android.util.Log;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 基础通信框架的请求生成
 */
public class HttpRequest {
    private boolean isCookie = false;
    private String url;
    private String method;
    private RequestParams params;
    private ResponseHandler responseHandler;
    /**
     * Task running this request, if stored; cancel interrupts it and then clears it.
     */
    Future<?> future;
  
    public HttpRequest(String url, String method, RequestParams params, ResponseHandler responseHandler) {
        super();
        this.url = url;
        this.method = method;
        this.params = params;
        this.responseHandler = responseHandler;
        // Fields are assigned before the checks; a null URL, or a method other than GET, POST or
        // DELETE in any letter case, throws IllegalArgumentException.
        if (url == null) {
            throw new IllegalArgumentException("url地址不能为空");
        } else if (method == null || (!method.equalsIgnoreCase("GET") && !method.equalsIgnoreCase("POST") &&!method.equalsIgnoreCase("DELETE"))) {
            throw new IllegalArgumentException("method 只支持get,post 不支持:" + method);
        }
        Log.i("TAG", "RequestUrl=" + getUrlWithQueryString(url, params));
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public RequestParams getParams() {
        return params;
    }

    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }


    public void setResponseHandler(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setAddCookie() {
        this.isCookie = true;
    }

    /**
     * DELETE carries its params in the query string, as GET does. Null comes back only for
     * methods the constructor already rejects.
     */
    public HttpUriRequest makeUriRequest() {
        if ("GET".equalsIgnoreCase(method)) {
            Log.e("TAG", "Get REQUEST ...."+getUrlWithQueryString(url,params));
            return new HttpGet(getUrlWithQueryString(url, params));
        } else if ("DELETE".equalsIgnoreCase(method)) {
            return new HttpDelete(getUrlWithQueryString(url, params));
        } else if ("POST".equalsIgnoreCase(method)) {
            Log.d("TAG", "POST REQUEST ...." + params);
            // POST keeps the bare URL; with null params no entity is set.
            HttpPost httpPost = new HttpPost(url);
            if (params != null) {
                httpPost.setEntity(paramsToEntity(params));
            }

            return httpPost;
        }
        return null;
    }

    public void start(HttpEngine engine) {
        engine.submitRequest(this);
    }

    /**
     * 取消当前网络请求任务
     */
    public void cancel() {
        // The handler's flag makes it drop every later message, including ones already queued.
        if (responseHandler != null) {
            responseHandler.cancelHandle();
        }
        if (future != null) {
            // Passing true interrupts a running thread; RequestSubmitor checks that flag after
            // execute and then skips the result callback.
            future.cancel(true);
            future = null;
        }

    }

    /***
     * URL连接拼接参数
     */
    private String getUrlWithQueryString(String url, RequestParams params) {

        // Empty params leave the URL untouched. Pairs follow map iteration order, and values are
        // form-encoded, so {a=1, b=x y} gives a=1&b=x+y, joined to a query the URL already has.
        if (params != null
                && url != null
                && params.getParamMap().size() > 0) {
            StringBuilder paramBuffer = new StringBuilder();
            for (Map.Entry<String, String> entry : params.getParamMap()
                    .entrySet()) {

                // Only values are URL-encoded; keys are appended as they are.
                paramBuffer.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue()))
                        .append('&');
            }
            // Drops the trailing '&' left by the last pair.
            paramBuffer.deleteCharAt(paramBuffer.length() - 1);

            url += (url.contains("?") ? "&" : "?") + paramBuffer;
        }

        return url;
    }

    private HttpEntity paramsToEntity(RequestParams params) {
        HttpEntity entity = null;

        if (params != null) {
            // The entity comes straight from RequestParams; null params give a null entity.
            entity = params.getEntity();
        }

        return entity;
    }
}
