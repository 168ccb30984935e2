package mivorio

import app.cashout.CashOutApi
import com.elnetia.android.data.BaseResponse
import com.elnetia.model.mivorio.CashOutPageResponse
import kotlinx.coroutines.flow.Flow

/** The count of the user's open bets (and of those holding an event, when one is given). */
class MivoRioCountRepository(private val api: CashOutApi) {
    fun fetchCount(eventId: String?): Flow<BaseResponse<CashOutPageResponse>> = api.getCashOutPage(eventId)
}
