package com.fenvolia.common

import androidx.annotation.Keep

/**
 * A named Android setting and its value.
 */
@Keep
data class Setting(val name: String, val value: String?)
