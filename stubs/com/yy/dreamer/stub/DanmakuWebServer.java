// Stand-in for the danmaku web API server: keeps game info per channel and answers team joins, on 127.0.0.1.
package com.yy.dreamer.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DanmakuWebServer {
    public static final class Join {
        public final long sid;
        public final long ssid;
        public final String buttonId;

        Join(long sid, long ssid, String buttonId) {
            this.sid = sid;
            this.ssid = ssid;
            this.buttonId = buttonId;
        }

        @Override
        public String toString() {
            return "Join(sid=" + sid + ", ssid=" + ssid + ", buttonId=" + buttonId + ")";
        }
    }

    private final Map<String, JsonObject> games = new ConcurrentHashMap<>();
    private final List<Join> joins = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public void putGameInfo(long sid, long ssid, String gameInfoJson) {
        games.put(key(sid, ssid), JsonParser.parseString(gameInfoJson).getAsJsonObject());
    }

    public List<Join> getJoins() {
        return Collections.unmodifiableList(joins);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/web/danmaku/game/info", ex -> handle(ex, "GET"));
        server.createContext("/web/danmaku/team/join", ex -> handle(ex, "POST"));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex, String method) throws IOException {
        if (!method.equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(405, -1);
            ex.close();
            return;
        }
        JsonObject reply;
        try {
            if ("GET".equals(method)) {
                reply = gameInfo(params(ex.getRequestURI().getRawQuery()));
            } else {
                reply = join(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
        } catch (RuntimeException e) {
            reply = reply(2, "bad request: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject gameInfo(Map<String, String> p) {
        JsonObject game = games.get(key(Long.parseLong(p.get("sid")), Long.parseLong(p.get("ssid"))));
        if (game == null) {
            return reply(1, "no game in channel " + p.get("sid") + "/" + p.get("ssid"));
        }
        JsonObject reply = reply(0, null);
        reply.add("data", game);
        return reply;
    }

    private JsonObject join(Map<String, String> p) {
        long sid = Long.parseLong(p.get("sid"));
        long ssid = Long.parseLong(p.get("ssid"));
        String buttonId = p.get("buttonId");
        JsonObject game = games.get(key(sid, ssid));
        JsonElement team = game == null ? null : game.get("teamInfo");
        if (team == null || !team.isJsonObject()) {
            return reply(1, "no team game in this channel");
        }
        JsonObject teamInfo = team.getAsJsonObject();
        if (!text(teamInfo, "gameSerial").equals(p.get("gameSerial")) || !text(teamInfo, "gameRound").equals(p.get("gameRound"))) {
            return reply(3, "this game round is over");
        }
        JsonElement buttons = teamInfo.get("buttonList");
        if (buttons != null && buttons.isJsonArray()) {
            for (JsonElement b : (JsonArray) buttons) {
                if (b.isJsonObject() && text(b.getAsJsonObject(), "buttonId").equals(buttonId)) {
                    joins.add(new Join(sid, ssid, buttonId));
                    return reply(0, null);
                }
            }
        }
        return reply(4, "no such team: " + buttonId);
    }

    private static String key(long sid, long ssid) {
        return sid + ":" + ssid;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject reply(int result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        try {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
