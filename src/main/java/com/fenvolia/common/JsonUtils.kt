/*
 * Serializes any object to JSON through ObjectSerializer's serializer; toJson is an alias of
 * toJsonString.
 */
package com.fenvolia.common

val Any.toJson get() = toJsonString

val Any.toJsonString
    get(): String {
        val serializer = ObjectSerializer.getSerializer()
        return serializer.toJson(this)
    }
