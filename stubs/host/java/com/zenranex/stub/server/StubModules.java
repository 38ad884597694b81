// Stand-in for the SDK module servers (the URLs the init settings hand out): activation codes
// (IsActive.ashx, ActiveCode/Active.ashx), the server list, the data upload and the crash/debug
// log upload. Part of StubServer; every request is also recorded there.
package com.zenranex.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class StubModules {
    static String handle(String path, Map<String, String> form) throws Exception {
        // server list: server_url + gameId/version/channel
        String[] p = path.split("/");
        if (p.length == 5 && p[1].equals("serverlist") && p[2].equals(StubServer.GAME_ID)) {
            JSONArray servers = new JSONArray()
                    .put(new JSONObject().put("id", "1").put("name", "Server 1 (" + p[4] + ", " + p[3] + ")"))
                    .put(new JSONObject().put("id", "2").put("name", "Server 2 (" + p[4] + ", " + p[3] + ")"));
            return new JSONObject().put("code", "1").put("servers", servers).toString();
        }
        boolean active = path.equals("/active/IsActive.ashx"), submit = path.equals("/active/ActiveCode/Active.ashx");
        if (active || submit) {
            if (!StubServer.signed(form)) return new JSONObject().put("Code", "2").toString();
            JSONObject d = new JSONObject(form.get("data"));
            String uid = d.optString("uid"), code = d.optString("activecode");
            String reply = active ? (StubServer.isActive(uid) ? "1" : "7")
                    : code.isEmpty() ? "7" : StubServer.activate(uid, code) ? "1" : "8";
            return new JSONObject().put("Code", reply).toString();
        }
        if (path.equals("/data") || path.equals("/crash")) {
            return new JSONObject().put("code", StubServer.signed(form) ? "1" : "0").toString();
        }
        return null;
    }
}
