/*
 * Tests CombinedContext, a context made of an older left part plus one newer element. Lookup walks
 * from the newest element leftward, and removal either returns the same instance or collapses to
 * what remains. Fold goes oldest first, and equality ignores nesting order.
 */
package coroutines

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {
    private val name = CoroutineName("a")
    private val job = Job()
    private val dispatcher = Dispatchers.Unconfined

    @Test
    fun getFindsTheNewestElementFirstThenWalksLeft() {
        // The outer CoroutineName shadows the inner one, Job is found only by walking left, and a
        // context with no interceptor yields null.
        val context = CombinedContext(CombinedContext(name, job), CoroutineName("newer"))
        assertEquals(CoroutineName("newer"), context[CoroutineName])
        assertSame(job, context[Job])
        assertNull(context[ContinuationInterceptor])
    }

    @Test
    fun minusKeyKeepsTheInstanceOrCollapsesToWhatIsLeft() {
        val two = CombinedContext(name, job)
        // Removing an absent key hands back this very instance, while removing one of two elements
        // leaves the other bare.
        assertSame(two, two.minusKey(ContinuationInterceptor))
        assertSame(name, two.minusKey(Job))
        assertSame(job, two.minusKey(CoroutineName))
        val three = CombinedContext(two, dispatcher)
        // Dropping the middle element of three rebuilds a pair from the two that remain, in their
        // original order.
        assertEquals(CombinedContext(name, dispatcher), three.minusKey(Job))
        assertSame(EmptyCoroutineContext, name.minusKey(CoroutineName))
    }

    @Test
    fun foldsOldestFirstAndEqualsRegardlessOfOrder() {
        val context = CombinedContext(CombinedContext(name, job), dispatcher)
        assertEquals(listOf(name, job, dispatcher), context.fold(listOf<Any>()) { acc, element -> acc + element })
        assertEquals("[$name, $job, $dispatcher]", context.toString())
        val reordered = CombinedContext(CombinedContext(dispatcher, name), job)
        // The same three elements nested differently compare and hash equal, while a missing or
        // different element breaks equality.
        assertEquals(reordered, context)
        assertEquals(reordered.hashCode(), context.hashCode())
        assertNotEquals(CombinedContext(name, job), context)
        assertNotEquals(CombinedContext(CombinedContext(name, job), CoroutineName("b")), context)
    }
}
