/*
 * Checks that toSingle gives a Single that emits the wrapped value.
 */
package rxsingle

import org.junit.Assert.assertEquals
import org.junit.Test

class SingleExtensionsTest {
    @Test
    fun toSingleEmitsTheValue() {
        assertEquals("x", "x".toSingle().blockingGet())
    }
}
