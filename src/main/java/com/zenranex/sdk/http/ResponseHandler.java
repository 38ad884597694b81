/*
 * Turns a worker thread's HTTP result into callbacks. The send methods wrap each event in a
 * Message, and handleMessage routes it to onStart, onSuccess, onFailure or onBadConnected, which
 * subclasses override. If the handler was built on a thread with a Looper, messages are posted to
 * that thread; otherwise they are handled at once on the sending thread. processResponse buffers
 * the body and sends either a failure for status 300 and above or two success messages. A static
 * list of interceptors, shared by every handler, is consulted before onFailure.
 */
package com.zenranex.sdk.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenranex.sdk.http.exception.ConnectionException;
import com.zenranex.sdk.http.exception.RequestException;
import com.zenranex.sdk.http.util.ResponseExceptionInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/***
 * 网络通信返回处理器
 *
 */
public class ResponseHandler {
    /**
     * Static, so an interceptor added once is consulted by every handler in this process.
     */
    private static ArrayList<ResponseExceptionInterceptor> failureInterceptors = new ArrayList<ResponseExceptionInterceptor>();
    protected final static int SUCCESS_MESSAGE = 0;
    protected final static int FAILURE_MESSAGE = 1;
    protected final static int START_MESSAGE = 2;
    protected final static int BAD_NET_MESSAGE = 4;
    protected final static int SUCCESS_INPUTSTREAM_MESSAGE = 5;
    private Handler handler;
    protected boolean canceled = false;

    public static void addFailureInterceptor(ResponseExceptionInterceptor interceptor) {
        failureInterceptors.add(interceptor);
    }


    public ResponseHandler() {
        // new Handler() binds to the current thread's Looper, so it is created only when one
        // exists; without it, sendMessage runs handleMessage directly.
        if (Looper.myLooper() != null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseHandler.this.handleMessage(msg);
                }
            };
        }
    }

    /**
     * 取消消息处理器
     */
    public void cancelHandle() {
        canceled = true;
    }

    // Callbacks executed for the user program on request events.
    public void onStart() {
    }

    public void onSuccess(Object object) {
    }

    public void onSuccess(InputStream stream) {
    }


    public void onFailure(Exception e) {
    }

    public void onBadConnected() {
    }


    protected void sendSuccessMessage(String responseBody) {
        sendMessage(obtainMessage(SUCCESS_MESSAGE, responseBody));
    }

    protected void sendSuccessMessage(InputStream responseBody) {
        sendMessage(obtainMessage(SUCCESS_INPUTSTREAM_MESSAGE, responseBody));
    }


    protected void sendFailureMessage(Throwable error) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, error));
    }

    protected void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    protected void handleSuccessMessage(Object object) {
        onSuccess(object);
    }

    protected void handleSuccessMessage(InputStream object) {
        onSuccess(object);
    }


    protected void handleFailureMessage(Exception e) {
        // Interceptors run in order; each that accepts handles the error, and the first that
        // declines ends the loop and skips onFailure. With A accepting and B declining, A handles
        // it and onFailure never runs; with an empty list onFailure runs at once. Every failure
        // passed here is cast to RequestException.
        for (int i = 0; i < failureInterceptors.size(); ++i) {
            ResponseExceptionInterceptor interceptor = failureInterceptors.get(i);
            if (interceptor.shouldHandleException((RequestException) e)) {
                interceptor.handleException((RequestException) e);
            } else {
                return;
            }
        }
        onFailure(e);
    }

    protected void handleMessage(Message msg) {
        // After cancelHandle every message is dropped, even ones posted before the flag was set.
        if (canceled) {
            return;
        }
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                // msg.obj has static type Object, so the onSuccess(Object) overload runs,
                // receiving the body String, or null when there was no entity.
                handleSuccessMessage(msg.obj);
                break;
            case SUCCESS_INPUTSTREAM_MESSAGE:
                handleSuccessMessage((InputStream) msg.obj);
                break;
            case FAILURE_MESSAGE:
                handleFailureMessage((Exception) msg.obj);
                break;
            case START_MESSAGE:
                onStart();
                break;
            case BAD_NET_MESSAGE:
                onBadConnected();
                break;
            default:
                break;
        }
    }


    protected void sendBadNetMessage() {
        sendMessage(obtainMessage(BAD_NET_MESSAGE, null));
    }


    protected void sendMessage(Message msg) {

        if (handler != null) {
            handler.sendMessage(msg);
        } else {

            handleMessage(msg);
        }
    }

    protected Message obtainMessage(int responseMessage, Object response) {
        Message msg;
        if (handler != null) {
            // handler.obtainMessage takes a pooled Message with this handler set as its target.
            msg = this.handler.obtainMessage(responseMessage, response);
        } else {
            msg = new Message();
            msg.what = responseMessage;
            msg.obj = response;
        }
        return msg;
    }

    /***
     * 执行返回结果
     */
    void processResponse(HttpResponse response) {
        StatusLine status = response.getStatusLine();
        String responseBodyString = null;
        InputStream stream = null;
        try {
            HttpEntity entity = null;

            HttpEntity temp = response.getEntity();
            if (temp != null) {
                // Buffering lets the body be read twice: once into a UTF-8 String and again as a
                // stream.
                entity = new BufferedHttpEntity(temp);
                responseBodyString = EntityUtils.toString(entity, "UTF-8");
                stream = entity.getContent();
            }

        } catch (IOException e) {
            // A read error reports failure before the status is checked.
            sendFailureMessage(new ConnectionException(e));
            return;
        }

        if (status.getStatusCode() >= 300) {
            // A 404 Not Found, for example, fails with the message 404,Not Found; 3xx codes also
            // count as failures.
            HttpResponseException e = new HttpResponseException(status
                    .getStatusCode(), status.getStatusCode() + ","
                    + status.getReasonPhrase());
            sendFailureMessage(new ConnectionException(e));

        } else {
            Log.i("TAG", "status code:%d,body:%s" + status.getStatusCode() + "=======" + responseBodyString);
            // Success sends two messages in order, so onSuccess(Object) with the text runs before
            // onSuccess(InputStream) with the buffered stream.
            sendSuccessMessage(responseBodyString);
            sendSuccessMessage(stream);
        }
    }


}
