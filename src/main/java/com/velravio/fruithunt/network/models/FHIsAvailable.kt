package com.velravio.fruithunt.network.models

import androidx.annotation.Keep

/**
 * Model class representing the game availability info
 */
@Keep
data class FHIsAvailable(
    val isAvailable: Boolean?
)
