/*
 * A coroutine context built as a left-leaning chain: each node holds one element plus everything
 * added before it, and the chain ends in a plain element. Lookup, removal and equality walk from
 * the newest element leftward, while fold visits from the oldest element to the newest.
 */
package coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A coroutine context made of a [left] context and one more [element].
 */
internal class CombinedContext(
    val left: CoroutineContext,
    val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    /**
     * Starts at 2 for this node's element and the element at the end of the chain, then adds one
     * for each further CombinedContext; (A+B)+C gives 3.
     */
    val size: Int get() {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    /**
     * Equal sizes plus every element of this chain being found by key in other means order does
     * not matter.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size == size && other.containsAll(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // Removing this node's own element leaves just left.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // When nothing was removed, this is returned unchanged; when left becomes empty, the
            // node collapses to its lone element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The cast assumes the chain ends in a single element.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    private operator fun contains(element: CoroutineContext.Element): Boolean = get(element.key)?.let { it == element } ?: false

    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }
}
