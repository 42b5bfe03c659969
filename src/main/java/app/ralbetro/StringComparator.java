/*
 * Last comparator tried: compares values case-insensitively by lowercasing them and ignores the
 * default.
 */
package app.ralbetro;

public class StringComparator
        extends ValueComparator {

    @Override
    protected Comparable parse(String value, Comparable defaultValue) {
        return this.normalize(value, (String) defaultValue);
    }

    protected String normalize(String value, String defaultValue) {
        return value.toLowerCase();
    }
}
