package com.velravio.fruithunt.network.models

import androidx.annotation.Keep

/**
 * One message of the game's fruit topic: the fruits thrown now (the screen throws the first), or
 * the blocked flag when the player may no longer play.
 */
@Keep
data class FruitItem(
    val topicRecordVO: List<FruitRecord>?,
    val isBlocked: Boolean?
) {
    /** A fruit: its kind (a name such as "apple") and how many seconds it flies. */
    @Keep
    data class FruitRecord(
        val fruitId: String?,
        val fruitObj: String?,
        val fruitSeconds: Long?
    )
}
