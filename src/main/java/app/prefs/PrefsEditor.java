/*
 * Names the Android SharedPreferences.Editor contract within this package, adding nothing.
 */
package app.prefs;

import android.content.SharedPreferences;

public interface PrefsEditor extends SharedPreferences.Editor {
}
