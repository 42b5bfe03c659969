/*
 * A minimal queue contract in which poll may throw the checked IllegalAccessException.
 */
package fusion.queue;

public interface Queue {
    boolean offer(Object item);
    Object poll() throws IllegalAccessException;
    void clear();
    boolean isEmpty();
}
