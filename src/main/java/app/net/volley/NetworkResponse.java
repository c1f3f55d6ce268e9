package app.net.volley;

import java.util.List;
import java.util.Map;

public class NetworkResponse {

    public final byte[] data;
    /**
     * Header names are matched without regard to case.
     */
    public final Map<String, String> headers;
    public final Map<String, List<String>> allHeaders;

    public NetworkResponse(byte[] data, Map<String, String> headers, Map<String, List<String>> allHeaders) {
        this.data = data;
        this.headers = headers;
        this.allHeaders = allHeaders;
    }
}
