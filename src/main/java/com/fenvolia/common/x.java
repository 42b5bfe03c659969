package com.fenvolia.common;

/**
 * Short-named text helpers that the settings changers call.
 */
public class x {
    /** Whether the text is null or empty. */
    public static boolean i(String value) {
        return value == null || value.isEmpty();
    }

    /** The number as decimal text. */
    public static String b(int value) {
        return Integer.toString(value);
    }

    /** The text as an int, or the default when it is no int. */
    public static Integer a(String value, Integer defaultValue) {
        try {
            return Integer.valueOf(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The text as a float, or the default when it is no number. */
    public static Float a(String value, Float defaultValue) {
        try {
            return Float.valueOf(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The text as a long, or the default when it is no long. */
    public static Long a(String value, Long defaultValue) {
        try {
            return Long.valueOf(value);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The enum constant of that name, or null when there is none. */
    public static <E extends Enum<E>> E a(String value, Class<E> enumClass) {
        try {
            return Enum.valueOf(enumClass, value);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
