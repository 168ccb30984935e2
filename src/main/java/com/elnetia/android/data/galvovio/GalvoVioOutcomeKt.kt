/*
 * Converts a parsed outcome to its non-null form. Missing strings become empty and a missing
 * isActive becomes zero.
 */
@file:JvmName("GalvoVioOutcomeKt")

package com.elnetia.android.data.galvovio

fun GalvoVioOutcome.toNonNullOutcome(): NonNullOutcome {
    return NonNullOutcome(
        id = id ?: "",
        odds = odds ?: "",
        probability = probability ?: "",
        isActive = isActive ?: 0,
        desc = desc ?: ""
    )
}
