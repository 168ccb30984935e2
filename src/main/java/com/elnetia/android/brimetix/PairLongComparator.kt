package com.elnetia.android.brimetix

// Orders pairs by their Long second value.
class PairLongComparator<T> : Comparator<Pair<T, Long>> {
    /**
     * Ascending by second; first elements are ignored, so equal seconds compare as 0.
     */
    override fun compare(pair: Pair<T, Long>, pair2: Pair<T, Long>): Int {
        return compareValues(pair.second, pair2.second)
    }
}
