package jvm.internal

/**
 * The empty array returned by [toArray] for collections without elements.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

/**
 * Copies the elements of [collection] into a new array whose length follows
 * what the iterator returns rather than the reported size.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    // size is only a starting length. The result follows how many elements the iterator actually
    // yields, which may differ from size.
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            // If i * 3 + 1 overflows, the shift can give a value no larger than i. In that case
            // jump to the cap, or fail when already there. Normal growth: i = 10 gives 15.
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // The iterator ended early, so trim to the i elements read.
            return result.copyOf(i)
        }
    }
}

/**
 * Copies the elements of [collection] into [array] when it is large enough,
 * otherwise into a new array of the same component type.
 */
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // Following the Collection.toArray contract, null in slot 0 marks that no elements follow.
        return array.apply { if (isNotEmpty()) this[0] = null }
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        return array.apply { if (isNotEmpty()) this[0] = null }
    }
    // The given array is reused when it fits. Otherwise a new array of its component type is made,
    // which keeps the caller's element type.
    var result = if (size <= array.size) {
        array
    } else {
        @Suppress("UNCHECKED_CAST")
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            break
        }
    }
    if (result === array) {
        // Reached only with i below array.size, because a full array already returned above, so
        // this slot exists.
        array[i] = null // null terminator
        return array
    }
    return result.copyOf(i)
}
