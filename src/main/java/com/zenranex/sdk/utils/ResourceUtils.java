package com.zenranex.sdk.utils;

import com.zenranex.sdk.LJSDK;

/**
 * Resource ids by name in the app's package, looked up through the SDK's activity.
 */
public class ResourceUtils extends com.zenranex.official.sdk.utils.ResourceUtils {

    public static int getResID(String name, String type) {
        return getResID(LJSDK.getInstance().getContext(), name, type);
    }
}
