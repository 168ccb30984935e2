package com.elnetia.android.torsavik.api.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A market of an instant event: its type (the market type's id), title, banner titles and outcomes. */
@Parcelize
data class Market(
    @JvmField val marketId: String?,
    @JvmField val type: String,
    @JvmField val title: String?,
    @JvmField val bannerTitles: List<String>?,
    @JvmField val attributes: MarketAttribute,
    @JvmField val outcomes: List<Outcome>?,
    @JvmField val subTitle: String? = null,
) : Parcelable
