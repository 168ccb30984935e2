package com.elnetia.android.loyalty

import bd.LoyaltyApi
import bd.LoyaltyStatus

/** The user's loyalty standing, fetched from the promotion service (null when it cannot be had). */
class LoyaltyManager(private val api: LoyaltyApi) {
    suspend fun status(): LoyaltyStatus? = runCatching { api.status() }.getOrNull()?.data
}
