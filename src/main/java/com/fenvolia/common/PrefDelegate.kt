/*
 * Property delegates backed by the default shared preferences, read and written on each access.
 */
package com.fenvolia.common

import android.preference.PreferenceManager
import kotlin.reflect.KProperty

/** A property kept in the app's default shared preferences under key; default when it was never set. */
open class PrefDelegate<T>(private val default: T, private val key: String) {
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(appContext())

    /**
     * The cast is unchecked, so a stored value of another type fails only where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = (preferences.all[key] as T?) ?: default

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = preferences.edit()
        // Booleans are stored as booleans; any other value is stored as its toString text.
        when (value) {
            // Setting null removes the key, so the next read returns the default.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}

/**
 * A missing key reads as false.
 */
class BooleanPreference(key: String) : PrefDelegate<Boolean>(false, key)

/**
 * A missing key reads as null.
 */
class StringPreference(key: String) : PrefDelegate<String?>(null, key)
