/*
 * A Queue that can also take a fusion request for a count and answer with an int.
 */
package fusion.queue;

public interface FusionRequester extends Queue {
    int requestFusion(int count);
}
