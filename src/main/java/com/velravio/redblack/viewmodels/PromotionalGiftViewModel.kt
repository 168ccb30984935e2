/*
 * Fetches promotional gifts from RedBlackRepository in viewModelScope and exposes the outcome as a
 * LoadingState LiveData. It posts RUNNING first, then SUCCESS with the response, or FAILED with
 * the network error in the fourth slot or the generic error in the third.
 */
package com.velravio.redblack.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.redblack.repositories.RedBlackRepository
import kotlinx.coroutines.launch

internal class PromotionalGiftViewModel: ViewModel() {
    private var repository = RedBlackRepository
    private var promotionalGiftLiveData: MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>> =
        MutableLiveData()


    fun getPromotionalGifts() {
        viewModelScope.launch {
            // Every call resets the stream to RUNNING, so the previous result is no longer shown
            // until the new one arrives.
            promotionalGiftLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            val response = repository.getPromotionalGifts()

            when (response) {
                is ResultWrapper.Success -> {
                    promotionalGiftLiveData.value =
                        LoadingState(Status.SUCCESS, response.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    promotionalGiftLiveData.value = LoadingState(Status.FAILED, null, null, response)
                }
                else -> {
                    promotionalGiftLiveData.value = LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
                }
            }
        }
    }


    /**
     * Returns the stored instance itself, so a view that subscribes after a fetch still receives
     * the latest state.
     */
    fun observePromotionalGift(): MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>> {
        return promotionalGiftLiveData
    }
}
