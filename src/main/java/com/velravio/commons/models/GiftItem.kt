package com.velravio.commons.models

/** A free-bet gift of the games' API: its id and the currency of its value, its current and first balance, when it expires. */
data class GiftItem(val giftId: String? = null, val currency: String = "", val curBal: Double = 0.0, val initBal: Double = 0.0, val expireTime: Long = 0L) : java.io.Serializable
