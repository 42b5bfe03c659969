/*
 * Typed reads and writes on the app's default shared preferences; writes use apply, which saves in
 * the background while later reads already see the new value.
 */
package com.fenvolia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences.
 */
public class Prefs {
    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // A missing key gives defaultValue; a key stored with another type makes SharedPreferences
        // throw ClassCastException.
        return get(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
