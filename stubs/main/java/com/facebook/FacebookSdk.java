// Stand-in for the Facebook SDK's FacebookSdk: initialisation, and the signed-in account that the
// stand-in's screens answer with (system property stub.facebook.account, none set = cancel) and
// its friends (stub.facebook.friends, comma-separated ids).
package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        callback.onInitialized();
    }

    /** The account a stand-in screen answered with: set only for RESULT_OK with an account set. */
    public static String answer(int resultCode) {
        return resultCode == Activity.RESULT_OK ? System.getProperty("stub.facebook.account") : null;
    }

    /** The signed-in user's friends. */
    public static List<String> friends() {
        List<String> friends = new ArrayList<String>();
        for (String id : System.getProperty("stub.facebook.friends", "").split(",")) {
            if (!id.isEmpty()) {
                friends.add(id);
            }
        }
        return friends;
    }
}
