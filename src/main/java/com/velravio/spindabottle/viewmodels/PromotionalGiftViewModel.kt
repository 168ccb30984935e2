/*
 * Fetches the promotional gifts through the repository and exposes the loading progress and result
 * as LiveData. Each call posts RUNNING, then either SUCCESS with the whole HTTP response or FAILED
 * carrying the error.
 */
package com.velravio.spindabottle.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.spindabottle.repositories.SpinDaBottleRepository
import kotlinx.coroutines.launch

class PromotionalGiftViewModel : ViewModel() {

    private var repository: SpinDaBottleRepository = SpinDaBottleRepository
    private var promotionalGiftData: MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>> =
        MutableLiveData()

    /**
     * Each call launches its own coroutine, so a second call during a running fetch also posts,
     * and whichever posts last sets the final state.
     */
    fun getPromotionalGifts() {
        viewModelScope.launch {
            promotionalGiftData.postValue(LoadingState(Status.RUNNING, null, null, null))
            // The repository call suspends the coroutine, not the main thread, and the coroutine
            // is cancelled when the ViewModel is cleared.
            when (val result = repository.getPromotionalGifts()) {
                is ResultWrapper.Success<*> -> {
                    promotionalGiftData.postValue(
                        LoadingState(Status.SUCCESS, result.value as HTTPResponse<PromotionGiftsResponse>, null, null))
                }
                is ResultWrapper.NetworkError -> {
                    // A NetworkError goes in the fourth LoadingState slot, and a GenericError goes
                    // in the third, as in DraveNorViewModel.
                    promotionalGiftData.postValue(LoadingState(Status.FAILED, null, null, result))
                }
                is ResultWrapper.GenericError -> {
                    promotionalGiftData.postValue(LoadingState(Status.FAILED, null, result, null))
                }
            }
        }
    }

    /**
     * Returns the same holder every time, and LiveData replays its latest state to each new
     * observer.
     */
    fun observePromotionalGift(): MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>> {
        return promotionalGiftData
    }
}
