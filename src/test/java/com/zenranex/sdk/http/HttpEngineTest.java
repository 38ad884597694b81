package com.zenranex.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenranex.sdk.http.exception.ConnectionException;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpResponseException;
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
        request.future.get();
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.reset();
        assertEquals(1, got.size());
        assertTrue(got.get(0) instanceof ConnectionException);
        assertEquals(404, ((HttpResponseException) ((Exception) got.get(0)).getCause()).getStatusCode());
    }
}
