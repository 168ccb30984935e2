/*
 * Converts a parsed market to its non-null form. Missing strings become empty, missing numbers
 * become zero, and a missing outcome becomes NonNullOutcome().
 */
@file:JvmName("GalvoVioMarketKt")

package com.elnetia.android.data.galvovio

fun GalvoVioMarket.toNonNullMarket(): NonNullMarket {
    return NonNullMarket(
        id = id ?: "",
        specifier = specifier ?: "",
        product = product ?: 0,
        desc = desc ?: "",
        status = status ?: 0,
        outcome = outcome?.toNonNullOutcome() ?: NonNullOutcome()
    )
}
