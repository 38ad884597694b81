// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib): trackEvent logs each event and keeps
// it in memory for tests (events()).
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** Every tracked event so far, oldest first, as "<name> <values>", e.g. "af_purchase {af_currency=JPY, ...}". */
    public static List<String> events() {
        return EVENTS;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String line = eventName + " " + eventValues;
        EVENTS.add(line);
        Log.i("AppsFlyer", "trackEvent " + line);
    }
}
