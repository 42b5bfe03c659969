/*
 * Declares an abstract, memberless type in the floating view package.
 */
package com.fenvolia.floatingview;

public abstract class FloatingViewPlaceholder {
}
