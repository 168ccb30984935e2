/*
 * Fetches several kinds of round and win data through LorriTecRepository and publishes each
 * request's progress in its own LiveData of LoadingState. Each fetch method launches a coroutine
 * in viewModelScope and posts RUNNING first. It then awaits one repository call and posts SUCCESS
 * with the response, or FAILED with error details. Screens read the streams through the observe
 * methods. No fetch touches another's stream, and a second call to the same method does not cancel
 * the first. Both coroutines then post to the same LiveData.
 */
package com.velravio.lorritec.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lorritec.remote.models.BiggestResponse
import com.velravio.lorritec.remote.models.FairnessResponse
import com.velravio.lorritec.remote.models.PreviousMultiplierResponse
import com.velravio.lorritec.remote.models.ProvablySettingRequest
import com.velravio.lorritec.remote.models.TopWinResponse
import com.velravio.lorritec.repositories.LorriTecRepository
import kotlinx.coroutines.launch

class CoefficientViewModel : ViewModel() {

    /**
     * Holds the repository object itself. Every fetch goes through it.
     */
    private var repository = LorriTecRepository

    /**
     * Written only by getPreviousMultiplier and exposed through observeCoefficient, whose name
     * differs from the field's.
     */
    private var previousMultiplierLiveData =
        MutableLiveData<LoadingState<HTTPResponse<PreviousMultiplierResponse>>>()
    private val topWinsLiveData =
        MutableLiveData<LoadingState<HTTPResponse<List<TopWinResponse>>>>()
    /**
     * Unlike the other streams this one is public and a var, so callers can read it directly or
     * replace it. observeTopWinDetail returns whatever instance it holds at that moment.
     */
    var topWinDetailLiveData =
        MutableLiveData<LoadingState<HTTPResponse<TopWinResponse>>>()
    private val biggestCoeffLiveData =
        MutableLiveData<LoadingState<HTTPResponse<List<BiggestResponse>>>>()
    private val fairnessLiveData =
        MutableLiveData<LoadingState<HTTPResponse<FairnessResponse>>>()
    /**
     * Carries a plain String payload, filled by userSettings and read through
     * observeProvablySetting.
     */
    private val provablySettingLiveData =
        MutableLiveData<LoadingState<HTTPResponse<String>>>()

    fun getBiggestCoeff(pageSize: Int, pageNumber: Int, timeRange: String) {
        // postValue hands the value to the main thread. If the result is posted before that
        // hand-off runs, only the later value is delivered, so observers may never see RUNNING.
        viewModelScope.launch {
            // Mark loading state
            biggestCoeffLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))

            // Make API call
            when (val result = repository.getBiggestCoeff(pageSize, pageNumber, timeRange)) {
                is ResultWrapper.Success -> {
                    // The first LoadingState argument is the status and the second is the
                    // response. The third takes a GenericError and the fourth a NetworkError.
                    biggestCoeffLiveData.postValue(LoadingState(Status.SUCCESS, result.value, null, null))
                }
                is ResultWrapper.NetworkError -> {
                    // On network failure this method fills both error slots: a new GenericError
                    // with code -4 and no body, plus the NetworkError itself.
                    biggestCoeffLiveData.postValue(LoadingState(Status.FAILED, null, ResultWrapper.GenericError(-4, null), result))
                }
                else -> {
                    // Any result that is neither Success nor NetworkError is cast to GenericError.
                    // A failed cast throws inside the coroutine instead of posting FAILED.
                    biggestCoeffLiveData.postValue(LoadingState(Status.FAILED, null, result as ResultWrapper.GenericError, null))
                }
            }
        }
    }

    fun getFairness(roundId: String) {
        viewModelScope.launch {
            // Mark loading state
            fairnessLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))

            // Make API call
            when (val result = repository.fairness(roundId)) {
                is ResultWrapper.Success -> {
                    fairnessLiveData.postValue(LoadingState(Status.SUCCESS, result.value, null, null))
                }
                is ResultWrapper.NetworkError -> {
                    // Here the GenericError slot stays null on network failure, unlike
                    // getBiggestCoeff. Observers of this stream must check the fourth slot.
                    fairnessLiveData.postValue(LoadingState(Status.FAILED, null, null, result))
                }
                else -> {
                    fairnessLiveData.postValue(LoadingState(Status.FAILED, null, result as ResultWrapper.GenericError, null))
                }
            }
        }
    }

    fun getPreviousMultiplier() {
        viewModelScope.launch {
            // Mark loading state
            previousMultiplierLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))

            // Make API call
            when (val result = repository.previousMultiplier()) {
                is ResultWrapper.Success -> {
                    previousMultiplierLiveData.postValue(LoadingState(Status.SUCCESS, result.value, null, null))
                }
                is ResultWrapper.NetworkError -> {
                    // As in getFairness, only the NetworkError slot is set, with no placeholder
                    // GenericError.
                    previousMultiplierLiveData.postValue(LoadingState(Status.FAILED, null, null, result))
                }
                else -> {
                    previousMultiplierLiveData.postValue(LoadingState(Status.FAILED, null, result as ResultWrapper.GenericError, null))
                }
            }
        }
    }

    fun getTopWins(sortBy: String, size: Int, page: Int, timeRange: String) {
        viewModelScope.launch {
            // Mark loading state
            topWinsLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))

            // Make API call
            when (val result = repository.getTopWins(sortBy,page,size, timeRange)) {
                is ResultWrapper.Success -> {
                    topWinsLiveData.postValue(LoadingState(Status.SUCCESS, result.value, null, null))
                }
                is ResultWrapper.NetworkError -> {
                    // Same pattern as getBiggestCoeff, but the placeholder GenericError uses code
                    // -3.
                    topWinsLiveData.postValue(LoadingState(Status.FAILED, null, ResultWrapper.GenericError(-3, null), result))
                }
                else -> {
                    topWinsLiveData.postValue(LoadingState(Status.FAILED, null, result as ResultWrapper.GenericError, null))
                }
            }
        }
    }

    /**
     * calledFrom and topWinOther are not sent to the repository. They are attached to the response
     * so observers get them together with the result.
     */
    fun getTopWinsDetail(id: String, calledFrom: String?, topWinOther: TopWinResponse?) {
        viewModelScope.launch {
            // Mark loading state
            topWinDetailLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))

            // Make API call
            when (val result = repository.getTopWinsDetail(id)) {
                is ResultWrapper.Success -> {
                    // Both assignments use safe calls, so when the response has no data they are
                    // skipped. The response is still posted as SUCCESS.
                    result.value.data?.calledFrom = calledFrom
                    result.value.data?.topWinOther = topWinOther
                    topWinDetailLiveData.postValue(LoadingState(Status.SUCCESS, result.value, null, null))
                }
                is ResultWrapper.NetworkError -> {
                    topWinDetailLiveData.postValue(LoadingState(Status.FAILED, null, null, result))
                }
                else -> {
                    topWinDetailLiveData.postValue(LoadingState(Status.FAILED, null, result as ResultWrapper.GenericError, null))
                }
            }
        }
    }

    /**
     * Each observe method returns the MutableLiveData itself rather than a read-only LiveData, so
     * callers can also post into it.
     */
    fun observeBiggestCoeff(): MutableLiveData<LoadingState<HTTPResponse<List<BiggestResponse>>>> {
        return biggestCoeffLiveData
    }

    fun observeCoefficient(): MutableLiveData<LoadingState<HTTPResponse<PreviousMultiplierResponse>>> {
        return previousMultiplierLiveData
    }

    fun observeFairness(): MutableLiveData<LoadingState<HTTPResponse<FairnessResponse>>> {
        return fairnessLiveData
    }

    fun observeProvablySetting(): MutableLiveData<LoadingState<HTTPResponse<String>>> {
        return provablySettingLiveData
    }

    fun observeTopWinDetail(): MutableLiveData<LoadingState<HTTPResponse<TopWinResponse>>> {
        return topWinDetailLiveData
    }

    fun observeTopWins(): MutableLiveData<LoadingState<HTTPResponse<List<TopWinResponse>>>> {
        return topWinsLiveData
    }

    /**
     * Sends the request through repository.userSetting. The reply's payload is a String.
     */
    fun userSettings(provablySettingRequest: ProvablySettingRequest) {
        viewModelScope.launch {
            // Mark loading state
            provablySettingLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))

            // Make API call
            when (val result = repository.userSetting(provablySettingRequest)) {
                is ResultWrapper.Success -> {
                    provablySettingLiveData.postValue(LoadingState(Status.SUCCESS, result.value, null, null))
                }
                is ResultWrapper.NetworkError -> {
                    // The placeholder GenericError here uses code -5, alongside the NetworkError
                    // in the fourth slot.
                    provablySettingLiveData.postValue(LoadingState(Status.FAILED, null, ResultWrapper.GenericError(-5, null), result))
                }
                else -> {
                    provablySettingLiveData.postValue(LoadingState(Status.FAILED, null, result as ResultWrapper.GenericError, null))
                }
            }
        }
    }
}
