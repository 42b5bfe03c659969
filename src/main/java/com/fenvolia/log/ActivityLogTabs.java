package com.fenvolia.log;

import android.content.Context;
import android.util.Log;

/**
 * The app's log.
 */
public class ActivityLogTabs {
    public static void log(Context context, String message) {
        Log.i(context.getPackageName(), message);
    }
}
