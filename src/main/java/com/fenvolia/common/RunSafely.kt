package com.fenvolia.common

/**
 * The block's result, or null when it throws.
 */
fun <T> runSafely(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    null
}
