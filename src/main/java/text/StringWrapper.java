/*
 * Boxes one string: the private constructor forces creation through wrap, and toString returns the
 * stored value as is, null included.
 */
package text;

/**
 * Holds one text.
 */
public class StringWrapper {
    private final String value;

    private StringWrapper(String value) {
        this.value = value;
    }

    public static StringWrapper wrap(String value) {
        return new StringWrapper(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
