/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package fusion.core;

/**
 * Its body is empty; a type implementing it takes on no behavior.
 */
public interface FusionResult {
}
