package com.dorrimex.android.chat.data

/** A bet shared into the chat: its picture, share code, total odds, stake and bonus, and whether all is settled. */
data class LiveShareBetData(
    val imageUrl: String = "",
    val shareCode: String? = null,
    val totalOdds: String? = null,
    val totalStake: String? = null,
    val totalBonus: String? = null,
    val isAllSettled: Boolean = false,
    /** The shared bet's picture on this device (not sent). */
    @Transient val uri: android.net.Uri? = null,
    val winningStatus: String? = null,
    /** The shared bet's picture file on this device (not sent). */
    @Transient val file: java.io.File? = null,
)
