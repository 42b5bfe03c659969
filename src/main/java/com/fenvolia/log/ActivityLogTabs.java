package com.fenvolia.log;

import android.content.Context;
import android.util.Log;

import com.fenvolia.common.LogType;

/**
 * The app's log, kept in tabs by name. Entries go to the system log under the tab's name.
 */
public class ActivityLogTabs {
    public static void log(Context context, String message) {
        Log.i(context.getPackageName(), message);
    }

    public static void log(Context context, String message, boolean addToTab, LogType type, String tab) {
        Log.println(type == LogType.DEBUG ? Log.DEBUG : Log.INFO, tab, message);
    }
}
