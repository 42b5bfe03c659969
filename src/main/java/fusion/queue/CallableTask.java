/*
 * Narrows Callable so that call declares no checked exception and returns Object.
 */
package fusion.queue;

import java.util.concurrent.Callable;

public interface CallableTask extends Callable {
    @Override
    Object call();
}
