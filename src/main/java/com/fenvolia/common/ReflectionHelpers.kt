package com.fenvolia.common

import java.lang.reflect.Field

class ReflectionException(message: String) : RuntimeException(message)

object ReflectionHelpers {
    /** The fields a class declares, then those of each superclass in turn. */
    @JvmStatic
    fun getAllFields(cls: Class<*>): List<Field> =
        generateSequence<Class<*>>(cls) { it.superclass }.flatMap { it.declaredFields.asSequence() }.toList()

    /** The first field with that name (and type, when one is given); throws when there is none. */
    @JvmStatic
    fun findField(cls: Class<*>, name: String, type: Class<*>?, makeAccessible: Boolean): Field =
        getAllFields(cls).firstOrNull { it.name == name && (type == null || it.type == type) }
            ?.also { if (makeAccessible) it.isAccessible = true }
            ?: throw ReflectionException("No field $name in ${cls.name}")
}
