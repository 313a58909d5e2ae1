/*
 * Stores a single int, the equalizer preset index, in its own private preferences file.
 */
package Preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the equalizer preset chosen last across launches.
 */
public class HistoryPref {
    private static final String PREF_NAME = "HistoryPref";
    private static final String PRESET = "preset";
    private final SharedPreferences preferences;

    private HistoryPref(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static HistoryPref getInstance(Context context) {
        return new HistoryPref(context);
    }

    public int GetSavedPreset() {
        // Returns 0 until a preset has been saved.
        return preferences.getInt(PRESET, 0);
    }

    public void savepreset(int preset) {
        // apply writes in the background; a later GetSavedPreset in this process sees the value at
        // once.
        preferences.edit().putInt(PRESET, preset).apply();
    }
}
