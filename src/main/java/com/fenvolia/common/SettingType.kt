/*
 * Maps each Android settings table to its Settings class and to lambdas that read, write and
 * delete a value by name. getAllSettings gathers candidate names from the class's public static
 * String fields and the table's manual keys, removes duplicates, reads each one and keeps those
 * that have a value, pairing them with the table as SettingWithType.
 */
package com.fenvolia.common

import android.content.Context
import android.provider.Settings
import java.lang.reflect.Modifier

enum class SettingType(
    val tableName: String,
    val settingsClass: Class<*>,
    val getter: (String) -> String?,
    val setter: (String, String?) -> Boolean,
    val deleter: (String) -> Boolean,
    val manualKeys: () -> Set<String>
) {
    /**
     * Deletion writes a null value through putString. The manual key set is empty for all three
     * tables.
     */
    Global(
        "global",
        Settings.Global::class.java,
        { Settings.Global.getString(contentResolver(), it) },
        { name, value -> Settings.Global.putString(contentResolver(), name, value) },
        { Settings.Global.putString(contentResolver(), it, null) },
        { hashSetOf<String>() }),
    Secure(
        "secure",
        Settings.Secure::class.java,
        { Settings.Secure.getString(appContext().contentResolver, it) },
        { name, value -> Settings.Secure.putString(contentResolver(), name, value) },
        { Settings.Secure.putString(contentResolver(), it, null) },
        { hashSetOf<String>() }),
    System(
        "system",
        Settings.System::class.java,
        { Settings.System.getString(appContext().contentResolver, it) },
        { name, value -> Settings.System.putString(contentResolver(), name, value) },
        { Settings.System.putString(contentResolver(), it, null) },
        { hashSetOf<String>() });

    /**
     * Delegates to getAllSettings for this table.
     */
    fun getAll(context: Context): List<SettingWithType> = context.getAllSettings(this)
}

/**
 * The settings of the table that have a value: those its class names, and its manual keys.
 */
fun Context.getAllSettings(type: SettingType): List<SettingWithType> =
    (type.settingsClass.fields.filter { Modifier.isStatic(it.modifiers) && it.type == String::class.java }
        .mapNotNull { runSafely { it.get(null) as String? } } + type.manualKeys())
        .distinct()
        .mapNotNull { name -> runSafely { type.getter(name) }?.let { SettingWithType(type, Setting(name, it)) } }
