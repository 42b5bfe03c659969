/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package functions;

/**
 * Its body is empty; a type implementing it takes on no behavior.
 */
public interface ThrowingAction {
}
