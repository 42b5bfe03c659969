/*
 * A property delegate that hands back the same CachedValue, built once around the given getter, on
 * every read.
 */
package com.fenvolia.common

import kotlin.reflect.KProperty

class LazyDelegate(private val funcToGet: () -> Any?) {
    private var delegate = CachedValue(funcToGet)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): CachedValue {
        return delegate
    }
}
