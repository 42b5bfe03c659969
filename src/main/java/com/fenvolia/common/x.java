package com.fenvolia.common;

/**
 * Short names of Util's text helpers, as the settings changers call them.
 */
public class x {
    /** Whether the text is null or empty. */
    public static boolean i(String value) {
        return Util.isEmpty(value);
    }

    /** The number as decimal text. */
    public static String b(int value) {
        return Integer.toString(value);
    }

    /** The text as an int, or the default when it is no int. */
    public static Integer a(String value, Integer defaultValue) {
        return Util.parseInt(value, defaultValue);
    }

    /** The text as a float, or the default when it is no number. */
    public static Float a(String value, Float defaultValue) {
        return Util.parseFloat(value, defaultValue);
    }

    /** The text as a long, or the default when it is no long. */
    public static Long a(String value, Long defaultValue) {
        return Util.parseLong(value, defaultValue);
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
