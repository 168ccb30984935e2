/*
 * Passes a loaded bet-detail state on to FruitHuntBase: a null state is ignored, and the status
 * and error go to handle.
 */
package com.velravio.fruithunt.views

import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.spindabottle.remote.models.DetailResponse

internal class BetChipSliderStateCollector(private val fruitHuntBase: FruitHuntBase) {
    suspend fun collect(state: LoadingState<HTTPResponse<DetailResponse>>?) {
        val data = state ?: return
        // The block given to handle reads state.data again and calls setBetContainer only when
        // both nested data levels are non-null.
        fruitHuntBase.handle(data.status, data.error) { state.data?.data?.let { fruitHuntBase.setBetContainer(it) } }
    }
}
