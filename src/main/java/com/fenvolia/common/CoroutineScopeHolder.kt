/*
 * Lazily builds a single coroutine scope on Dispatchers.Default with a SupervisorJob, so a failing
 * child coroutine does not cancel its siblings.
 */
package com.fenvolia.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

class CoroutineScopeHolder(private val app: AppContext) {

    val scope: CoroutineScope by lazy {
        createScope()
    }

    private fun createScope() = CoroutineScope(Dispatchers.Default) + SupervisorJob()
}
