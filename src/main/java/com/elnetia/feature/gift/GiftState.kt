/*
 * Models the gift screen as loading, empty, or showing one gift's display data.
 */
package com.elnetia.feature.gift

import com.elnetia.model.gift.GiftDisplayData

// 定义状态密封类
sealed interface GiftState {
    object Loading : GiftState
    object Empty : GiftState
    data class Success(val displayedGift: GiftDisplayData) : GiftState
}
