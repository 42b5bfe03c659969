package com.fenvolia.autotools.util;

import android.util.Log;

/**
 * The app's log.
 */
public class AutoToolsLogger {
    public static void logWebScreenDebug(String text) {
        Log.d("WebScreen", text);
    }
}
