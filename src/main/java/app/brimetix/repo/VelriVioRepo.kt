/*
 * Contract for Pix data, where each method returns a Flow of non-null BaseResponse values for a
 * caller to collect. Most calls take the user id as a String.
 */
package app.brimetix.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.brimetix.velrivio.data.PixKeyTypeItem
import com.elnetia.android.brimetix.velrivio.data.PixPendingItem
import kotlinx.coroutines.flow.Flow

/**
 * Pix key types, pending Pix deposits, QR information and the masked CPF.
 */
interface VelriVioRepo {
    fun getPixKeyTypes(): Flow<BaseResponse<List<PixKeyTypeItem>>>
    fun getPendingDeposits(page: Int, uid: String): Flow<BaseResponse<List<PixPendingItem>>>
    fun getCydaNexInfo(uid: String, tradeId: String): Flow<BaseResponse<CydaNexResponse>>
    fun getPixCpf(uid: String): Flow<BaseResponse<PixCpfData>>
    fun getDepositHistoryStatus(channel: Int, uid: String): Flow<BaseResponse<DepositHistoryStatusData>>
    /**
     * Sits in this Pix contract even though its data type is the crypto reconfirm status.
     */
    fun getReconfirmStatus(currency: String): Flow<BaseResponse<CryptoReconfirmStatus>>
    /**
     * Starts a Pix trade. Only couponId may be null, and the amount is passed as a String, not a
     * number.
     */
    fun pixTrade(
        channel: Int,
        byCrypto: Boolean,
        couponId: String?,
        amount: String,
        taxNo: String,
        id2: String,
    ): Flow<BaseResponse<CydaNexResponse>>
}
