/*
 * Runs a task on the main thread. If the caller is already on that thread it runs at once;
 * otherwise it is posted to a handler on the main looper and runs later.
 */
package com.BrataVo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MMediaUtils {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        Log.i("ERR:","**************** runOnUiThread ************************");
        if (isUiThread()) {
            runnable.run();
        }
        else {
            mainHandler.post(runnable);
        }
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
