/*
 * Runs HttpApi against a JDK HttpServer on loopback. The tests check that each result reaches the
 * callback on the main thread with its request code, and what info each kind of failure carries.
 * The callback holds one result at a time in a field. await idles the main looper until that field
 * is set and then clears it, so each request must be awaited before the next is sent. Failure info
 * is the HTTP status, a fixed failure message, or a separate timeout message.
 */
package com.bravonor.adsdk.net.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravonor.adsdk.net.callback.ResultCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    private HttpServer server;
    private String result;

    /** Records "ok:code:body" or "fail:code:info", and that it came on the main thread. */
    private final ResultCallback<String> callback = new ResultCallback<String>() {
        public void onSuccess(int requestCode, String response) {
            record("ok:" + requestCode + ":" + response);
        }

        public void onFailure(int requestCode, String info) {
            record("fail:" + requestCode + ":" + info);
        }

        private void record(String text) {
            // An answer on another thread is still recorded but prefixed, so the equality check
            // fails and shows which thread it came on.
            result = Looper.myLooper() == getMainLooper() ? text : "off the main thread: " + text;
        }
    };

    /** POST /echo answers its body, GET /echo its appid header; other paths are 404. */
    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
            }
            // POST echoes the request body; any other method echoes the appid header.
            byte[] answer = ("POST".equals(exchange.getRequestMethod())
                    ? body.toString("UTF-8") : exchange.getRequestHeaders().getFirst("appid")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // baseUrl is static, so setUp resets it for every test, and the timeout case rewrites it
        // mid-test.
        HttpApi.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String await() throws InterruptedException {
        // Up to 1200 passes of 10 ms give roughly 12 s before "no answer".
        for (int i = 0; i < 1200 && result == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        String text = result;
        // Clearing the field means the next await waits for a fresh answer and not this one.
        result = null;
        if (text == null) {
            fail("no answer");
        }
        return text;
    }

    @Test
    public void answersReachTheMainThreadWithTheRequestCode() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "x y");
        params.put("b", "1");
        HttpApi.postForm(7, "echo", params, callback);
        // LinkedHashMap keeps insertion order and the form encoding turns a space into '+', giving
        // "a=x+y&b=1".
        assertEquals("ok:7:a=x+y&b=1", await());
        // getWithHeaders takes a full URL rather than a path; the echo shows that "demo-app" went
        // out as the appid header.
        HttpApi.getWithHeaders(RuntimeEnvironment.getApplication(), 8, HttpApi.baseUrl + "/echo", "demo-app", callback);
        assertEquals("ok:8:demo-app", await());
    }

    @Test
    public void failuresGiveTheCodeOrAHint() throws Exception {
        HttpApi.postForm(1, "missing", Collections.<String, String>emptyMap(), callback);
        // An unknown path reports the status code itself, 404, as the info.
        assertEquals("fail:1:404", await());
        HttpApi.postForm(5, "echo", Collections.<String, String>singletonMap("a", null), callback);
        assertEquals("fail:5:访问失败", await());
        HttpApi.getWithHeaders(RuntimeEnvironment.getApplication(), 6, HttpApi.baseUrl + "/echo", null, callback);
        assertEquals("fail:6:访问失败", await());

        // With the server stopped, a refused connection gives the general failure message, not the
        // timeout one.
        server.stop(0);
        HttpApi.postForm(2, "echo", Collections.<String, String>emptyMap(), callback);
        assertEquals("fail:2:访问失败", await());
        HttpApi.getWithHeaders(RuntimeEnvironment.getApplication(), 3, HttpApi.baseUrl + "/echo", "demo-app", callback);
        assertEquals("fail:3:访问失败", await());

        // A listener whose backlog is full drops new connections, so the connect times out.
        try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            List<Socket> queued = new ArrayList<>();
            try {
                // The listener never accepts, so queued connects fill its backlog; the loop stops
                // at the first 200 ms timeout, or after four sockets.
                for (int i = 0; i < 4; i++) {
                    Socket socket = new Socket();
                    queued.add(socket);
                    socket.connect(full.getLocalSocketAddress(), 200);
                }
            } catch (java.net.SocketTimeoutException expected) {
                // the queue is full
            }
            // HttpApi now connects to the full listener, so its own connect attempt runs into the
            // timeout.
            HttpApi.baseUrl = "http://127.0.0.1:" + full.getLocalPort();
            HttpApi.postForm(4, "echo", Collections.<String, String>emptyMap(), callback);
            assertEquals("fail:4:连接超时", await());
            // The queued sockets are closed here, and try-with-resources then closes the listener.
            for (Socket socket : queued) {
                socket.close();
            }
        }
    }
}
