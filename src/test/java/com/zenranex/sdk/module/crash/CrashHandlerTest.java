/*
 * Starts the SDK on a launched game activity and lets a thread die with an uncaught exception. It
 * then expects the crash log the SDK sends to the stub server's /crash endpoint to name that
 * exception.
 */
package com.zenranex.sdk.module.crash;

import static org.junit.Assert.assertTrue;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.LJSDKTest;
import com.zenranex.stub.host.HostRunner;
import com.zenranex.stub.host.UnityHost;
import com.zenranex.stub.server.StubServer;

import jp.co.calreza.warofcivilization.android.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class CrashHandlerTest {

    @After
    public void tearDown() {
        LJSDK.getInstance().onDestroy();
        StubServer.reset();
    }

    @Test
    public void uncaughtCrashReachesLogUrl() throws Exception {
        GameActivity activity = UnityHost.launch();
        // Clears what the launch sent, so only requests from init onward are seen.
        StubServer.reset();
        LJSDK.getInstance().init(activity);
        UnityHost.settle(activity);
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("stub crash");
            }
        });
        crashing.start();
        // The join has a 15 second limit, so the test cannot wait forever on the thread.
        crashing.join(15000);
        String log = LJSDKTest.sent("/crash", "crash").getString("log");
        assertTrue(log, log.contains("IllegalStateException: stub crash"));
    }
}
