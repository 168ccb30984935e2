/*
 * Declares five data fetches, each returning a Kotlin Flow of a BaseResponse: assets by integer
 * type and page, a trade by transaction id, deposit and withdrawal records by order id, and
 * withdrawal info.
 */
package cydanex;

import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.CydaNexData;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.WithDrawInfo;

import kotlinx.coroutines.flow.Flow;

public interface CydaNexApi {
    Flow<BaseResponse<AssetData>> fetchAssets(int type, int page);

    Flow<BaseResponse<CydaNexData>> fetchTradeDetail(String txId);

    Flow<BaseResponse<CydaNexResponse>> fetchDepositRecord(String orderId);

    Flow<BaseResponse<CydaNexResponse>> fetchWithdrawRecord(String orderId);

    Flow<BaseResponse<WithDrawInfo>> fetchWithdrawInfo();
}
