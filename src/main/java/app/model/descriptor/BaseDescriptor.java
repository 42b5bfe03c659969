/*
 * Marker interface adding nothing beyond Declaration; the other descriptor types extend it.
 */
package app.model.descriptor;

public interface BaseDescriptor extends Declaration {

}
