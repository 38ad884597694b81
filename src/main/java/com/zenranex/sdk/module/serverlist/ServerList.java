/*
 * Sends the server list GET and turns each handled outcome into one callback call. A success with
 * a body gives true and its text; an empty success, a failure or a bad connection all give false
 * and null.
 */
package com.zenranex.sdk.module.serverlist;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.official.sdk.utils.JoySdkLogger;

/**
 * Fetches the game's server list from LJUrlConfig.getServerListUrl() and hands the reply text to
 * the callback.
 */
public class ServerList {
    private static ServerList instance;

    public static ServerList getInstance() {
        if (instance == null) {
            instance = new ServerList();
        }
        return instance;
    }

    /**
     * The callback gets (true, reply text), or (false, null) when there is no reply.
     */
    public void init(final ServerListCallback callback) {
        // There are no form parameters: the factory passes null and the ids travel in the URL.
        HttpRequest request = LJModuleRequestFactory.createServerListRequest();
        request.setResponseHandler(new ResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                JoySdkLogger.d("serverlist:" + content);
                // A null body counts as a failure, while a body such as "[]" gives (true, "[]").
                callback.onCallback(content != null, content == null ? null : content.toString());
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                JoySdkLogger.e("serverlist error:" + error);
                callback.onCallback(false, null);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                // The caller cannot tell this case apart from onFailure.
                callback.onCallback(false, null);
            }
        });
        request.start(LJSDK.getInstance().getHttpEngine());
    }
}
