/*
 * Holds one HTTP call (URL, method, params and result handler) and turns it into an Apache
 * HttpClient request. GET and DELETE put the params in the query string, while POST puts them in
 * the body entity taken from RequestParams. The constructor rejects any method other than GET,
 * POST or DELETE, and there is no setter for it, so makeUriRequest always finds a branch for a
 * constructed instance. start hands the object to an HttpEngine, and cancel later flags the
 * handler and cancels the stored Future.
 */
package com.zenranex.official.sdk.http;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpRequest {
	private String url;
	private String method;
	private RequestParams params;
	private ResponseHandler responseHandler;
	/**
	 * Package-visible so code in this package can store the task that runs this request; cancel
	 * acts on it only once it is set.
	 */
	Future<?> future;
	private boolean isCookie = false;
	
	public HttpRequest(String url, String method, RequestParams params, ResponseHandler responseHandler) {
		this.url = url;
		this.method = method;
		this.params = params;
		this.responseHandler = responseHandler;
		if(url == null) {
			throw new IllegalArgumentException("url地址不能为空");
		}
		// The check is case-insensitive, so get or Post are accepted and kept as given;
		// makeUriRequest compares the same way.
		if(method == null || !(method.equalsIgnoreCase("GET") || method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("DELETE"))) {
			throw new IllegalArgumentException("method 只支持get,post 不支持:" + method);
		}
		// The logged URL includes the params even for POST, where they actually travel in the
		// body.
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

	public void setAddCookie(){
		this.isCookie = true;
	}
	/**
	 * 生成请求对象
	 * @return
	 */
	public HttpUriRequest makeUriRequest(){
		HttpUriRequest httpRequest = null;
		if ("GET".equalsIgnoreCase(method)) {
			String urlString = getUrlWithQueryString(url, params);
			Log.e("TAG", "Get REQUEST ...." + urlString);
			httpRequest = new HttpGet(urlString); 
		} else if ("DELETE".equalsIgnoreCase(method)) {
			// DELETE carries its params in the query string, as GET does.
			httpRequest = new HttpDelete(getUrlWithQueryString(url, params));
		} else if ("POST".equalsIgnoreCase(method)) {
			Log.d("TAG", "POST REQUEST ...." + params);
			HttpPost httpPost = new HttpPost(url);
			// Without params the POST has no entity and goes out with an empty body.
			if (params != null) {
				HttpEntity entity = paramsToEntity(params);
				httpPost.setEntity(entity);
			}
		
			try {
				// Reads the entity once for console logging (none without params). A read error is
				// only printed and the request is still returned.
				String entityToString = httpPost.getEntity() == null ? "" : inputStream2String(httpPost.getEntity().getContent());
				System.out.println("POST:" + entityToString);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpRequest = httpPost;
		}
		return httpRequest;
	}
	
	public static String inputStream2String(InputStream in)
	throws IOException{
		// Reads until read returns -1, decoding each chunk with the platform default charset; the
		// stream is not closed here.
		StringBuffer out = new StringBuffer();
		byte[] b = new byte[4096];
		int i = 0;
		while ((i = in.read(b)) != -1) {
			out.append(new String(b, 0, i));
		}
		Log.i( "String的长度" , String.valueOf(out.length()));
		return out.toString();
	}
	
	/**
	 * 提交请求进行请求
	 * @param httpEngine
	 */
	public void start(HttpEngine httpEngine){
		httpEngine.submitRequest(this);
	}
	
	/**
	 * 取消请求\所有请求中断后不再进行
	 */
	public void cancel() {
		// Flagging the handler first means result messages already queued are dropped, even if the
		// task has already finished.
		if (responseHandler != null) {
			responseHandler.cancelHandle();
		}
		if (future != null){
			// cancel(true) interrupts a running thread; a worker that checks Thread.interrupted,
			// as RequestSubmitor does, then discards the response. Clearing the field makes a
			// second cancel a no-op for the Future.
			future.cancel(true);
			future = null;
		}
	}

	private String getUrlWithQueryString(String url, RequestParams params) {
		// The size check guarantees at least one trailing ampersand for deleteCharAt to remove.
		if (params != null && url != null && params.getParamMap().size() > 0) {
	        StringBuilder sb = new StringBuilder();
	        for (Map.Entry<String, String> entry : params.getParamMap().entrySet()) {
	            sb.append(entry.getKey());
	            sb.append('=');
	            // URLEncoder form encoding turns spaces into + and reserved characters into
	            // percent escapes; keys are appended unencoded.
	            sb.append(URLEncoder.encode(entry.getValue()));
	            sb.append('&');
	        }
	        sb.deleteCharAt(sb.length()-1);
	        // Example: /p?x=1 with params {b=c d} gives /p?x=1&b=c+d, while /p alone gives
	        // /p?b=c+d.
	        url += (url.contains("?") ? "&" : "?") + sb;
	    }
		return url;
	}
	
	private HttpEntity paramsToEntity(RequestParams params) {
		return params != null ? params.getEntity() : null;
    }
}
