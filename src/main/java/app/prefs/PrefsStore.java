/*
 * Exposes the Android SharedPreferences contract as a package type, adding nothing.
 */
package app.prefs;

import android.content.SharedPreferences;

public interface PrefsStore extends SharedPreferences {
}
