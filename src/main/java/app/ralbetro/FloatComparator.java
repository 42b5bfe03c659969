/*
 * Third comparator tried: parses both values as Float through Util.parseFloat, passing on the
 * default it is given.
 */
package app.ralbetro;

import com.fenvolia.common.Util;

public class FloatComparator
        extends ValueComparator {

    @Override
    protected Comparable parse(String value, Comparable defaultValue) {
        return this.parseFloat(value, (Float) defaultValue);
    }

    protected Float parseFloat(String value, Float defaultValue) {
        return Util.parseFloat(value, defaultValue);
    }
}
