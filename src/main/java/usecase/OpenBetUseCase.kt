package usecase

import app.cashout.CashOutApi
import app.util3.unwrapData
import cashout2.MivoRioUseCase
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.model.mivorio.CashOutData
import com.elnetia.plugin.elmelio.data.Bet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The open bets of the older cash-out page: all of them paged by index, those with a cash-out
 * offer or in live games paged by a cursor (the first load of a list is forced through), and one
 * bet's detail for a cash-out.
 */
class OpenBetUseCase(private val repo: CashOutApi) {
    private val bets = MivoRioUseCase(repo)

    fun loadAllBets(scope: CoroutineScope, traceId: String, eventId: String, pageSize: Int, index: Int,
                    isInit: Boolean, res: (Result<CashOutData>) -> Unit) =
        bets.requestBets(scope, traceId, eventId, pageSize, index = index, force = isInit, res = res)

    fun loadCashOutAvailableBets(scope: CoroutineScope, traceId: String, eventId: String, pageSize: Int, lastId: String,
                                 isInit: Boolean, res: (Result<CashOutData>) -> Unit) =
        bets.loadFilteredBets(scope, traceId, eventId, pageSize, lastId, isInit, res)

    fun loadLiveGameBets(scope: CoroutineScope, traceId: String, eventId: String, pageSize: Int, lastId: String,
                         isInit: Boolean, res: (Result<CashOutData>) -> Unit) =
        bets.loadBetsPage(scope, traceId, eventId, pageSize, lastId, isInit, res)

    fun getCashOutBet(scope: CoroutineScope, betId: String, res: (Result<Bet>) -> Unit) {
        repo.getBet(betId, null).map { it.unwrapData() }.asResult().onEach { res(it) }.launchIn(scope)
    }
}
