/*
 * Linear search and mapping over lists and arrays, item by item in their order.
 */
package com.fenvolia.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Searches in lists.
 */
public class ListFilter {
    /** The first item the predicate accepts, or null. */
    public static Object findFirst(Context context, List list, Predicate predicate) {
        for (Object item : list) {
            // Stops at the first match, so later items are never tested.
            if (predicate.test(item)) return item;
        }
        return null;
    }

    public static <T, R> List<R> map(T[] items, Function<T, R> mapper) {
        List<R> mapped = new ArrayList<>();
        // The result keeps the array's order and length; null results from the mapper are added
        // too.
        for (T item : items) mapped.add(mapper.apply(item));
        return mapped;
    }
}
