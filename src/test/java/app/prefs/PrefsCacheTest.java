/*
 * Checks that named PrefsCache instances see each other's applied edits, that removed keys vanish,
 * that different names stay separate and that clear empties the set.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsCacheTest {

    @Test
    public void appliedValuesAreReadBackByANewInstanceUntilCleared() {
        // Gives PrefsCache the application context before any instance is requested.
        PrefsCache.init(RuntimeEnvironment.getApplication());
        PrefsCache.getInstance("adpos").edit().putString("pos", "reward-main").putInt("count", 3).apply();
        // A second edit, on a fresh instance, adds one key and removes another written by the
        // first edit.
        PrefsCache.getInstance("adpos").edit().putBoolean("seen", true).remove("count").apply();

        PrefsCache read = PrefsCache.getInstance("adpos");
        assertEquals("reward-main", read.getString("pos", null));
        assertTrue(read.getBoolean("seen", false));
        assertFalse(read.contains("count"));
        assertFalse(PrefsCache.getInstance("other").contains("pos"));

        read.edit().clear().apply();
        assertTrue(PrefsCache.getInstance("adpos").getAll().isEmpty());
    }
}
