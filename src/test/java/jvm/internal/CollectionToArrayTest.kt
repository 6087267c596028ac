/*
 * Checks that toArray sizes its result by what the iterator actually yields, not by the reported
 * size. A caller's array is filled in place when it is large enough, or else replaced by a new one
 * of the same component type.
 */
package jvm.internal

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArrayTest {
    /** A collection whose size says one count while its iterator yields another. */
    private class Miscounted(override val size: Int, private val items: List<String>) : AbstractCollection<String>() {
        override fun iterator() = items.iterator()
    }

    @Test
    fun newArrayFollowsWhatTheIteratorYields() {
        assertSame(EMPTY_ARRAY, toArray(emptyList<String>()))
        // Every empty result is the shared EMPTY_ARRAY, even when size claims three elements.
        assertSame(EMPTY_ARRAY, toArray(Miscounted(3, emptyList())))
        // A size of 5 against two items gives an array of length 2, not 5.
        assertArrayEquals(arrayOf("a", "b"), toArray(Miscounted(5, listOf("a", "b"))))
        val many = (1..12).map { "e$it" }
        // A size of 2 against twelve items still yields all twelve.
        assertArrayEquals(many.toTypedArray(), toArray(Miscounted(2, many)))
    }

    @Test
    fun givenArrayIsReusedWhenLargeEnoughElseANewOneOfItsType() {
        val roomy: Array<Any?> = arrayOf("x", "x", "x", "x")
        assertSame(roomy, toArray(listOf("a", "b"), roomy))
        // The slot right after the last element is set to null, and later slots are left
        // untouched.
        assertArrayEquals(arrayOf("a", "b", null, "x"), roomy)
        assertSame(roomy, toArray(emptyList<String>(), roomy))
        assertEquals(null, roomy[0])

        @Suppress("UNCHECKED_CAST")
        val small = arrayOfNulls<String>(1) as Array<Any?>
        val grown = toArray(listOf("a", "b", "c"), small)
        assertNotSame(small, grown)
        // The new array copies the String component type of the array passed in.
        assertEquals(String::class.java, grown.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b", "c"), grown)
        assertArrayEquals(arrayOf("a"), toArray(Miscounted(3, listOf("a")), arrayOfNulls<String>(1) as Array<Any?>))
        assertArrayEquals(arrayOf("a", "b", "c", "d"), toArray(Miscounted(2, listOf("a", "b", "c", "d")), arrayOfNulls<String>(2) as Array<Any?>))
    }
}
