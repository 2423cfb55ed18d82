/*
 * Sends error and debug messages to Android's log under one fixed tag, skipping null messages.
 */
package com.minetro.tvlib.log;

import android.util.Log;

public class Logger {
    private static String tag = "tvlib";
    /**
     * Clearing this silences both methods.
     */
    public static boolean enabled = true;

    public static void logError(String msg) {
        if (msg != null && enabled) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        if (msg != null && enabled) {
            Log.d(tag, msg);
        }
    }

}
