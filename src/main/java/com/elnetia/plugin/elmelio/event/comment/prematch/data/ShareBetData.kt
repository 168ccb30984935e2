package com.elnetia.plugin.elmelio.event.comment.prematch.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a shared bet shows: its booking code, stake, odds, bonus, outcome and picture. */
@Parcelize
data class ShareBetData(
    var shareCode: String? = null,
    var imageUrl: String? = null,
    var totalStake: String? = null,
    var totalOdds: String? = null,
    var totalBonus: String? = null,
    var winningStatus: String? = null,
    var isAllSettled: Boolean = false,
) : Parcelable
