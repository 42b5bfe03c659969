/*
 * A Queue whose poll no longer declares the checked IllegalAccessException.
 */
package fusion.queue;

public interface PollableQueue extends Queue {
    @Override
    Object poll();
}
