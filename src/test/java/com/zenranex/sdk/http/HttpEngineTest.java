/*
 * Runs the twin HTTP stacks, com.zenranex.sdk.http and com.zenranex.official.sdk.http, side by
 * side, so each case must give the same callbacks from both. Most cases build a request and run
 * its RequestSubmitor directly on the test thread. They then idle the main looper, so posted
 * callbacks have run before the shared calls list is read. Cases cover success, an unreachable
 * host, a truncated body, cancelled responses, an error status, URI and method building, and
 * ApiErrorException messages.
 */
package com.zenranex.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenranex.sdk.http.exception.ApiErrorException;
import com.zenranex.sdk.http.exception.ConnectionException;
import com.zenranex.sdk.http.handler.ApiResponseHandler;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.server.StubServer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class HttpEngineTest {

    /** An error status is a failure on the main thread, never a success. */
    @Test
    public void errorStatusReachesOnFailureOnly() throws Exception {
        UnityHost.startServer();
        final List<Object> got = new ArrayList<Object>();
        HttpRequest request = new HttpRequest(StubServer.base() + "/missing", "GET", new RequestParams(),
                new ResponseHandler() {
                    @Override
                    public void onSuccess(Object content) {
                        got.add(content);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        assertEquals(Looper.getMainLooper(), Looper.myLooper());
                        got.add(e);
                    }
                });
        request.start(HttpEngine.getHttpEngine());
        // Waits for the engine's worker to finish. onFailure runs on the main looper, so it is
        // delivered only when that looper is idled below.
        request.future.get();
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.reset();
        assertEquals(1, got.size());
        assertTrue(got.get(0) instanceof ConnectionException);
        // A 404 reaches onFailure as a ConnectionException whose cause is the
        // HttpResponseException carrying the status.
        assertEquals(404, ((HttpResponseException) ((Exception) got.get(0)).getCause()).getStatusCode());
    }

    /** Each callback of the handlers below, in order: "success <json>", "stream", "failure <class>", "badnet". */
    private static final List<String> calls = new ArrayList<String>();

    /**
     * Records each callback of the core handler into calls in the format the comment on calls
     * gives; Official does the same for the other stack.
     */
    static class Core extends ApiResponseHandler {
        public void onSuccess(Object content) { calls.add("success " + content); }
        public void onSuccess(InputStream stream) { calls.add("stream"); }
        public void onFailure(Exception e) { calls.add("failure " + e.getClass().getSimpleName()); }
        public void onBadConnected() { calls.add("badnet"); }
    }

    static class Official extends com.zenranex.official.sdk.http.handler.ApiResponseHandler {
        public void onSuccess(Object content) { calls.add("success " + content); }
        public void onSuccess(InputStream stream) { calls.add("stream"); }
        public void onFailure(Exception e) { calls.add("failure " + e.getClass().getSimpleName()); }
        public void onBadConnected() { calls.add("badnet"); }
    }

    @Before
    public void clearCalls() {
        // calls is static and written by both handlers, so it must be emptied before each test.
        calls.clear();
    }

    /** Sends a GET to url through each twin's engine client and submitor, as the engine's worker does. */
    private static List<String> getBoth(String url, HttpEngine core, HttpEngine official, boolean cancelled) {
        // The flag is set again before the second run, so that run also starts interrupted
        // whatever the first did with it.
        if (cancelled) Thread.currentThread().interrupt(); // as cancel() leaves the worker
        new RequestSubmitor(core.httpClient, new HttpRequest(url, "GET", null, null).makeUriRequest(), null,
                new Core()).run();
        if (cancelled) Thread.currentThread().interrupt();
        new com.zenranex.official.sdk.http.RequestSubmitor(official.httpClient,
                new com.zenranex.official.sdk.http.HttpRequest(url, "GET", null, null).makeUriRequest(), null,
                new Official()).run();
        // Idles the main looper so callbacks posted there have run before calls is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    private static List<String> getBoth(String url) {
        return getBoth(url, HttpEngine.getHttpEngine(), com.zenranex.official.sdk.http.HttpEngine.getHttpEngine(), false);
    }

    /** A JSON reply without an error reaches onSuccess as the parsed JSON, then as the stream. */
    @Test
    public void apiReplyWithoutErrorCarriesItsJson() throws Exception {
        UnityHost.startServer();
        String ok = "success {\"code\":\"0\"}";
        // The stub's /data reply gives, for each twin, the parsed JSON and then the stream
        // callback.
        assertEquals(Arrays.asList(ok, "stream", ok, "stream"), getBoth(StubServer.base() + "/data"));
    }

    /** A server that can't be reached is a bad network and nothing else. */
    @Test
    public void badNetworkReportsOnlyBadConnected() {
        // Nothing is expected to listen on loopback port 1, so the connect fails and each twin
        // reports badnet with no failure.
        assertEquals(Arrays.asList("badnet", "badnet"), getBoth("http://127.0.0.1:1/data"));
    }

    /** A 200 whose body is cut short is a failure and nothing else. */
    @Test
    public void bodyCutShortReportsOnlyFailure() throws Exception {
        // Port 0 asks for any free port, and a backlog of 2 fits the two connections the twins
        // make.
        final ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        new Thread() {
            public void run() {
                for (int i = 0; i < 2; i++) {
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                        while (!in.readLine().isEmpty()) ;
                        // Promises 20 body bytes but sends only the 2 of {}. The
                        // try-with-resources then closes the socket, leaving the body 18 bytes
                        // short.
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 20\r\n\r\n{}".getBytes());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }.start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/data";
        assertEquals(Arrays.asList("failure ConnectionException", "failure ConnectionException"), getBoth(url));
        server.close();
    }

    /** A response that a cancel drops still frees its connection, so later requests get one. */
    @Test
    public void cancelledResponsesFreeTheirConnections() throws Exception {
        UnityHost.startServer();
        // Fresh engines, not the shared getHttpEngine instances, so only this test's requests use
        // their clients.
        HttpEngine core = new HttpEngine(), official = new com.zenranex.official.sdk.http.HttpEngine();
        core.setTimeout(1000);
        official.setTimeout(1000);
        // Two cancelled round trips would use up both connections if a dropped response kept its
        // own. The third, uncancelled request only succeeds when both were freed.
        for (int i = 0; i < 2; i++) { // the pool holds two connections a host
            getBoth(StubServer.base() + "/data", core, official, true);
        }
        String ok = "success {\"code\":\"0\"}";
        assertEquals(Arrays.asList(ok, "stream", ok, "stream"), getBoth(StubServer.base() + "/data", core, official, false));
    }

    /** GET params join a query the URL has, encoded; DELETE goes out as DELETE; POST needs no params. */
    @Test
    public void requestsCarryTheirMethodAndParams() {
        // The official RequestParams is assignable to the core type, so one instance serves both
        // constructors and is cast back for the official one.
        RequestParams params = new com.zenranex.official.sdk.http.RequestParams();
        params.put("q", "a b&c");
        String url = "http://127.0.0.1/p?x=1";
        for (String method : new String[] {"GET", "DELETE"}) {
            HttpUriRequest core = new HttpRequest(url, method, params, null).makeUriRequest();
            HttpUriRequest official = new com.zenranex.official.sdk.http.HttpRequest(url,
                    method, (com.zenranex.official.sdk.http.RequestParams) params, null).makeUriRequest();
            for (HttpUriRequest request : Arrays.asList(core, official)) {
                assertEquals(method, request.getMethod());
                // The URL already has ?x=1, so the param is appended with &. a b&c is encoded with
                // the space as + and & as %26.
                assertEquals(url + "&q=a+b%26c", request.getURI().toString());
            }
        }
        assertEquals("POST", new com.zenranex.official.sdk.http.HttpRequest(url, "POST", null, null).makeUriRequest().getMethod());
    }

    /** An API error keeps the message it was built with. */
    @Test
    public void apiErrorKeepsItsMessage() {
        assertEquals("unknown error", new ApiErrorException(7).getMessage());
        // The typed constructor keeps the NetworkError type's fixed message, not the detail string
        // d.
        assertEquals("网络请求发生错误", new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError, "d").getMessage());
        assertEquals("unknown error", new com.zenranex.official.sdk.http.exception.ApiErrorException(7).getMessage());
        assertEquals("网络请求发生错误", new com.zenranex.official.sdk.http.exception.ApiErrorException(
                com.zenranex.official.sdk.http.exception.ApiErrorException.ApiErrorType.NetworkError, "d").getMessage());
    }
}
