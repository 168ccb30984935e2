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
    /** The bet builder's mutex group key of the outcome. */
    @JvmField val mutexLookupKey: String? = null,
    /** Whether the outcome can still be picked. */
    @JvmField val enable: Boolean = true,
) : Parcelable
