package app.cashout;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.model.mivorio.CashOutCalcData;
import com.elnetia.model.mivorio.CashOutFilterPageResponse;
import com.elnetia.model.mivorio.CashOutPageResponse;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.elmelio.data.CashOutBet;
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo;

import kotlinx.coroutines.flow.Flow;

/**
 * Cash-out endpoints; each call's payload arrives inside a BaseResponse, and callers must check it
 * before reading the data.
 */
public interface CashOutApi {

    Flow<BaseResponse<CashOutPageResponse>> getCashOutPage(String cashOutType);

    Flow<BaseResponse<CashOutPageResponse>> getCashOutPageByFilter(String bizType, String cashOutType, int filterTime,
                                                                  String orderNo, String ticketId, String filterType);

    Flow<BaseResponse<CashOutLiteInfo>> getCashOutLiteInfo(String outcomeId);

    Flow<BaseResponse<CashOutCalcData>> getCashOutCalcData();

    /**
     * The security verification string is sent alongside the bet being cashed out.
     */
    Flow<BaseResponse<CashOutLiteInfo>> requestCashOut(CashOutBet cashOutBet, String securityVerifyParam);

    Flow<BaseResponse<Bet>> getBet(String orderNO, String shareCode);

    /**
     * Unlike getCashOutPageByFilter, this also carries cache and clear flags for the filter.
     */
    Flow<BaseResponse<CashOutFilterPageResponse>> getCashOutFilterPage(String cashOutType, String filterType, int filterTime, String filterValue, boolean isRecordCache, boolean isFilterClear,String bizType);
}
