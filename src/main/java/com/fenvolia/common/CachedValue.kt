/*
 * Runs the getter on each read unless caching is on and a non-null value is already stored.
 */
package com.fenvolia.common

class CachedValue(private val valueGetter: () -> Any?) {

    private var cachedValue: Any? = null
    private var initialized = false

    private fun getOrCompute(): Any? {
        if (initialized && cachedValue != null) return cachedValue
        cachedValue = valueGetter.invoke()
        return cachedValue
    }

    /**
     * Throws if the getter returns null.
     */
    fun get(): Any = getOrCompute()!!

    fun setCached(cached: Boolean) {
        initialized = cached
    }
}
