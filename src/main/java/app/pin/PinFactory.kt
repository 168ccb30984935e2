/*
 * Builds a PinStatusRepository by pairing a WithdrawPinApi with a MelvaRioPopupSource, while
 * getPinService hands out the shared ApiHolder.service that callers can pass to create.
 */
package app.pin

import app.api.ApiHolder
import com.elnetia.android.melvario.PinStatusRepository
import com.elnetia.android.melvario.MelvaRioRepoImpl
import com.elnetia.android.melvario.WithdrawPinApi
import data.source.MelvaRioPopupSource

class PinFactory() {

    fun getPinService(): WithdrawPinApi = ApiHolder.service

    fun create(
        service: WithdrawPinApi,
        popupRepo: MelvaRioPopupSource
    ): PinStatusRepository {
        return MelvaRioRepoImpl(service, popupRepo)
    }
}
