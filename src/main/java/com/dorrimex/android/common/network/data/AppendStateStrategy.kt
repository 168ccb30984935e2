/*
 * Defines three strategy cases: two singletons and Auto, which carries a millisecond value.
 */
package com.dorrimex.android.common.network.data

sealed interface AppendStateStrategy {
    object Refresh : AppendStateStrategy
    object Observe : AppendStateStrategy
    /**
     * JvmOverloads lets Java build Auto without arguments, giving 0L.
     */
    data class Auto @JvmOverloads constructor(
        val aliveTimeMillis: Long = 0L
    ) : AppendStateStrategy
}
