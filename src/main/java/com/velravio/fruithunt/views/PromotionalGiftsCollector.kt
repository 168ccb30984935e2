/*
 * Starts the view model's promotional-gifts request each time collect is called.
 */
package com.velravio.fruithunt.views

import kotlinx.coroutines.CoroutineScope

internal class PromotionalGiftsCollector(private val fruitHuntBase: FruitHuntBase) {
    suspend fun collect(scope: CoroutineScope) {
        fruitHuntBase.fhViewModel.getPromotionalGifts()
    }
}
