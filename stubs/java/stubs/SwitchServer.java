/*
 * Callers get an instance only through start(), which parses the JSON file relative to the working
 * directory and binds port 0, so the real port is known only afterwards through baseUrl(). The
 * /exception and /event handlers share one synchronized list that grows until stop(), and
 * reports() returns a copy taken at the moment of the call.
 */
package stubs;

import com.bravonor.adsdk.device.Crypto;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the bundled ad network's switch server, on 127.0.0.1. It reads the form field
 * "data" with the project's Crypto; POST /switch answers, encrypted, the entry of
 * stubs/data/switch.json for the request's posId (code "200") or code "404" for an unknown
 * posId; /exception and /event keep the decrypted report text.
 */
public class SwitchServer {
    private final HttpServer server;
    private final JsonObject data;
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    private SwitchServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/switch", exchange -> {
            JsonObject request = JsonParser.parseString(readData(exchange)).getAsJsonObject();
            String posId = request.has("posId") ? request.get("posId").getAsString() : "";
            JsonObject answer;
            if (this.data.has(posId)) {
                answer = this.data.getAsJsonObject(posId).deepCopy();
                answer.addProperty("code", "200");
                answer.addProperty("msg", "success");
            } else {
                answer = new JsonObject();
                answer.addProperty("code", "404");
                answer.addProperty("msg", "unknown posId: " + posId);
            }
            answer.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
            respond(exchange, Crypto.encrypt(answer.toString()));
        });
        HttpHandler keepReport = exchange -> {
            reports.add(readData(exchange));
            respond(exchange, "");
        };
        server.createContext("/exception", keepReport);
        server.createContext("/event", keepReport);
        server.start();
    }

    public static SwitchServer start() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/data/switch.json"), StandardCharsets.UTF_8)) {
            return new SwitchServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    public void stop() {
        server.stop(0);
    }

    /** The decrypted value of the form field "data". */
    private static String readData(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
        }
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "data".equals(pair.substring(0, eq))) {
                return Crypto.decrypt(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return "";
    }

    private static void respond(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
