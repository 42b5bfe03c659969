/*
 * Descriptor read through a no-argument get that is also a throwing action, exposing a variant
 * that pairs the modifier flags with that action type.
 */
package app.model.descriptor;

import functions.ThrowingAction;

public interface ValueDescriptor extends BaseDescriptor, ThrowingAction {
    public interface ValueDescriptorVariant extends
            FlaggedDeclaration,
            ThrowingAction {
    }

    ValueDescriptorVariant getVariantRef();

    Object get();
}
