/*
 * Converts dp to whole pixels using the app-wide context from AppContext.
 */
package com.fenvolia.common;

public abstract class DpUtils {
    public static final Integer dpToPx(int dp) {
        return DimensionUtils.dpToPx(AppContext.getContext(), dp);
    }
}
