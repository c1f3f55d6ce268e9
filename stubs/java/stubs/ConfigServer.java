package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's config server: answers GET /service/sdk/config/get?app_id=.. on 127.0.0.1
 * from stubs/data/config.json, keyed by app_id; an unknown app_id gets code 10001. Every answer
 * carries Cache-Control max-age.
 */
public class ConfigServer {

    public static final String DATA_FILE = "stubs/data/config.json";
    public static final int MAX_AGE_SECONDS = 60;

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private ConfigServer(HttpServer server) {
        this.server = server;
    }

    public static ConfigServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final ConfigServer configServer = new ConfigServer(server);
        server.createContext("/service/sdk/config/get", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                configServer.answer(exchange);
            }
        });
        server.start();
        return configServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int requestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String appId = queryParam(exchange.getRequestURI().getRawQuery(), "app_id");
        JSONObject body = new JSONObject();
        try {
            String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
            JSONObject data = appId == null ? null : new JSONObject(text).optJSONObject(appId);
            if (data == null) {
                body.put("code", 10001);
                body.put("message", "unknown app_id: " + appId);
            } else {
                body.put("code", 10000);
                body.put("message", "success");
                body.put("data", data);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "max-age=" + MAX_AGE_SECONDS);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String queryParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1));
            }
        }
        return null;
    }
}
