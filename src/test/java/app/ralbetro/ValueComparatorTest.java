/*
 * Checks that compareValues orders two strings as numbers when both parse as int, long or float,
 * trying them in that order, and otherwise as text with case ignored.
 */
package app.ralbetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValueComparatorTest {
    @Test
    public void comparesAsIntLongFloatThenText() {
        assertTrue(ValueComparator.compareValues("9", "10") < 0);
        assertTrue(ValueComparator.compareValues("10000000000", "9999999999") > 0);
        assertTrue(ValueComparator.compareValues("9.5", "10.25") < 0);
        assertTrue(ValueComparator.compareValues("2", "10.5") < 0);
        assertTrue(ValueComparator.compareValues("b", "A") > 0);
        // "9a" isn't a number, so both compare as text, where "1" sorts before "9".
        assertTrue(ValueComparator.compareValues("10", "9a") < 0);
        assertEquals(0, ValueComparator.compareValues("Same", "same"));
    }
}
