package app.util;

import android.util.Log;

/**
 * Writes error messages to the Android log under one tag.
 */
public class Logger {
    private static final String TAG = "BrataVo";

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
