package depositflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State the deposit screens of one activity share: whether the host should reload, the trade a
 * screen should reopen on resume, and whether the account passed KYC.
 */
class DepositSharedViewModel : ViewModel() {

    private val needRefreshData = MutableLiveData(false)
    val needRefresh: LiveData<Boolean> = needRefreshData

    private val pendingTradeIdData = MutableLiveData<String?>()
    val pendingTradeId: LiveData<String?> = pendingTradeIdData

    private val kycStatusData = MutableLiveData<Boolean?>()
    val kycStatus: LiveData<Boolean?> = kycStatusData

    fun setNeedRefresh(refresh: Boolean) {
        needRefreshData.value = refresh
    }

    fun setPendingTradeId(tradeId: String) {
        pendingTradeIdData.value = tradeId
    }

    fun setKycStatus(passed: Boolean) {
        kycStatusData.value = passed
    }
}
