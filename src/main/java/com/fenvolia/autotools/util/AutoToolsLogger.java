package com.fenvolia.autotools.util;

import android.util.Log;

/**
 * The app's log.
 */
public class AutoToolsLogger {
    public static void logWebScreenDebug(String text) {
        Log.d("WebScreen", text);
    }

    /** Logs the text under the tag, such as the web screen's name. */
    public static void log(String tag, String text) {
        Log.i(tag, text);
    }
}
