package com.velravio.fruithunt.views.fbg

import com.velravio.commons.models.GiftItem

/** What the free-bet gift dialog tells its screen: shown, closed, a gift chosen. */
interface FHuntFbgCallbacks {
    fun onDialogVisible()
    fun onDialogClosed()
    fun onGiftUseClicked(giftItem: GiftItem)
}
