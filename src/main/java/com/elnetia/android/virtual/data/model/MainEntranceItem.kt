/*
 * Lobby entrance model that turns its item name into a card resource name and its size string into
 * a MainCardSize.
 */
package com.elnetia.android.virtual.data.model

import androidx.annotation.Keep
import com.elnetia.android.virtual.domain.entity.MainCardSize

@Keep
data class MainEntranceItem(
    val itemName: String? = "",
    val entranceName: String? = "",
    val label: String? = "",
    val imgUrl: String? = "",
    val size: String? = "",
    val redirectUrl: String? = "",
    val enable: Boolean? = false
) {
    /**
     * Computed once at construction; for example, "Top Games" gives virtual_lobby_card_top_games,
     * and a null name gives the suffix "null".
     */
    val cardResourceId: String =
        "virtual_lobby_card_${itemName?.replace(" ", "_")?.lowercase()}"

    val cardSize: MainCardSize
        get() = MainCardSize.fromSize(size)
}
