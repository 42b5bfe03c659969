package com.fenvolia.common

import kotlin.reflect.KProperty

class ReflectiveField(private val target: Any?, private val fieldName: String) {


    /**
     * The field is searched for once, on first use. It is null when target is null or no field has
     * that name.
     */
    private val lazyField by lazy {
        target?.let {
            val foundField = ReflectionHelpers.getAllFields(it.javaClass).firstOrNull {
                it.name == fieldName
            }
            foundField?.let { field ->
                field.isAccessible = true
                field
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = lazyField?.get(target) as T

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: Any?
    ) {
        // Does nothing when target is null or the field was not found. thisRef and property are ignored.
        target?.let {
            lazyField?.set(target, value)
        }
    }

}
