/*
 * Declares the cash-out network calls, each returning a Kotlin Flow of a BaseResponse around its
 * payload. The calls fetch cash-out pages by event, light info per outcome, calculation data and
 * single bets, and submit a cash-out request. Several of them take a traceId alongside their other
 * arguments.
 */
package app.cashout;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.model.mivorio.CashOutCalcData;
import com.elnetia.model.mivorio.CashOutFilterPageResponse;
import com.elnetia.model.mivorio.CashOutPageResponse;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.elmelio.data.CashOutBet;
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo;

import kotlinx.coroutines.flow.Flow;

public interface CashOutApi {

    Flow<BaseResponse<CashOutPageResponse>> getCashOutPage(String eventId);

    /**
     * Pages with pageSize plus both a pageNum string and a lastId, and narrows the list by status.
     */
    Flow<BaseResponse<CashOutPageResponse>> getCashOutPageByFilter(String traceId, String eventId, int pageSize,
                                                                  String pageNum, String lastId, String status);

    Flow<BaseResponse<CashOutLiteInfo>> getCashOutLiteInfo(String outcomeId);

    Flow<BaseResponse<CashOutCalcData>> getCashOutCalcData();

    Flow<BaseResponse<CashOutLiteInfo>> requestCashOut(CashOutBet cashOutBet, String traceId);

    Flow<BaseResponse<Bet>> getBet(String betId, String traceId);

    /**
     * Unlike getCashOutPageByFilter, this pages by the last bet id and filters by event or cash-out.
     */
    Flow<BaseResponse<CashOutFilterPageResponse>> getCashOutFilterPage(String traceId, String eventId, int pageSize, String lastId, boolean isFilter, boolean isCashOut, String version);
}
