package com.fenvolia.common8;

/**
 * Short name of AndroidVersion's check, as the settings changers call it.
 */
public class a_2 {
    /** Whether this device's API level is below the given one. */
    public static boolean c(int apiLevel) {
        return AndroidVersion.isBelow(apiLevel);
    }
}
