/*
 * A single accessor that supplies a FusionResult.
 */
package fusion.queue;

import fusion.core.FusionResult;

public interface ResultProvider {
    FusionResult getResult();
}
