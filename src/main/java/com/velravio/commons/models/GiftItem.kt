package com.velravio.commons.models

/** A free-bet gift of the games' API: its id and the currency of its value. */
data class GiftItem(val giftId: String? = null, val currency: String = "")
