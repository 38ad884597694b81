// Stand-in for the SDK's servers (their *.example hosts can't be reached): the account platform
// (LJURL /client/entrance, see StubPlatform), the customer-service pages, the init/settings server
// and the boss analytics server (the config's URL, /sdk), activation codes, the server list, and
// the data and crash uploads. One JDK HttpServer on 127.0.0.1 (default port 18080), all in memory.
// Settings (system properties): stub.server.refuseInit=true makes init answer code 0;
// stub.server.disablePay (comma list: googlepay, mycard, gashpoint, p99); stub.server.report (the
// settings' log switch, default "error"); stub.server.activeCodes (valid activation codes, comma
// list, default STUB-ACTIVE-1,STUB-ACTIVE-2); stub.server.news (unread customer-service count).
package com.zenranex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {
    public static final int DEFAULT_PORT = 18080;
    public static final String GAME_ID = "1001";
    public static final String GAME_KEY = "stubgamekey";

    /** One received request: its path and its form (body and query fields). */
    public static class Request {
        public final String path;
        public final Map<String, String> form;

        Request(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }

        public String toString() {
            return path + " " + form;
        }
    }

    private static final List<Request> requests = new ArrayList<>();
    private static final List<JSONObject> events = new ArrayList<>();
    private static final Set<String> sids = new HashSet<>();
    private static final Set<String> activeUsers = new HashSet<>();
    private static int port = DEFAULT_PORT;
    private HttpServer server;

    public static void main(String[] args) throws Exception {
        new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("StubServer on " + base());
    }

    public StubServer start() throws Exception {
        return start(DEFAULT_PORT);
    }

    public StubServer start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer.port = server.getAddress().getPort();
        server.createContext("/", StubServer::exchange);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static String base() {
        return "http://127.0.0.1:" + port;
    }

    // ---- accessors for tests and the host ----

    public static synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public static synchronized List<Request> requests(String pathPrefix) {
        List<Request> r = new ArrayList<>();
        for (Request q : requests) if (q.path.startsWith(pathPrefix)) r.add(q);
        return r;
    }

    /** The data JSON of each boss event (methods 101-118) that passed the sign check. */
    public static synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    public static synchronized List<JSONObject> events(String method) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject e : events) if (method.equals(e.optString("method"))) r.add(e);
        return r;
    }

    /** The last verification code sent to this phone number (as the client typed it), or null. */
    public static synchronized String lastCode(String phone) {
        return StubPlatform.codes.get(phone);
    }

    public static synchronized void reset() {
        requests.clear();
        events.clear();
        sids.clear();
        activeUsers.clear();
        StubPlatform.reset();
    }

    // ---- HTTP ----

    private static void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), form);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
            String reply = handle(path, form);
            byte[] out = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply != null && reply.startsWith("<")
                    ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    private static synchronized String handle(String path, Map<String, String> form) throws Exception {
        requests.add(new Request(path, form));
        if (path.equals("/client/entrance")) {
            return signed(form) ? StubPlatform.handle(new JSONObject(form.get("data"))).toString() : signError();
        }
        if (path.equals("/sdk")) {
            return signed(form) ? sdk(new JSONObject(form.get("data"))).toString() : signError();
        }
        if (path.equals("/help/customer/news")) {
            return new JSONObject().put("code", "1").put("news", Integer.getInteger("stub.server.news", 1)).toString();
        }
        if (path.equals("/help/customer/index")) {
            return "<html><head><title>Customer service</title></head><body><p>Customer service for account "
                    + form.get("accountId") + ", server " + form.get("serverId") + ", role " + form.get("roleId")
                    + ".</p><p>No open questions.</p></body></html>";
        }
        if (path.startsWith("/p99/pay")) {
            return "<html><head><title>P99</title></head><body>Order " + form.get("order") + "</body></html>";
        }
        return StubModules.handle(path, form);
    }

    // the init request ("init") and the boss analytics events (101-118)
    private static JSONObject sdk(JSONObject d) throws Exception {
        String m = d.optString("method");
        if ("init".equals(m)) {
            if (Boolean.getBoolean("stub.server.refuseInit")) {
                return new JSONObject().put("code", 0).put("message", "init refused");
            }
            JSONArray disable = new JSONArray();
            for (String s : System.getProperty("stub.server.disablePay", "").split(","))
                if (!s.trim().isEmpty()) disable.put(s.trim());
            JSONObject settings = new JSONObject()
                    .put("data_url", base() + "/data")
                    .put("server_url", base() + "/serverlist/")
                    .put("active_url", base() + "/active")
                    .put("log_url", base() + "/crash")
                    .put("report", System.getProperty("stub.server.report", "error"))
                    .put("disablePay", disable);
            return new JSONObject().put("code", 1).put("settings", settings);
        }
        int n = m.matches("\\d+") ? Integer.parseInt(m) : 0;
        if (n < 101 || n > 118) return new JSONObject().put("code", "0").put("message", "unknown method " + m);
        events.add(d);
        if (n == 101) {
            String sid = md5("sid" + System.nanoTime() + events.size());
            sids.add(sid);
            return new JSONObject().put("code", "1").put("sid", sid);
        }
        return sids.contains(d.optString("sid")) ? new JSONObject().put("code", "1")
                : new JSONObject().put("code", "0").put("message", "unknown sid");
    }

    static boolean activate(String uid, String code) {
        for (String c : System.getProperty("stub.server.activeCodes", "STUB-ACTIVE-1,STUB-ACTIVE-2").split(","))
            if (c.trim().equals(code)) {
                activeUsers.add(uid);
                return true;
            }
        return false;
    }

    static boolean isActive(String uid) {
        return activeUsers.contains(uid);
    }

    static boolean signed(Map<String, String> f) {
        String data = f.get("data");
        return data != null && GAME_ID.equals(f.get("appid")) && md5(GAME_KEY + GAME_ID + data).equals(f.get("sign"));
    }

    private static String signError() throws Exception {
        return new JSONObject().put("code", "0").put("message", "sign error").toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void parse(String s, Map<String, String> form) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
