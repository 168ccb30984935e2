package app.pin

import app.api.ApiHolder
import com.elnetia.android.melvario.PinStatusRepository
import com.elnetia.android.melvario.PinStatusRepositoryImpl
import com.elnetia.android.melvario.WithdrawPinApi
import data.source.PinPopupSource

class PinFactory() {

    fun getPinService(): WithdrawPinApi = ApiHolder.instance.service()

    /**
     * Builds a new repository on each call from the service and popup source the caller passes in.
     */
    fun create(
        service: WithdrawPinApi,
        popupRepo: PinPopupSource
    ): PinStatusRepository {
        return PinStatusRepositoryImpl(service, popupRepo)
    }
}
