package app.ui.callback;

/**
 * @param <T> The value type
 */
public interface ValuePredicate<T> {
	/**
	 * Returns whether the given value passes the test.
	 */
	boolean test(T value);
}
