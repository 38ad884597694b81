/*
 * Receives the outcome of a request and replays it as callbacks (onStart, onSuccess, onFailure,
 * onBadConnected) that subclasses override. Workers call the send methods, and each builds a
 * Message. If the handler was created on a thread with a Looper, the message is posted to that
 * thread; otherwise handleMessage runs at once on the sending thread. processResponse buffers the
 * body, turns status 300 and above into a failure, and otherwise sends the body twice, as text and
 * as a stream. Failures pass through a list of interceptors shared by all instances before
 * onFailure is reached.
 */
package com.zenranex.official.sdk.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenranex.official.sdk.http.exception.ConnectionException;
import com.zenranex.official.sdk.http.exception.RequestException;
import com.zenranex.official.sdk.http.util.ResponseExceptionInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class ResponseHandler {
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	protected static final int BAD_NET_MESSAGE = 4;
	protected static final int SUCCESS_INPUTSTREAM_MESSAGE = 5;
	/**
	 * Static, so an interceptor added once applies to every handler; entries are tried in
	 * insertion order.
	 */
	private static ArrayList<ResponseExceptionInterceptor> failureInterceptors = new ArrayList<ResponseExceptionInterceptor>();

	public static void addFailureInterceptor(ResponseExceptionInterceptor interceptor) {
		failureInterceptors.add(interceptor);
	}
	/**是否让handler进行处理,当请求停止时不再让handler进行处理*/
	protected boolean canceled = false;
	
	private Handler handler;
	
	public ResponseHandler(){
		super();
		// The Handler binds to the looper of the constructing thread, so callbacks run there; for
		// example, when it is built on the main thread, onSuccess runs on the main thread even
		// though the request ran on a worker.
		if (Looper.myLooper()!= null) {
			handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					ResponseHandler.this.handleMessage(msg);
				};
			};
		}
	}
	
	public void cancelHandle() {
		this.canceled = true;
	}
	
	public void onStart() {
	}

	protected void sendSuccessMessage(String result) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, result));
	}
	protected void sendSuccessMessage(InputStream result) {
		sendMessage(obtainMessage(SUCCESS_INPUTSTREAM_MESSAGE, result));
	}
	protected void sendFailureMessage(Throwable e) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, e));
	}
	protected void sendStartMessage(){
		sendMessage(obtainMessage(START_MESSAGE, null));
	}
	public void onFailure(Exception error) {};
	public void onSuccess(Object result) {};
	public void onSuccess(InputStream result) {}
	
	protected void handleSuccessMessage(Object responseBody) {
        onSuccess(responseBody);
	}
	protected void handleSuccessMessage(InputStream responseBody) {
        onSuccess(responseBody);
	}

	protected void handleFailureMessage(Exception e){
		for(ResponseExceptionInterceptor f : failureInterceptors) {
			// An interceptor that declines stops the chain, and later interceptors and onFailure
			// are then skipped. With no interceptors onFailure is called directly. Every failure
			// is cast to RequestException here.
			if(f.shouldHandleException((RequestException) e)) {
				f.handleException((RequestException) e);
			} else {
				return;
			}
		}
		onFailure(e);
	}
	
	public void onBadConnected(){}
	
	protected void handleMessage(Message msg) {
		// Checked on delivery, so messages sent before cancel but not yet handled are also
		// dropped.
		if(canceled) {
			return;
		}
		Object response;
		switch (msg.what) {
		case START_MESSAGE:
			onStart();
			break;
		case SUCCESS_MESSAGE:
			response = msg.obj;
			// response is typed Object, so this picks the Object overload, and onSuccess(Object)
			// receives the String body.
			handleSuccessMessage(response);
            break;
		case SUCCESS_INPUTSTREAM_MESSAGE:
			response = msg.obj;
            handleSuccessMessage((InputStream)response);
            break;
		case FAILURE_MESSAGE:
			response = msg.obj;
			handleFailureMessage((Exception)response);
			break;
		case BAD_NET_MESSAGE:
			onBadConnected();
			break;
		default:
			break;
		}
	}
	protected void sendBadNetMessage(){
		sendMessage(obtainMessage(BAD_NET_MESSAGE, null));
	}
	/**
	 * 发送消息到消息处理队列
	 * @param msg
	 */
	protected void sendMessage(Message msg) {
		if (handler != null){
			handler.sendMessage(msg);
		} else {
			//没有Looper时直接在当前线程调用handleMessage()
			handleMessage(msg);
		}
	}
	/**
	 * 获取一个消息对象
	 */
	protected Message obtainMessage(int responseMessageId, Object responseMessageData) {
		Message msg = null;
		if(handler != null){
			// Handler.obtainMessage takes a message from the shared pool and sets its target;
			// without a handler a plain Message is made, and it is only passed straight to
			// handleMessage.
			msg = this.handler.obtainMessage(responseMessageId, responseMessageData);
		}else{
			msg = new Message();
			msg.what = responseMessageId;
			msg.obj = responseMessageData;
		}
		return msg;
	}

	// Pre processing of completed requests
	void processResponse(HttpResponse response) {
		HttpEntity entity = null;
		StatusLine status = response.getStatusLine();
		String responseBody = null;
		InputStream inputStream = null;
		try {
			
			HttpEntity temp = response.getEntity();
			if (temp != null) {
				// Buffering keeps the whole body in memory so it can be read twice, once as UTF-8
				// text and again as a stream. With no entity both stay null and are still
				// delivered.
				entity = new BufferedHttpEntity(temp);
				responseBody = EntityUtils.toString(entity, "UTF-8");
				inputStream = entity.getContent();
			}
		} catch (IOException e) {
			// A body read error ends processing with a failure, and the status code is then not
			// checked.
			sendFailureMessage(new ConnectionException(e));
			return;
		}

		// Any status of 300 or more is a failure; for example, 404 gives an HttpResponseException
		// whose message is 404 followed by a comma and the server's reason phrase.
		if (status.getStatusCode() >= 300) {
			HttpResponseException ex = new HttpResponseException(status.getStatusCode(),
					status.getStatusCode() + "," + status.getReasonPhrase());
			sendFailureMessage(new ConnectionException(ex));
		} else {
			Log.i("TAG", "status code:%d,body:%s" + status.getStatusCode() + "=======" + responseBody);
			// Two success messages go out in this order, so onSuccess(Object) sees the text before
			// onSuccess(InputStream) gets the stream.
			sendSuccessMessage(responseBody);
			sendSuccessMessage(inputStream);
		}
        
	}

}
