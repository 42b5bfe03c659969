package com.fenvolia.common;

import android.content.Context;

import java.util.List;
import java.util.function.Predicate;

/**
 * Searches in lists.
 */
public class ListFilter {
    /** The first item the predicate accepts, or null. */
    public static Object findFirst(Context context, List list, Predicate predicate) {
        for (Object item : list) {
            if (predicate.test(item)) return item;
        }
        return null;
    }
}
