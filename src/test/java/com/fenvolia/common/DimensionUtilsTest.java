/*
 * Checks dp and px conversion at xhdpi, where one dp is two px, and the size parser, which takes
 * plain numbers, percentages of a total and minus values counted back from the total. The boolean
 * argument chooses whether plain numbers are dp (true) or px (false).
 */
package com.fenvolia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DimensionUtilsTest {
    private final Context context = AppContext.getContext();

    @Test
    public void convertsDpAndPxAtTheScreenDensity() {
        assertEquals(Integer.valueOf(20), DpUtils.dpToPx(10));
        assertEquals(20f, DimensionUtils.dpToPxFloat(context, 10f), 0);
        // 21 px is 10.5 dp, and the result 10 shows that the half is dropped.
        assertEquals(10, DimensionUtils.pxToDp(context, 21));
        Point screen = DimensionUtils.getRealScreenSize();
        // Both parts are parsed: x is 50% of the screen width and y is 10 dp, or 20 px.
        assertEquals(new Point(screen.x / 2, 20), DimensionUtils.parsePoint("50%, 10"));
    }

    @Test
    public void parsesPlainPercentAndMinusSizes() {
        // With the flag set, "50" is dp and becomes 100 px; without it, it stays 50.
        assertEquals(100f, DimensionUtils.parseDimension("50", 1000, true), 0);
        assertEquals(50f, DimensionUtils.parseDimension("50", 1000, false), 0);
        assertEquals(250f, DimensionUtils.parseDimension("25%", 1000, true), 0);
        // A minus value counts back from the total: -10% of 1000 gives 900, and -50 dp gives 1000
        // - 100.
        assertEquals(900f, DimensionUtils.parseDimension("-10%", 1000, true), 0);
        assertEquals(900f, DimensionUtils.parseDimension("-50", 1000, true), 0);
        assertEquals(950f, DimensionUtils.parseDimension("-50", 1000, false), 0);
        assertNull(DimensionUtils.parseDimension("wide", 1000, false));
        // A malformed percentage gives null without using the fallback, while a non-number or null
        // input takes the fallback, where "10%" of 1000 gives 100.
        assertNull(DimensionUtils.parseDimensionWithFallback("x%", 1000, false, "10"));
        assertEquals(10f, DimensionUtils.parseDimensionWithFallback("wide", 1000, false, "10"), 0);
        assertEquals(100f, DimensionUtils.parseDimensionWithFallback(null, 1000, false, "10%"), 0);
        // A single number is not a point, so the result is null.
        assertNull(DimensionUtils.parsePoint("10"));
    }
}
