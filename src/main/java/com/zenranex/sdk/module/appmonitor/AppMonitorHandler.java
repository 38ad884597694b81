/*
 * Builds the appmonitor request with LJModuleRequestFactory, attaches a handler that only logs the
 * reply or the error, and starts it on the SDK's shared HttpEngine. Nothing is returned to the
 * caller.
 */
package com.zenranex.sdk.module.appmonitor;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.official.sdk.utils.JoySdkLogger;

/**
 * Reports the device and app summary to the data URL of the init settings.
 */
public class AppMonitorHandler {
    private static AppMonitorHandler instance;

    public static AppMonitorHandler getInstance() {
        if (instance == null) {
            instance = new AppMonitorHandler();
        }
        return instance;
    }

    /**
     * Each call sends a new report, and its result is only logged.
     */
    public void request() {
        HttpRequest request = LJModuleRequestFactory.createAppMonitorRequest();
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                // super runs first, so the base handler's own work happens before the logging.
                super.onSuccess(content);
                JoySdkLogger.d("appmonitor:" + content);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                JoySdkLogger.e("appmonitor error:" + error);
            }
        });
        request.start(LJSDK.getInstance().getHttpEngine());
    }
}
