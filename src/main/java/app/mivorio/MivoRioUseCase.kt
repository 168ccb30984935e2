/*
 * Declares the loading of open bets and of a bet's cash-out detail. Each result arrives through
 * the res callback, with the work started in the caller's scope.
 */
package app.mivorio

import com.dorrimex.android.common.util.Result
import com.elnetia.model.mivorio.CashOutData
import com.elnetia.plugin.elmelio.data.Bet
import kotlinx.coroutines.CoroutineScope

/** Loads the user's open bets (all, by event, or those that can be cashed out) and one bet's detail. */
interface MivoRioUseCase {
    fun fetchOpenBets(scope: CoroutineScope, traceId: String, eventId: String, pageSize: Int, lastId: String,
                      forceRefresh: Boolean, res: (Result<CashOutData>) -> Unit)

    fun getCashOutDetail(scope: CoroutineScope, betId: String, res: (Result<Bet>) -> Unit)

    fun fetchCashOuts(scope: CoroutineScope, traceId: String, eventId: String, pageSize: Int, lastId: String,
                      forceRefresh: Boolean, res: (Result<CashOutData>) -> Unit)

    /**
     * Defaults cover page 1, an empty lastId and both flags off. forceRefresh has none, so a call
     * skipping defaults must name it, as in fetchCashOutPage(scope, t, e, 20, forceRefresh = true)
     * { }.
     */
    fun fetchCashOutPage(scope: CoroutineScope, traceId: String, eventId: String, pageSize: Int, page: Int = 1,
                         lastId: String = "", isFilter: Boolean = false, isCashOut: Boolean = false,
                         forceRefresh: Boolean, res: (Result<CashOutData>) -> Unit)
}
