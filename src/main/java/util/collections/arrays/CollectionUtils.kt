package util.collections.arrays

@JvmField
val EMPTY_ARRAY = arrayOfNulls<Any>(0)

/**
 * Returns an array containing all of the elements of this collection. If the collection makes
 * any guarantees as to what order its elements are returned by its iterator, this method must
 * return the elements in the same order.
 */
fun Collection<*>.toTypedArray(): Array<Any?> {
    val size = size
    // An empty collection returns the shared EMPTY_ARRAY instead of allocating.
    if (size == 0) return EMPTY_ARRAY
    val it = iterator()
    if (!it.hasNext()) return EMPTY_ARRAY
    // Estimate size of array; be prepared to see more or fewer elements
    var r: Array<Any?> = arrayOfNulls(size)
    var i = 0
    while (true) {
        r[i++] = it.next()
        if (i >= r.size) {
            // Need to grow array
            if (!it.hasNext()) return r
            // Grows by about half, so 10 becomes (30+1)>>>1 = 15. If the multiply overflows, the
            // result is no larger than the old size, and the check below catches that.
            var newCap = ((r.size * 3) + 1).ushr(1)
            if (newCap <= r.size) {
                // Check for integer overflow
                if (r.size < Int.MAX_VALUE - 2)
                    // Caps the size at Int.MAX_VALUE - 2. An array already at or above the cap
                    // throws.
                    newCap = Int.MAX_VALUE - 2
                else throw OutOfMemoryError()
            }
            r = r.copyOf(newCap)
        } else {
            if (!it.hasNext())
                // If the iterator yields fewer elements than size reported, the array is trimmed
                // to the count actually read.
                return r.copyOf(i)
        }
    }
}

/**
 * Returns an array containing all of the elements of this collection. If the collection makes
 * any guarantees as to what order its elements are returned by its iterator, this method must
 * return the elements in the same order.
 *
 * If this collection fits in the specified array with room to spare (i.e., the array has more
 * elements than this collection), the element in the array immediately following the end of the
 * collection is set to null.  (This is useful in determining the length of this collection
 * *only* if the caller knows that this collection does not contain any null elements.)
 *
 * If this collection makes any guarantees as to what order its elements are returned by its
 * iterator, this method must return the elements in the same order.
 */
fun <T> Collection<T>.toTypedArray(r: Array<T?>): Array<T?> {
    var r = r
    val size = size
    if (size == 0) {
        if (r.size > 0)
            // An empty result is marked by a null at index 0 of the caller's array.
            r[0] = null
    } else {
        val it = iterator()
        if (it.hasNext()) {
            var i = 0
            @Suppress("UNCHECKED_CAST")
            var t = if (size <= r.size) r else java.lang.reflect.Array.newInstance(r.javaClass.componentType, size) as Array<T?>
            while (true) {
                t[i++] = it.next()
                if (i >= t.size) {
                    // Need to grow array
                    if (!it.hasNext()) return t
                    var newCap = ((t.size * 3) + 1).ushr(1)
                    if (newCap <= t.size) {
                        // Check for integer overflow
                        if (t.size < Int.MAX_VALUE - 2)
                            newCap = Int.MAX_VALUE - 2
                        else throw OutOfMemoryError()
                    }
                    t = t.copyOf(newCap)
                } else {
                    if (!it.hasNext()) {
                        if (t === r) {
                            // Nulls the slot after the last element so that, when there is spare
                            // room, callers can find the end.
                            r[i] = null
                        } else {
                            // A separate array was filled, so a copy trimmed to the elements read
                            // is returned instead of the caller's array.
                            r = t.copyOf(i)
                        }
                        break
                    }
                }
            }
        } else if (r.size > 0) {
            r[0] = null
        }
    }
    return r

}
