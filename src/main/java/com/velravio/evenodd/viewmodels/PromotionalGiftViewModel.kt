/*
 * Fetches the promotional gifts on each getPromotionalGifts call and exposes the result as one
 * LiveData of loading state. RUNNING is posted before the repository call, then either SUCCESS
 * with the whole HTTPResponse or FAILED with the error wrapper. Nothing is cached or retried, so
 * each call repeats the request and overwrites the previous state.
 */
package com.velravio.evenodd.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.evenodd.repositories.EvenOddRepository
import kotlinx.coroutines.launch

internal class PromotionalGiftViewModel : ViewModel() {

    var repository = EvenOddRepository

    /**
     * Stays empty until the first getPromotionalGifts call; observers that attach later receive
     * the most recent state.
     */
    private val promotionalGiftData = MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>>()

    fun getPromotionalGifts() {
        viewModelScope.launch {
            // Setting value directly is allowed here because viewModelScope dispatches on the main
            // thread.
            promotionalGiftData.value =
                LoadingState(Status.RUNNING, null, null, null)
            var response = repository.getPromotionalGifts()

            when (response) {
                is ResultWrapper.Success -> {
                    promotionalGiftData.value =
                        LoadingState(
                            Status.SUCCESS,
                            response.value,
                            null,
                            null
                        )
                }
                is ResultWrapper.NetworkError -> {
                    // Only the network failure slot is filled, leaving the data and the generic
                    // error null.
                    promotionalGiftData.value =
                        LoadingState(Status.FAILED, null, null, response)
                }
                is ResultWrapper.GenericError -> {
                    promotionalGiftData.value =
                        LoadingState(
                            Status.FAILED,
                            null,
                            response,
                            null
                        )
                }
            }
        }
    }

    /**
     * Function to observe getPromotionalGifts
     */
    fun observePromotionalGift(): MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>> {
        return promotionalGiftData
    }
}
