/*
 * Like a function, but apply may throw the checked IllegalAccessException.
 */
package app.ui.callback;

public interface ThrowingFunction<T, U> {
	U apply(T value) throws IllegalAccessException;
}
