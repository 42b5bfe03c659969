package app.ui.callback;

/**
 * @param <T> The value type
 */
public interface ValueConsumer<T> {
	/**
	 * Receives one value and returns nothing.
	 */
	void accept(T value);
}
