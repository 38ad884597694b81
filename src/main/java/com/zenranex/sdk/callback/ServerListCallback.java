package com.zenranex.sdk.callback;

/**
 * Result of the server list request: on success the server's reply text, otherwise null.
 */
public interface ServerListCallback {

    void onCallback(boolean success, String serverList);
}
