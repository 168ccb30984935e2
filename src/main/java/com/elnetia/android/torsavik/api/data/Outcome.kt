package com.elnetia.android.torsavik.api.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One outcome of an instant market: its id, text, odds and the probability the odds come from. */
@Parcelize
data class Outcome(
    @JvmField val outcomeId: String,
    @JvmField val desc: String?,
    @JvmField val odds: String?,
    @JvmField val probability: String?,
) : Parcelable
