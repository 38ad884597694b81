/*
 * Builds the SDK's endpoint URLs. Most of them are read from the LJSdkDataApi singleton on every
 * call, so they reflect whatever that singleton holds at that moment. Only the crash and debug log
 * URLs are fixed literals.
 */
package com.zenranex.sdk.config;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.AppUtils;

public class LJUrlConfig {

    public static String getAppUrl() {
        return LJSdkDataApi.getInstance().getAppDataUrl();
    }

    public static String getIsActiveUrl() {
        // Appends a path that starts with a slash, so the configured active URL should not already
        // end in one.
        return LJSdkDataApi.getInstance().getActiveUrl() + "/IsActive.ashx";
    }

    public static String getSubmitActiveUrl() {
        return LJSdkDataApi.getInstance().getActiveUrl() + "/ActiveCode/Active.ashx";
    }

    public static String getServerListUrl() {
        // Joins base, game ID, version name and channel number, adding slashes only between the
        // last three. For example, base "B/", game "12", version "1.0" and channel "3" give
        // "B/12/1.0/3". The base must carry its own trailing separator, and LJSDK must already
        // hold a context for the version lookup.
        return LJSdkDataApi.getInstance().getServerListUrl() + LJSdkDataApi.getInstance().getGameID() + "/" + AppUtils.getVersionName(LJSDK.getInstance().getContext()) + "/" + LJSdkDataApi.getInstance().getChannelNumber();
    }

    public static String getUrl() {
        return LJSdkDataApi.getInstance().getUrl();
    }

    public static String getCrashUrl() {
        return "http://crash.gamesdk.example/log.html";
    }

    public static String getDebugUrl() {
        return "http://debug.gamesdk.example/log.html";
    }
}
