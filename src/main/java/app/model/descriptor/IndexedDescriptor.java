/*
 * Descriptor read through a one-argument get, exposing a variant that pairs the modifier flags
 * with item consumption.
 */
package app.model.descriptor;

import functions.ItemConsumer;

public interface IndexedDescriptor extends BaseDescriptor, ItemConsumer {

    interface IndexedDescriptorVariant extends FlaggedDeclaration, ItemConsumer {
    }

    IndexedDescriptorVariant getVariantRef();

    Object get(Object arg);
}
