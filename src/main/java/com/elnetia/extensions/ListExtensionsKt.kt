/*
 * Replaces a mutable list's contents in place, so anything holding that same list sees the new
 * items.
 */
package com.elnetia.extensions

fun <T> MutableList<T>.replaceAll(items: List<T>) {
    clear()
    addAll(items)
}
