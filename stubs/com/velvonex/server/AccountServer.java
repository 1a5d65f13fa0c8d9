package com.velvonex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK's account server: a small HTTP server on 127.0.0.1, kept in memory. POST
 * /bind binds a platform account (user_from and openid) to user_id and refuses one bound to another
 * user; POST /login logs in as the user bound to a platform account, or a new one. Both take
 * {"user": {...}, "facebook": {...}} and answer {"code", "message", "account"}, code 0 on success.
 */
public class AccountServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
    private final Map<String, String> bindings = new HashMap<String, String>();
    private int lastUid = 100000;

    private AccountServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static AccountServer start(int port) throws Exception {
        return new AccountServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) {
        JSONObject response = new JSONObject();
        try {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            JSONObject user = new JSONObject(body.toString("UTF-8")).getJSONObject("user");
            String path = exchange.getRequestURI().getPath();
            if ("/bind".equals(path)) {
                bind(user, response);
            } else if ("/login".equals(path)) {
                login(user, response);
            } else {
                response.put("code", 1).put("message", "unknown request " + path);
            }
            byte[] bytes = response.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private void bind(JSONObject user, JSONObject response) throws Exception {
        String from = user.getString("user_from");
        String key = from + ":" + user.getString("openid");
        String uid = user.getString("user_id");
        String boundUid = bindings.get(key);
        if (boundUid != null && !boundUid.equals(uid)) {
            response.put("code", 1).put("message", "This " + from + " account is already bound to another user");
            return;
        }
        bindings.put(key, uid);
        JSONObject account = accounts.get(uid);
        if (account == null) {
            account = new JSONObject().put("uid", uid).put("token", user.optString("access_token"))
                    .put("user_identification", user.optString("user_identification"));
            accounts.put(uid, account);
        }
        account.put("user_type", user.getInt("user_type")).put("user_name", user.optString("user_name"))
                .put("openid", user.getString("openid")).put("is_bind_" + from, true);
        response.put("code", 0).put("message", "Bound to " + from).put("account", account);
    }

    private void login(JSONObject user, JSONObject response) throws Exception {
        String from = user.getString("user_from");
        String key = from + ":" + user.getString("openid");
        String uid = bindings.get(key);
        if (uid == null) {
            uid = String.valueOf(++lastUid);
            bindings.put(key, uid);
            accounts.put(uid, new JSONObject().put("uid", uid).put("user_type", user.getInt("user_type"))
                    .put("user_name", user.optString("user_name")).put("nick_name", user.optString("nick_name"))
                    .put("openid", user.getString("openid")).put("user_identification", user.optString("user_identification"))
                    .put("is_bind_" + from, true));
        }
        JSONObject account = accounts.get(uid).put("token", UUID.randomUUID().toString());
        response.put("code", 0).put("message", "Logged in with " + from).put("account", account);
    }
}
