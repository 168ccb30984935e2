/*
 * Immutable state made of an item list, a shimmer count and five boolean flags, defaulting to
 * empty, zero and false.
 */
package com.elnetia.android.data.galvovio

data class GalvoVioState(
    val items: List<GalvoVioItem> = emptyList(),
    val shimmerCount: Int = 0,
    val onFailure: Boolean = false,
    val isEmptyResult: Boolean = false,
    val isUnavailable: Boolean = false,
    val isAddItemNoFitReqNum: Boolean = false,
    val isResultNoFitReqNum: Boolean = false,
)
