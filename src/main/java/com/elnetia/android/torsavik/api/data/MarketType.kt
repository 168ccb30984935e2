package com.elnetia.android.torsavik.api.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A market type a round offers: its id, title, the banner's column titles and its layout. */
@Parcelize
data class MarketType(
    @JvmField val type: String,
    @JvmField val title: String?,
    @JvmField val bannerTitles: List<String>?,
    @JvmField val attributes: MarketAttribute,
) : Parcelable
