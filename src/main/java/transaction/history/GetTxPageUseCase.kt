/*
 * Fetches one page of transactions for a category and date range from the payment API and maps it
 * to a TxPage. The last trade id seen selects the next page. Thrown exceptions and bodies without
 * data become error outcomes. On success each statement becomes a TransactionRecord, and two flags
 * are derived from the response.
 */
package transaction.history

import app.util3.Outcome2
import com.elnetia.android.transaction.domain.model.TransactionRecord
import com.elnetia.android.transaction.domain.model.TxCategory
import com.elnetia.android.transaction.domain.model.TxPage
import app.api2.PaymentApiService
import com.elnetia.model.SportBet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class GetTxPageUseCase(
    private val countryCode: String,
    private val pocketRepo: PaymentApiService,
) {

    companion object {
        /**
         * Number of records requested per call.
         */
        private const val pageSize = 20
    }

    suspend fun getTxPage(
        txCategory: TxCategory,
        dateRange: Pair<Date, Date>,
        lastTradeId: String?,
    ): Outcome2<TxPage> {
        val result: Outcome2<SportBet> = withContext(Dispatchers.IO) {
            runCatching {
                // execute() blocks, so it runs on Dispatchers.IO. Dates are sent as
                // epoch-millisecond strings: a Date at 1000 ms becomes "1000".
                pocketRepo.getTxList(
                    txCategory.code,
                    lastTradeId,
                    pageSize,
                    dateRange.first.time.toString(),
                    dateRange.second.time.toString()
                ).execute().body()
            }.fold({ body ->
                if (body != null && body.hasData()) Outcome2.SuccessOutcome(body.data) else Outcome2.ErrorOutcome(body?.message ?: "")
            }, { Outcome2.ErrorOutcome(it.message ?: "", it) })
        }

        // The error branch is rebuilt with an empty-string message when none is set, and it keeps
        // the cause.
        return when (result) {
            is Outcome2.ErrorOutcome -> {
                Outcome2.ErrorOutcome(
                    message = result.message ?: "",
                    cause = result.cause,
                )
            }

            is Outcome2.SuccessOutcome -> {
                // A null value or null statements give an empty page rather than an error.
                val statements = result.value?.statements ?: emptyList()
                val list = statements.map {
                    TransactionRecord.fromTransaction(
                        it
                    )
                }
                // shouldFixStatus is true only when showFixStatus is exactly true, so null counts
                // as false.
                Outcome2.SuccessOutcome(
                    TxPage(
                        txList = list,
                        shouldFixStatus = result.value?.showFixStatus == true,
                        // Only flagged when there are pending items in the "ng" or "ug" markets
                        shouldShowKycHint = result.value?.hasPending == true && (countryCode == "ng" || countryCode == "ug")
                    )
                )
            }
        }
    }
}
