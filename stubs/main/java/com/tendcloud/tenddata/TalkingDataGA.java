// Stand-in for TalkingData's game analytics SDK (com.tendcloud.tenddata.TalkingDataGA), which is not
// served: it records each call in memory (read by tests through calls()) and logs it.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {
    private static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** Every recorded call of the TalkingData stand-in, oldest first, e.g. "TDGAMission.onBegin(m1)". */
    public static List<String> calls() {
        return CALLS;
    }

    static void record(String call, Object... args) {
        StringBuilder line = new StringBuilder(call).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? "" : ", ").append(args[i]);
        }
        String text = line.append(')').toString();
        CALLS.add(text);
        Log.i("TalkingData", text);
    }

    public static void init(Context context, String appId, String channelId) {
        record("TalkingDataGA.init", appId, channelId);
    }

    public static void onResume(Activity activity) {
        record("TalkingDataGA.onResume", activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        record("TalkingDataGA.onPause", activity.getClass().getSimpleName());
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        record("TalkingDataGA.onEvent", eventId, params);
    }
}
