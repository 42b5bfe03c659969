/*
 * Computes a value once from a suspending initializer and caches it for later callers.
 */
package unnamed

import kotlin.jvm.Volatile
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SuspendLazy<T>(private val initializer: suspend () -> T) {
    @Volatile
    private var value: Any? = Uninitialized
    private val mutex = Mutex()

    // Marks that the initializer has not produced a value yet
    private object Uninitialized

    @Suppress("UNCHECKED_CAST")
    suspend fun getValue(): T {
        // This check runs without the lock; the sentinel lets a cached null count as initialized.
        if (value !== Uninitialized) {
            return value as T
        }
        return mutex.withLock {
            // Rechecked under the mutex so waiting callers reuse the first result; if the
            // initializer throws, nothing is cached and the next call retries.
            if (value !== Uninitialized) {
                value as T
            } else {
                initializer().also {
                    value = it
                }
            }
        }
    }
}
