package app.net.volley;

import java.util.List;
import java.util.Map;

/**
 * Stores responses by cache key.
 */
public interface Cache {

    /**
     * Returns null when nothing is stored under the key.
     */
    Entry get(String key);

    void put(String key, Entry entry);

    class Entry {
        public byte[] data;
        public String etag;
        /**
         * Until this time (ms) the entry is fresh and is delivered without the network.
         */
        public long softTtl;
        public long ttl;
        public long serverDate;
        public long lastModified;
        public Map<String, String> responseHeaders;
        public Map<String, List<String>> allResponseHeaders;
    }
}
