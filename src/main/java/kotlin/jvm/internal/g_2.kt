/*
 * Copies a collection into an array, either a new Object array in a or the caller's typed array in
 * b, without relying on the reported size. Both walk the iterator, grow the buffer when more
 * elements appear than size promised, and shrink it when fewer appear, so the array holds exactly
 * the elements seen.
 */
package kotlin.jvm.internal

/**
 * JVM-specific internal accessors for generating arrays from collections.
 */
@PublishedApi
internal object g_2 {
    /**
     * One shared empty array is returned for every empty collection instead of allocating a new
     * one.
     */
    private val a = arrayOfNulls<Any>(0)

    @JvmStatic
    fun a(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return a
        val iter = collection.iterator()
        if (!iter.hasNext()) return a
        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            result[i++] = iter.next()
            if (i >= result.size) {
                // More elements than the reported size: grow the array.
                if (!iter.hasNext()) return result
                // Growth is about one and a half times: with i = 4, (4*3+1) ushr 1 = 6; when the
                // computed size is not larger than i, as near the integer limit, it is capped at
                // Int.MAX_VALUE - 2.
                var newSize = i * 3 + 1 ushr 1
                if (newSize <= i) {
                    newSize = Int.MAX_VALUE - 2
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                }
                result = result.copyOf(newSize)
            } else {
                // With fewer elements than reported, the result is cut to the count actually read.
                if (!iter.hasNext()) return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // For an empty collection the caller's array is returned with its first slot set to
            // null.
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        val iter = collection.iterator()
        if (!iter.hasNext()) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        // The caller's array is filled in place when it is large enough; otherwise reflection
        // creates an array of the same component type and the reported size.
        var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = iter.next()
            if (i >= result.size) {
                // More elements than the reported size: grow the array.
                if (!iter.hasNext()) return result
                var newSize = i * 3 + 1 ushr 1
                if (newSize <= i) {
                    newSize = Int.MAX_VALUE - 2
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                }
                result = result.copyOf(newSize)
            } else {
                if (!iter.hasNext()) {
                    // The caller's array keeps its length, with the slot after the last element
                    // set to null; a newly created array is cut to size instead.
                    if (result === array) {
                        result[i] = null
                        return result
                    }
                    return result.copyOf(i)
                }
            }
        }
    }
}
