package functions;

/**
 * Resolves a resource named by I to O.
 */
public interface ResourceResolver<I, O> {
    O call(I input);
}
