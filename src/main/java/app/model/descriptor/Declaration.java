/*
 * An empty interface that declares no members for implementers to provide.
 */
package app.model.descriptor;

public interface Declaration {
}
