/*
 * Joins the indexed and base descriptor contracts without adding any members.
 */
package app.model.descriptor;

public interface CompositeDescriptor extends IndexedDescriptor, BaseDescriptor {



}
