/*
 * Joins FusionRequester and FusionCallback into one type and adds no members of its own.
 */
package fusion.queue;

import fusion.callback.FusionCallback;

public interface FusionQueueSource extends FusionRequester, FusionCallback {
}
