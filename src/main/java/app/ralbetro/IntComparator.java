/*
 * First comparator tried: parses both values as Integer through Util.parseInt, passing on the
 * default it is given.
 */
package app.ralbetro;

import com.fenvolia.common.Util;

public class IntComparator
        extends ValueComparator {

    @Override
    protected Comparable parse(String value, Comparable defaultValue) {
        return this.parseInt(value, (Integer) defaultValue);
    }

    protected Integer parseInt(String value, Integer defaultValue) {
        return Util.parseInt(value, defaultValue);
    }
}
