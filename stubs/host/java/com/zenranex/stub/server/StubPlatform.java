// Stand-in for the account platform server (LJURL's /client/entrance): guest, token, phone and
// third-party accounts, verification codes, logout, comments and pay orders with their
// verification, kept in memory. Part of StubServer.
package com.zenranex.stub.server;

import com.zenranex.stub.pay.GashPayment;
import com.zenranex.stub.pay.MyCardPayment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class StubPlatform {
    static class Account {
        String id, token, phone, password;
        boolean commented;
    }

    static class Order {
        String method, productid, auth;
    }

    static final List<Account> accounts = new ArrayList<>();
    static final Map<String, Account> guests = new HashMap<>();   // device id -> account
    static final Map<String, Account> thirds = new HashMap<>();   // type + ":" + third-party id -> account
    static final Map<String, Account> tokens = new HashMap<>();   // token -> account
    static final Map<String, String> codes = new HashMap<>();     // phone -> verification code
    static final Map<String, Order> orders = new HashMap<>();
    static final Random random = new Random();

    static void reset() {
        accounts.clear();
        guests.clear();
        thirds.clear();
        tokens.clear();
        codes.clear();
        orders.clear();
    }

    static JSONObject handle(JSONObject d) throws Exception {
        String m = d.optString("method");
        Account a = byToken(d.optString("token"));
        switch (m) {
            case "30": {
                String device = d.optString("deviceid");
                if (device.isEmpty()) return fail("no device id");
                if (!guests.containsKey(device)) guests.put(device, newAccount());
                return login(guests.get(device));
            }
            case "31":
                if (a == null) return fail("token invalid");
                a.token = d.optString("token");
                return reply(a);
            case "3": {
                Account p = byPhone(d.optString("accountname"));
                if (p == null || !p.password.equals(d.optString("password"))) return fail("wrong account or password");
                return login(p);
            }
            case "27":
            case "9": {
                String phone = d.optString("bind");
                if (phone.isEmpty()) return fail("no phone number");
                codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                return ok("The verification code has been sent");
            }
            case "2": {
                String phone = d.optString("accountname");
                if (!codeOk(phone, d.optString("randomnum"))) return fail("wrong verification code");
                if (byPhone(phone) != null) return fail("this phone number is already registered");
                Account n = newAccount();
                n.phone = phone;
                n.password = d.optString("password");
                return ok("registered");
            }
            case "5": {
                Account p = byPhone(d.optString("bind"));
                if (p == null) return fail("this phone number is not registered");
                if (!codeOk(p.phone, d.optString("randomnum"))) return fail("wrong verification code");
                p.password = d.optString("password");
                return ok("the password has been reset");
            }
            case "4": {
                if (a == null) return fail("token invalid");
                String phone = d.optString("bind");
                if (!codeOk(phone, d.optString("randomnum"))) return fail("wrong verification code");
                if (byPhone(phone) != null) return fail("this phone number is already bound");
                a.phone = phone;
                if (d.optBoolean("resetpassword")) a.password = d.optString("password");
                return reply(a);
            }
            case "6":
                if (a == null) return fail("token invalid");
                if (a.password == null || !a.password.equals(d.optString("password"))) return fail("wrong password");
                a.password = d.optString("newpassword");
                return ok("the password has been changed");
            case "8":
                if (a == null) return fail("token invalid");
                tokens.remove(d.optString("token"));
                return ok("logged out");
            case "56":
                if (a == null) return fail("token invalid");
                a.commented = true;
                return ok("thank you");
            case "29":
                return third(d);
            case "46":
            case "48":
            case "51":
            case "53":
                return order(m, a, d);
            case "47":
            case "49":
            case "52":
                return verify(m, d);
            default:
                return fail("unknown method " + m);
        }
    }

    // action 1 login, 2 bind, 3 unbind; platformid names the account (its id or its token)
    static JSONObject third(JSONObject d) throws Exception {
        String other = d.optString("other");
        if (other.isEmpty()) return fail("no third-party id");
        String key = d.optString("type") + ":" + other;
        Account owner = thirds.get(key);
        String action = d.optString("action");
        if ("1".equals(action)) {
            if (owner == null) thirds.put(key, owner = newAccount());
            return login(owner);
        }
        String pid = d.optString("platformid");
        Account a = byToken(pid);
        for (Account x : accounts) if (x.id.equals(pid)) a = x;
        if (a == null) return fail("account not found");
        if ("2".equals(action)) {
            if (owner != null && owner != a) return fail("this account is bound to another user");
            thirds.put(key, a);
            return reply(a);
        }
        if ("3".equals(action)) {
            if (owner != a) return fail("this account is not bound");
            thirds.remove(key);
            return reply(a);
        }
        return fail("unknown action " + action);
    }

    static JSONObject order(String m, Account a, JSONObject d) throws Exception {
        if (a == null) return fail("token invalid");
        Order o = new Order();
        o.method = m;
        o.productid = d.optString("productid");
        String id = "ORD" + (10000000 + orders.size() + 1);
        orders.put(id, o);
        JSONObject r = ok("success").put("order", id);
        if ("48".equals(m)) {
            o.auth = "MCA" + Long.toHexString(random.nextLong());
            r.put("mycardauth", o.auth).put("mycardtradeseq", "MCT" + id);
        } else if ("51".equals(m)) {
            o.auth = "GSA" + Long.toHexString(random.nextLong());
            r.put("token", o.auth).put("money", d.optString("money")).put("currency", d.optString("currency"));
        } else if ("53".equals(m)) {
            r.put("money", d.optString("money")).put("currency", d.optString("currency"))
                    .put("url", StubServer.base() + "/p99/pay?order=" + id)
                    .put("data", "order=" + id + "&money=" + d.optString("money") + "&currency=" + d.optString("currency"));
        }
        return r;
    }

    static JSONObject verify(String m, JSONObject d) throws Exception {
        String id = d.optString("order");
        Order o = orders.get(id);
        String want = "47".equals(m) ? "46" : "49".equals(m) ? "48" : "51";
        if (o == null || !o.method.equals(want) || !o.productid.equals(d.optString("productid"))) return fail("order not found");
        // MyCard and Gash orders are confirmed only when their payment service took the payment
        boolean paid = "47".equals(m)
                ? !d.optString("datasignature").isEmpty() && !d.optString("purchasedata").isEmpty()
                : o.auth.equals(d.optString("authcode"))
                        && ("49".equals(m) ? MyCardPayment.isPaid(o.auth) : GashPayment.isPaid(o.auth));
        return paid ? ok("success").put("order", id) : fail("payment not verified");
    }

    static boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    static Account newAccount() {
        Account a = new Account();
        a.id = String.valueOf(100001 + accounts.size());
        accounts.add(a);
        return a;
    }

    static Account byToken(String token) {
        return tokens.get(token);
    }

    static Account byPhone(String phone) {
        for (Account a : accounts) if (phone.equals(a.phone)) return a;
        return null;
    }

    // each login hands out a new token; token login (31) keeps it, logout (8) drops it
    static JSONObject login(Account a) throws Exception {
        a.token = StubServer.md5(a.id + ":" + System.nanoTime() + ":" + random.nextLong());
        tokens.put(a.token, a);
        return reply(a);
    }

    static JSONObject reply(Account a) throws Exception {
        JSONObject bind = new JSONObject().put("facebook", bound(a, "6")).put("google", bound(a, "7"))
                .put("googleplus", bound(a, "10"));
        JSONObject prompt = new JSONObject().put("type", a.commented ? "score_done" : "score")
                .put("fb_url", "https://www.facebook.com/").put("gp_url", "jp.co.calreza.warofcivilization.android");
        return ok("success").put("accountid", a.id).put("token", a.token).put("bind", bind).put("prompt", prompt);
    }

    static String bound(Account a, String type) {
        for (Map.Entry<String, Account> e : thirds.entrySet())
            if (e.getValue() == a && e.getKey().startsWith(type + ":")) return "1";
        return "0";
    }

    static JSONObject ok(String message) throws Exception {
        return new JSONObject().put("code", "1").put("message", message);
    }

    static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("code", "0").put("message", message);
    }
}
