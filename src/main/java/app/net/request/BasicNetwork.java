package app.net.request;

import app.net.volley.NetworkResponse;
import app.util.AdUtils;

import com.ad3839.adunion.common.network.volley.Request;
import com.ad3839.adunion.common.network.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Performs a request through the stack and reads the whole body; any failure becomes a VolleyError.
 */
public class BasicNetwork {

    public final HurlStack stack;
    public final ByteArrayPool pool = new ByteArrayPool(4096);

    public BasicNetwork(HurlStack stack) {
        this.stack = stack;
    }

    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        HttpURLConnection connection = null;
        try {
            connection = stack.open(request);
            int statusCode = connection.getResponseCode();
            if (statusCode < 200 || statusCode > 299) {
                throw new VolleyError("Unexpected response code " + statusCode + " for " + request.url);
            }
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            Map<String, List<String>> allHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The null key holds the status line.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                    allHeaders.put(header.getKey(), header.getValue());
                }
            }
            byte[] data = toBytes(connection.getInputStream(), connection.getContentLength());
            return new NetworkResponse(data, headers, allHeaders);
        } catch (IOException e) {
            throw new VolleyError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private byte[] toBytes(InputStream in, int contentLength) throws IOException {
        PooledByteStream bytes = new PooledByteStream(pool, contentLength);
        byte[] buffer = pool.getBuf(1024);
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            AdUtils.closeQuietly(in);
            pool.returnBuf(buffer);
            bytes.close();
        }
    }
}
