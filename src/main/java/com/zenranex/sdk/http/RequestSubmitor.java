/*
 * Runs one prepared HttpClient request as a Runnable and reports the outcome through a
 * ResponseHandler. run first sends the start message, then executes the request. A response goes
 * to processResponse, and network errors become either a bad-network message or a failure carrying
 * a ConnectionException. Every step checks for a null handler, so a request without one still
 * runs.
 */
package com.zenranex.sdk.http;

import com.zenranex.sdk.http.exception.ConnectionException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/***
 * 异步请求任务
 */
public class RequestSubmitor implements Runnable {
    private HttpClient httpClient;
    private HttpContext httpContext;
    private ResponseHandler responseHandler;
    private HttpUriRequest request;

    public RequestSubmitor(HttpClient httpClient, HttpUriRequest request, HttpContext httpContext,
                           ResponseHandler responseHandler) {

        this.httpClient = httpClient;
        this.request = request;
        this.httpContext = httpContext;
        this.responseHandler = responseHandler;
    }


    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable; the handler decides whether callbacks
        // move to its own thread.
        if (responseHandler != null) {
            responseHandler.sendStartMessage();
        }
        performRequest();
    }

    /***
     * 异常捕获同步请求
     */
    private void performRequest() {
        try {
            System.out.println("performRequest");
            // execute blocks this thread until a response or an exception comes back.
            HttpResponse response = httpClient.execute(request, httpContext);
            response.getEntity();

            System.out.println("response:"+response.getStatusLine().getStatusCode());

            // Thread.interrupted() also clears the interrupt flag. A request cancelled while
            // executing gets no result callback; its body is read off to free the connection.
            if (responseHandler != null && !Thread.interrupted()) {
                responseHandler.processResponse(response);
            } else {
                EntityUtils.consumeQuietly(response.getEntity());
            }

        } catch (SocketException e) {
            // Socket errors, unknown hosts and timeouts all map to onBadConnected rather than
            // onFailure.
            System.out.println("SocketException");
            if (responseHandler != null) {
                responseHandler.sendBadNetMessage();
            }


        } catch (UnknownHostException e) {
            System.out.println("UnknownHostException");
            if (responseHandler != null) {
                responseHandler.sendBadNetMessage();
            }

        } catch (SocketTimeoutException e) {
            System.out.println("SocketTimeoutException");
            if (responseHandler != null) {
                responseHandler.sendBadNetMessage();
            }

        } catch (IOException e) {
            // Java needs the narrower IOException subclasses caught above this one; any other I/O
            // error is wrapped in ConnectionException.
            System.out.println("IOException");
            if (responseHandler != null) {
                responseHandler.sendFailureMessage(new ConnectionException(e));
            }

        } catch (NullPointerException e) {
            System.out.println("NullPointerException");
            if (responseHandler != null) {
                // A NullPointerException from the client is reported as an I/O failure, with its
                // message kept.
                IOException ioException = new IOException("NPE in HttpClient:"
                        + e.getMessage());
                responseHandler
                        .sendFailureMessage(new ConnectionException(ioException));
            }

        }
    }


}
