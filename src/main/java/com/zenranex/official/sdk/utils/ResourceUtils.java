/*
 * Looks up a resource id by name and type in the calling app's package; getIdentifier returns 0
 * when no such resource exists.
 */
package com.zenranex.official.sdk.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getResID(Context context, String idStr, String type) {
        return context.getResources().getIdentifier(idStr, type, context.getPackageName());
    }
}
