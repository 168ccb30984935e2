/*
 * Sends a place-bet request and reports its progress to observers through one LiveData. placeBet
 * keeps the request, posts RUNNING, and awaits the repository call. It then posts SUCCESS with the
 * response, or FAILED with the error wrapper.
 */
package com.velravio.evenodd.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.evenodd.remote.models.PlaceBetRequest
import com.velravio.evenodd.remote.models.PlaceBetResponse
import com.velravio.evenodd.repositories.EvenOddRepository
import kotlinx.coroutines.launch

internal class PlaceBetViewModel() : ViewModel() {
    var repository = EvenOddRepository
    private val placeBetLiveData =
        MutableLiveData<LoadingState<HTTPResponse<PlaceBetResponse>>>()
    /**
     * Assigned at the start of every placeBet call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var placeBetRequest: PlaceBetRequest

    fun placeBet(placeBetRequest: PlaceBetRequest) {
        this.placeBetRequest = placeBetRequest

        // Each call starts its own coroutine, so overlapping calls each post their states, and the
        // one finishing last leaves the final value.
        viewModelScope.launch {
            placeBetLiveData.value =
                LoadingState(Status.RUNNING, null, null, null)
            var placeBetResponse = repository.placeBet(placeBetRequest)

            when (placeBetResponse) {
                is ResultWrapper.Success -> {
                    placeBetLiveData.value =
                        LoadingState(Status.SUCCESS, placeBetResponse.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    // A network failure goes in the fourth slot and a generic error in the third,
                    // matching the other view models in this package.
                    placeBetLiveData.value =
                        LoadingState(Status.FAILED, null, null, placeBetResponse)
                }
                is ResultWrapper.GenericError -> {
                    placeBetLiveData.value =
                        LoadingState(Status.FAILED, null, placeBetResponse, null)
                }
            }
        }
    }

    fun observePlaceBet(): MutableLiveData<LoadingState<HTTPResponse<PlaceBetResponse>>> {
        return placeBetLiveData
    }

}
