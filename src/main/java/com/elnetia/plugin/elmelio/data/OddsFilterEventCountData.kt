/*
 * Holds prefixed and custom odds-filter items with event counts, and finds the prefixed item
 * matching a selection string.
 */
package com.elnetia.plugin.elmelio.data

import androidx.annotation.Keep

@Keep
data class OddsFilterEventCountData(
    val prefixed: List<Item>? = null,
    val custom: Item? = null
) {
    /**
     * Returns the first match in list order, or null when prefixed is null or nothing matches.
     */
    fun findPrefixedItem(selection: String?): Item? {
        return prefixed?.find {
            if (selection == null)
                // A null selection matches an item with no display value or one reading "all" in
                // any case.
                it.displayValue == null || it.displayValue.equals("all", ignoreCase = true)
            else
                it.max == selection.toDoubleOrNull() || it.parsedDisplayValue == selection.toDoubleOrNull()
        }
    }

    @Keep
    data class Item(
        val min: Double,
        val max: Double,
        val count: Int,
        val displayValue: String? = null
    ) {
        /**
         * Takes the second space-separated word as a number, e.g. "Over 2.5" gives 2.5; otherwise
         * null.
         */
        val parsedDisplayValue: Double? get() = displayValue?.split(" ")?.getOrNull(1)?.toDoubleOrNull()
    }
}
