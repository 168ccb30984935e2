/*
 * Turns each repository request flow into LiveData that carries a loading, success or failure
 * Result for screens to observe. Every method builds the same chain: the repository flow is mapped
 * to Success, Loading is emitted before it starts, any exception becomes Failure, and the result
 * is turned into LiveData in the ViewModel's scope. The methods share no state, and each call
 * builds a fresh LiveData with its own request.
 */
package com.elnetia.android.brimetix.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.brimetix.repo.BrimeTixRepo
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.BankAssetsInfoData
import com.elnetia.android.brimetix.data.CPFStatus
import com.elnetia.android.brimetix.data.CPFValidateResult
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.data.FirstDepositData
import com.elnetia.android.brimetix.data.FullSummaryData
import com.elnetia.android.brimetix.data.KycLimitData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The repository is the only dependency and no results are cached here, so a caller must keep the
 * returned LiveData if it needs to observe it again.
 */
class BrimeTixViewModel(private val repository: BrimeTixRepo) : ViewModel() {

    fun getFullSummaryAmount(
        uid: String,
        currency: String,
        isWithdrawPage: Boolean
    ): LiveData<Result<BaseResponse<FullSummaryData>>> {
        // The cast widens Success to the general Result type; without it the flow would be typed
        // as Success only, and the Loading and Failure emits would not compile. catch comes after
        // map and onStart, so an exception from any of them, or from the repository, becomes one
        // Failure and ends the stream. Collection starts only once the LiveData has an active
        // observer.
        return repository.getFullSummaryAmount(uid, currency, isWithdrawPage)
            .map { Result.Success(it) as Result<BaseResponse<FullSummaryData>> }
            .onStart { emit(Result.Loading) }.catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Nullable arrays go to the repository as they are; nothing here checks for null or empty
     * arrays.
     */
    fun getKycLimitData(
        currency: Array<String>?,
        account: Array<String>?,
        uid: Array<String>?,
        isWithdrawPage: Boolean
    ): LiveData<Result<BaseResponse<KycLimitData>>> {
        return repository.getKycLimitData(currency, account, uid, isWithdrawPage)
            .map { Result.Success(it) as Result<BaseResponse<KycLimitData>> }
            .onStart { emit(Result.Loading) }.catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun getChannelFirstDeposit(
        channelId: Int,
        userId: String,
    ): LiveData<Result<BaseResponse<FirstDepositData>>> {
        return repository.getChannelFirstDeposit(channelId, userId)
            .map { Result.Success(it) as Result<BaseResponse<FirstDepositData>> }
            .onStart { emit(Result.Loading) }.catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * params is a prebuilt string handed straight to the repository; the request is sent when the
     * returned LiveData is first observed, not when this method is called.
     */
    fun deposit(params: String): LiveData<Result<BaseResponse<CydaNexResponse>>> {
        return repository.deposit(params)
            .map { Result.Success(it) as Result<BaseResponse<CydaNexResponse>> }
            .onStart { emit(Result.Loading) }.catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun withdraw(params: String): LiveData<Result<BaseResponse<CydaNexResponse>>> {
        return repository.withdraw(params)
            .map { Result.Success(it) as Result<BaseResponse<CydaNexResponse>> }
            .onStart { emit(Result.Loading) }.catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun getCydaNexResult(tradeId: String): LiveData<Result<BaseResponse<CydaNexData>>> {
        return repository.getCydaNexResult(tradeId)
            .map { Result.Success(it) as Result<BaseResponse<CydaNexData>> }
            .onStart { emit(Result.Loading) }.catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun getBankAssets(
        requestType: Int,
        uid: Int
    ): LiveData<Result<BaseResponse<BankAssetsInfoData>>> {
        return repository.getBankAssets(requestType, uid)
            .map { Result.Success(it) as Result<BaseResponse<BankAssetsInfoData>> }
            .onStart { emit(Result.Loading) }.catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun getDepositHistoryStatus():
            LiveData<Result<BaseResponse<DepositHistoryStatusData>>> {
        return repository.getDepositHistoryStatus()
            .map { Result.Success(it) as Result<BaseResponse<DepositHistoryStatusData>> }
            .onStart { emit(Result.Loading) }.catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Unlike the other methods, this one unwraps the response and emits only its data, leaving out
     * the rest of the BaseResponse.
     */
    fun validateEnteredCpf(cpf: String): LiveData<Result<CPFValidateResult>> {
        return repository.validateEnteredCpf(cpf)
            .map { Result.Success(it.data) as Result<CPFValidateResult> }
            .onStart { emit(Result.Loading) }.catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * True when the server reports the CPF as valid; a failed request counts as not valid.
     */
    fun verifyCpf(cpf: String): LiveData<Boolean> {
        // No Loading value is emitted here, so observers get nothing until the request ends. The
        // status is read through the nullable data, so a response without data still reaches
        // CPFStatus.isValid, passing a null status.
        return repository.validateEnteredCpf(cpf)
            .map { CPFStatus.isValid(it.data?.status) }
            .catch { emit(false) }
            .asLiveData(viewModelScope.coroutineContext)
    }
}
