package app.brimetix.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.CydaNexResponse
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
}
