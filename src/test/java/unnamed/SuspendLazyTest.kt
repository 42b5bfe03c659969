/*
 * Tests SuspendLazy's caching: a failing initializer is not cached, so the next caller runs it
 * again, and concurrent callers after that all get the result of one successful run.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SuspendLazyTest {
    @Test
    fun initializesOnceForConcurrentCallersAndRetriesAfterAFailure() = runBlocking {
        var calls = 0
        val lazy = SuspendLazy {
            delay(10)
            if (++calls == 1) throw IllegalStateException("first")
            "value$calls"
        }
        assertEquals(true, runCatching { lazy.getValue() }.isFailure)
        assertEquals(List(3) { "value2" }, List(3) { async { lazy.getValue() } }.awaitAll())
        // Two runs in all: the failing first one, and one that all three async callers shared.
        assertEquals(2, calls)
    }
}
