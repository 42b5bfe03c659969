/*
 * Orders two strings by the first comparator that can parse both: integer, then long, then float,
 * then lowercase string.
 */
package app.ralbetro;

import java.util.ArrayList;

public abstract class ValueComparator {
    private static ArrayList<ValueComparator> comparators;

    protected abstract Comparable parse(String value, Comparable defaultValue);

    /**
     * Both values are parsed with a null default. A parser that falls back to its default gives
     * null, and this method then returns null, telling compareValues to try the next comparator.
     */
    public Integer compare(String v1, String v2) {
        Comparable parsed2 = null;
        Comparable parsed1 = null;
        parsed1 = this.parse(v1, parsed2);
        parsed2 = this.parse(v2, parsed2);
        if (parsed1 == null || parsed2 == null) {
            return null;
        }
        return parsed1.compareTo(parsed2);
    }

    /**
     * Example: if both parse as integers, "10" and "9" compare as 10 > 9, while the string
     * fallback would put "10" first. Returns 0 if every comparator returns null.
     */
    public static int compareValues(String v1, String v2) {
        for (ValueComparator comparator : ValueComparator.getComparators()) {
            Integer compare = comparator.compare(v1, v2);
            if (compare == null) continue;
            return compare;
        }
        return 0;
    }

    /**
     * Built once on the first call; the list order sets which parse is tried first.
     */
    public static ArrayList<ValueComparator> getComparators() {
        if (comparators == null) {
            comparators = new ArrayList();
            comparators.add(new IntComparator());
            comparators.add(new LongComparator());
            comparators.add(new FloatComparator());
            comparators.add(new StringComparator());
        }
        return comparators;
    }
}
