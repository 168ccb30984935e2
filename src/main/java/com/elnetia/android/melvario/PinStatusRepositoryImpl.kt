package com.elnetia.android.melvario

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reads the Sporty PIN status from the server; deposits and withdrawals ask the same endpoint.
 */
class PinStatusRepositoryImpl(private val service: WithdrawPinApi) : PinStatusRepository {
    override fun getPINStatus(operation: PinOperation): Flow<BaseResponse<WithdrawalPinStatusInfo>> =
        flow { emit(service.getWithdrawPinStatus()) }
}
