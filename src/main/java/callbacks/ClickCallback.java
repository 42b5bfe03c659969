package callbacks;

/**
 * A callback handed one value.
 */
public interface ClickCallback<T> {
    void run(T value);
}
