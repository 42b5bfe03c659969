/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package fusion.callback;

/**
 * Its body is empty; a type implementing it takes on no behavior.
 */
public interface FusionCallback {
}
