package com.fenvolia.common8;

import android.os.Build;

/**
 * Short-named API level check that the settings changers call.
 */
public class a_2 {
    /** Whether this device's API level is below the given one. */
    public static boolean c(int apiLevel) {
        return Build.VERSION.SDK_INT < apiLevel;
    }
}
