package com.fenvolia.common;

/**
 * The app's shared static helpers.
 */
public class Util {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** The number in the text, or defaultValue when there is none. */
    public static Float parseFloat(String value, Float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Integer parseInt(String value, Integer defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Long parseLong(String value, Long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    /** "a, b,c" gives "a", "b" and "c". */
    public static String[] splitValues(String values) {
        return values.trim().split("\\s*,\\s*");
    }

    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    /** Names match when they are the same but for case and surrounding spaces. */
    public static boolean nameMatches(android.content.Context context, String name, String otherName) {
        return name != null && otherName != null && name.trim().equalsIgnoreCase(otherName.trim());
    }

    /** Runs the runnable after the delay, on the main thread or on a new one. */
    public static void runDelayed(long millis, Runnable runnable, boolean onMainThread) {
        if (onMainThread) new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(runnable, millis);
        else new Thread(() -> {
            android.os.SystemClock.sleep(millis);
            runnable.run();
        }).start();
    }

    /** The user's choice to get speech recognition results only when they are final. */
    public static boolean isPartialResultsDisabled(android.content.Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean("partial_results_disabled", false);
    }
}
