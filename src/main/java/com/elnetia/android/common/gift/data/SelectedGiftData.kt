package com.elnetia.android.common.gift.data

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The gift chosen for the bet slip: its id and kind (3 needs no stake of its own), the least stake
 * it applies to (in units of 1/10000), and whether the slip's stakes let it apply.
 */
@Parcelize
class SelectedGiftData(
    @JvmField var giftId: String = "",
    @JvmField var kind: Int = 0,
    @JvmField var leastOrderAmount: Long = 0L,
    @JvmField var available: Boolean = false,
) : Parcelable {
    /** The gift's amount in the currency, as the quick bet deducts it from the stake. */
    @IgnoredOnParcel
    @JvmField var value: String? = null

    /** The player's usable gifts, shown beside the quick bet's gift choice. */
    @IgnoredOnParcel
    var count: Int = 0

    /** The gift as the slip's stake info holds it: its id, kind and least stake (the confirm dialog sets its balance). */
    @IgnoredOnParcel
    val gift: com.dorrimex.android.common.data.Gift by lazy {
        com.dorrimex.android.common.data.Gift().also {
            it.giftId = giftId
            it.kind = kind
            it.leastOrderAmount = leastOrderAmount
        }
    }

    /** The least stake the gift applies to, in the currency. */
    fun getMinValue(): String = java.math.BigDecimal.valueOf(leastOrderAmount, 4).stripTrailingZeros().toPlainString()
}
