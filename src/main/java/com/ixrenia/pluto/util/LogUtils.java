/*
 * Writes info-level log lines. A null message is logged as the text "null", and a null tag falls
 * back to "Pluto".
 */
package com.ixrenia.pluto.util;

import android.util.Log;

/**
 * Info-level logging through android.util.Log.
 */
public class LogUtils {

    private static final String TAG = "Pluto";

    private LogUtils() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, String.valueOf(msg));
    }

    /**
     * Logs String.format(format, args).
     */
    public static void infoF(String format, Object... args) {
        // String.format throws if the format and its arguments don't match, for example "%d" given
        // a String.
        Log.i(TAG, String.format(format, args));
    }
}
