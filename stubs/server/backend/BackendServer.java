/*
 * Stand-in for the app's backend server (not to be had here), on the JDK's HTTP server. It serves
 * POST /index/addIndexToHospital: the body is JSON with addUserId, IndexLibId, toolsId and comId;
 * the reply is JSON, {"code":200,"data":{the recorded addition}} or {"code":400,"msg":"..."}.
 * Start it with: mvn -B test-compile exec:java (port 8765, the app's server_base_url setting).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    public static final int PORT = 8765;
    private final HttpServer http;
    /** Additions recorded so far, by hospital (comId). */
    private final Map<String, List<JsonObject>> additions = new LinkedHashMap<>();

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/index/addIndexToHospital", this::addIndexToHospital);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<JsonObject> additions(String comId) {
        return new ArrayList<>(additions.getOrDefault(comId, List.of()));
    }

    private void addIndexToHospital(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        JsonObject request = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String comId = text(request, "comId");
        String addUserId = text(request, "addUserId");
        if (comId.isEmpty() || addUserId.isEmpty()) {
            reply.addProperty("code", 400);
            reply.addProperty("msg", "缺少医院或用户信息");
        } else {
            JsonObject addition = new JsonObject();
            for (String key : new String[] {"addUserId", "IndexLibId", "toolsId", "comId"}) {
                addition.add(key, request.get(key));
            }
            synchronized (this) {
                additions.computeIfAbsent(comId, k -> new ArrayList<>()).add(addition);
            }
            reply.addProperty("code", 200);
            reply.add("data", addition);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new BackendServer(port).start();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }
}
