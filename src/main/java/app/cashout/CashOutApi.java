package app.cashout;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.model.mivorio.CashOutCalcData;
import com.elnetia.model.mivorio.CashOutFilterPageResponse;
import com.elnetia.model.mivorio.CashOutPageResponse;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.elmelio.data.CashOutBet;
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo;

import sv.i_2;

/**
 * Cash-out endpoints; each call's payload arrives inside a BaseResponse, and callers must check it
 * before reading the data.
 */
public interface CashOutApi {

    i_2<BaseResponse<CashOutPageResponse>> getCashOutPage(String cashOutType);

    i_2<BaseResponse<CashOutPageResponse>> getCashOutPageByFilter(String bizType, String cashOutType, int filterTime,
                                                                  String orderNo, String ticketId, String filterType);

    i_2<BaseResponse<CashOutLiteInfo>> getCashOutLiteInfo(String outcomeId);

    i_2<BaseResponse<CashOutCalcData>> getCashOutCalcData();

    /**
     * The security verification string is sent alongside the bet being cashed out.
     */
    i_2<BaseResponse<CashOutLiteInfo>> requestCashOut(CashOutBet cashOutBet, String securityVerifyParam);

    i_2<BaseResponse<Bet>> getBet(String orderNO, String shareCode);

    /**
     * Unlike getCashOutPageByFilter, this also carries cache and clear flags for the filter.
     */
    i_2<BaseResponse<CashOutFilterPageResponse>> getCashOutFilterPage(String cashOutType, String filterType, int filterTime, String filterValue, boolean isRecordCache, boolean isFilterClear,String bizType);
}
