package callbacks;

/**
 * A callback that makes and returns a value.
 */
public interface CreateAction<T> {
    T call() throws Exception;
}
