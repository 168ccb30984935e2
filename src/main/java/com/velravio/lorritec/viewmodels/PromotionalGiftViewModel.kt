/*
 * Loads promotional gifts through the shared repository and exposes the request's progress as
 * LoadingState values on a single LiveData stream. Observers obtain the stream via
 * observePromotionalGift, and each getPromotionalGifts call posts RUNNING, then SUCCESS with the
 * response value or FAILED.
 */
package com.velravio.lorritec.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lorritec.repositories.LorriTecRepository
import kotlinx.coroutines.launch

internal class PromotionalGiftViewModel: ViewModel() {
    private var repository: LorriTecRepository = LorriTecRepository
    private var promotionalGiftsLiveData = MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>>()

    fun getPromotionalGifts() {
        viewModelScope.launch {
            // RUNNING is posted before the repository call so observers can show progress;
            // viewModelScope cancels the request when the ViewModel is cleared.
            promotionalGiftsLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when(val response = repository.getPromotionalGifts()) {
                is ResultWrapper.Success -> {
                    promotionalGiftsLiveData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    // Unlike PlaceBetViewModel, no GenericError is built here: the error slot
                    // stays null and only the NetworkError is passed.
                    promotionalGiftsLiveData.value = LoadingState(Status.FAILED, null, null, response)
                }
                else -> {
                    promotionalGiftsLiveData.value = LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
                }
            }
        }
    }

    fun observePromotionalGift() = promotionalGiftsLiveData
}
