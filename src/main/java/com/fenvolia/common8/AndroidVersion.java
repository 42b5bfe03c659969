package com.fenvolia.common8;

import android.os.Build;

/**
 * This device's Android API level and checks against it.
 */
public class AndroidVersion {
    public static final int API_LEVEL = Build.VERSION.SDK_INT;

    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isBelow(int apiLevel) {
        return Build.VERSION.SDK_INT < apiLevel;
    }
}
