/*
 * Second comparator tried: parses both values as Long through Util.parseLong, passing on the
 * default it is given.
 */
package app.ralbetro;

import com.fenvolia.common.Util;

public class LongComparator
        extends ValueComparator {

    @Override
    protected Comparable parse(String value, Comparable defaultValue) {
        return this.parseLong(value, (Long) defaultValue);
    }

    protected Long parseLong(String value, Long defaultValue) {
        return Util.parseLong(value, defaultValue);
    }
}
