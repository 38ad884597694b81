package com.zenranex.sdk.module.crash;

import android.content.Context;
import android.util.Log;

import com.zenranex.sdk.http.RequestSubmitor;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;

import org.apache.http.impl.client.HttpClients;

/**
 * Reports each uncaught exception's stack trace to the log URL of the init settings, then hands the
 * crash on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Registering again keeps the first replaced handler, so a crash is not handed back to this one.
     */
    public void init(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The crashed thread may be the main thread, whose looper no longer delivers results, so the
        // report is sent from a thread of its own and awaited here (at most 10 s).
        Thread upload = new Thread(new RequestSubmitor(HttpClients.createDefault(),
                LJModuleRequestFactory.createLogRequest("crash", Log.getStackTraceString(ex)).makeUriRequest(), null, null));
        upload.start();
        try {
            upload.join(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
