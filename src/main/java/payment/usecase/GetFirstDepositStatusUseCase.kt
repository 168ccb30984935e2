package payment.usecase

import app.api2.PaymentApiService
import com.elnetia.android.auth.AccountHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Whether the account has yet to make its first deposit (deposit state 90: none made). */
class GetFirstDepositStatusUseCase(private val api: PaymentApiService) {

    suspend fun execute(): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            api.getDepositState(AccountHelper.getInstance().userId).execute().body()?.data?.get("state")?.asInt == 90
        }.getOrDefault(false)
    }
}
