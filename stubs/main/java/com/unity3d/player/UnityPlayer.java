// Stand-in for Unity's com.unity3d.player.UnityPlayer: UnitySendMessage prints one line per message
// on stdout and keeps it in memory for tests (messages()).
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    private static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<String>());

    /** Every message sent so far, oldest first, as printed: "UnitySendMessage startup.init_cb 1". */
    public static List<String> messages() {
        return MESSAGES;
    }

    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = "UnitySendMessage " + obj + "." + method + " " + msg;
        MESSAGES.add(line);
        System.out.println(line);
    }
}
