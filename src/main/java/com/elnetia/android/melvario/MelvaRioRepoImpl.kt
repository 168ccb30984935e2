/*
 * Supplies withdrawal-PIN status as a cold Flow that emits at most one BaseResponse, with its work
 * moved to Dispatchers.IO by flowOn. WITHDRAW always asks WithdrawPinApi. DEPOSIT first reads the
 * popup setting from MelvaRioPopupSource and calls the API only when that setting is not false.
 * Any other operation completes the flow without emitting.
 */
package com.elnetia.android.melvario

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import data.source.MelvaRioPopupSource

class MelvaRioRepoImpl(
    private val apiService: WithdrawPinApi,
    private val popupDepositRepository: MelvaRioPopupSource,
) : PinStatusRepository {

    override fun getPINStatus(target: PinOperation): Flow<BaseResponse<WithdrawalPinStatusInfo>> {
        return flow {
            when (target) {
                PinOperation.DEPOSIT -> {
                    with(popupDepositRepository.getMelvaRioPopupDeposit()) {
                        // A false popup setting reports the PIN as enabled without asking the server
                        if (value == false) {
                            emit(BaseResponse<WithdrawalPinStatusInfo>().apply {
                                data = WithdrawalPinStatusInfo().apply {
                                    status = "ENABLED"
                                }
                            })
                        } else {
                            // A null or true setting falls through to the server. A null API
                            // result becomes an empty BaseResponse, so collectors still receive
                            // one item.
                            emit(apiService.getWithdrawPinStatus() ?: BaseResponse())
                        }
                    }
                }

                PinOperation.WITHDRAW -> {
                    emit(apiService.getWithdrawPinStatus() ?: BaseResponse())
                }

                else -> {}
            }
        }.flowOn(Dispatchers.IO)
    }
}
