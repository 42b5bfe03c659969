/*
 * Checks small Kotlin helpers: a delegate that reruns its block until it is told to cache, a
 * property that reads and writes an inherited private field, a preorder walk of a preference tree,
 * JSON writing of a map, and an app coroutine scope that survives a failing child.
 */
package com.fenvolia.common

import android.preference.Preference
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KotlinHelpersTest {
    /**
     * The field is private to Base, so Holder has none of its own and ReflectiveField has to find
     * it in the superclass.
     */
    private open class Base {
        private var secret: String? = "old"
    }

    private class Holder : Base()

    @Test
    fun lazyDelegateHandsOutOneCachedValue() {
        var calls = 0
        val counter by LazyDelegate { ++calls }
        /**
         * Each read of the property gives the same object.
         */
        assertSame(counter, counter)
        assertEquals(1, counter.get())
        assertEquals(2, counter.get())
        /**
         * Before setCached each get reruns the block, giving 1 and then 2; afterwards get keeps
         * returning 2, and the block runs no more.
         */
        counter.setCached(true)
        assertEquals(2, counter.get())
        assertEquals(2, calls)
    }

    @Test
    fun reflectiveFieldReadsAndWritesAnInheritedPrivateField() {
        val holder = Holder()
        var secret: String? by ReflectiveField(holder, "secret")
        assertEquals("old", secret)
        secret = "new"
        // The write is checked by reading Base's field directly.
        assertEquals("new", Base::class.java.getDeclaredField("secret").apply { isAccessible = true }.get(holder))
    }

    @Test
    fun preferenceTreeListsDescendantsInPreorder() {
        val context = RuntimeEnvironment.getApplication()
        val (root, a, a1, b) = List(4) { Preference(context) }
        val tree = PreferenceTree(root, listOf(PreferenceTree(a, listOf(PreferenceTree(a1))), PreferenceTree(b)))
        // The root is left out, and a1 comes before b, so a node's children follow it before its
        // siblings do.
        assertEquals(listOf(a, a1, b), tree.getAllDescendants())
    }

    @Test
    fun toJsonWritesTheObject() {
        assertEquals("""{"name":"x","size":2}""", mapOf("name" to "x", "size" to 2).toJson)
    }

    @Test
    fun appScopeOutlivesAFailingChild() = runBlocking {
        val scope = AppContext.getCoroutineScope()
        // A failed child's error reaches only its own await; the scope stays active and still runs
        // new work.
        val failed = scope.async { throw IllegalStateException("child") }
        assertTrue(runCatching { failed.await() }.isFailure)
        assertTrue(scope.isActive)
        assertEquals(42, scope.async { 42 }.await())
    }
}
