/*
 * Checks how response headers become a cache entry. no-cache stores nothing; max-age sets softTtl;
 * stale-while-revalidate extends ttl beyond it unless must-revalidate is present; and Expires
 * counts from the server's Date header.
 */
package app.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.net.volley.Cache;
import app.net.volley.NetworkResponse;
import app.net.volley.VolleyCallbacks;
import app.util.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CacheStringRequestTest {

    private static VolleyCallbacks<String> parse(String... headerPairs) {
        Map<String, String> headers = new HashMap<>();
        for (int i = 0; i < headerPairs.length; i += 2) {
            headers.put(headerPairs[i], headerPairs[i + 1]);
        }
        return new CacheStringRequest("http://127.0.0.1/", null, null)
                .parseNetworkResponse(new NetworkResponse("body".getBytes(), headers, null));
    }

    /**
     * Expiry times depend on the clock at parse time, and HTTP dates carry whole seconds only, so
     * a 5 s tolerance absorbs the drift.
     */
    private static void assertAbout(long expected, long actual) {
        assertTrue(expected + " vs " + actual, Math.abs(expected - actual) < 5000);
    }

    @Test
    public void cacheControlRules() {
        VolleyCallbacks<String> noCache = parse("Cache-Control", "public, no-cache");
        assertEquals("body", noCache.result);
        // The body is still delivered; only caching is refused.
        assertNull(noCache.cacheEntry);

        long now = System.currentTimeMillis();
        Cache.Entry stale = parse("Cache-Control", "max-age=60, stale-while-revalidate=30", "ETag", "v1").cacheEntry;
        assertAbout(now + 60000, stale.softTtl);
        // 30 s of stale-while-revalidate means ttl = softTtl + 30000.
        assertEquals(stale.softTtl + 30000, stale.ttl);
        assertEquals("v1", stale.etag);

        Cache.Entry strict = parse("Cache-Control", "max-age=60, stale-while-revalidate=30, must-revalidate").cacheEntry;
        assertAbout(now + 60000, strict.softTtl);
        // must-revalidate removes the stale window, so both expiry times are equal.
        assertEquals(strict.softTtl, strict.ttl);
    }

    @Test
    public void expiresWithoutCacheControlCountsFromServerDate() {
        // The server's clock is set an hour behind; only the 120 s gap between Expires and Date
        // counts, added to the local time now.
        long date = System.currentTimeMillis() - 3600000;
        Cache.Entry entry = parse(
                "Date", AdUtils.createHttpDateFormat().format(new Date(date)),
                "Expires", AdUtils.createHttpDateFormat().format(new Date(date + 120000))).cacheEntry;
        assertAbout(System.currentTimeMillis() + 120000, entry.softTtl);
        assertEquals(entry.softTtl, entry.ttl);
    }
}
