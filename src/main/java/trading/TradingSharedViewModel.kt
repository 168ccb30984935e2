package trading

import androidx.lifecycle.ViewModel
import app.service.ApiServices
import com.dorrimex.android.common.network.data.Results
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.math.BigDecimal

/** What the trading pages of one host share: the account's balance (`wallet/assetsInfo`), loaded each time it is shown. */
class TradingSharedViewModel : ViewModel() {

    val balance: Flow<Results<BigDecimal>> = flow {
        emit(Results.Loading)
        val info = runCatching { ApiServices.pocketSuspendApiService.getAssetsInfo().data }.getOrNull()
        emit(
            if (info != null) Results.Success(BigDecimal.valueOf(info.balance).movePointLeft(4))
            else Results.Failure(IllegalStateException("balance not loaded"))
        )
    }
}
