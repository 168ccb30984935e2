/*
 * Ignores a null wallet state; otherwise it hands the state to onWalletInfoReceived inside
 * doInBackground, not inline in collect.
 */
package com.velravio.fruithunt.views

import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.lorritec.remote.models.WalletInfo

internal class WalletInfoCollector(private val fruitHuntBase: FruitHuntBase) {
    suspend fun collect(state: LoadingState<HTTPResponse<WalletInfo>>?) {
        val data = state ?: return
        fruitHuntBase.doInBackground { fruitHuntBase.onWalletInfoReceived(data) }
    }
}
