/*
 * Empty abstract base type with no members of its own.
 */
package com.fenvolia.common;

public abstract class AbstractDataHolder {
}
