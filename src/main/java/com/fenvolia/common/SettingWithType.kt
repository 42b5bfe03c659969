/*
 * Pairs a setting with its table so that the current system value can be read, the held value can
 * be written back, and each entry gets an id such as "Global:name".
 */
package com.fenvolia.common

import androidx.annotation.Keep

@Keep
data class SettingWithType(val type: SettingType, val setting: Setting) {
    /**
     * Reads the system anew on each access. A null or failed read gives "".
     */
    val valueFromSystem: String
        get() {
            val value: String? = runSafely<String?> {
                type.getter(setting.name)
            }
            return value ?: ""
        }

    val id: String
        get() {
            return type.toString() + ":" + setting.name
        }

    fun setInSystem() {
        // A null value is written as "" rather than deleted, and the setter's Boolean result is
        // discarded.
        type.setter(setting.name, setting.value ?: "")
    }

    /**
     * Two entries are equal when both the table and the setting are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingWithType) return false

        if (type != other.type) return false
        if (setting != other.setting) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + setting.hashCode()
        return result
    }

    override fun toString(): String {
        return "${type} - ${setting.name}: ${setting.value}"
    }
}
