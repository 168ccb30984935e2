/*
 * Runs a bet request in the view model's scope and publishes each stage through one LiveData.
 * RUNNING comes first. SUCCESS carries the response; FAILED puts a generic error or a network
 * error in its own slot. observePlaceBet hands out this same MutableLiveData.
 */
package com.velravio.spindabottle.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.spindabottle.remote.models.PlaceBetRequest
import com.velravio.spindabottle.remote.models.PlaceBetResponse
import com.velravio.spindabottle.repositories.SpinDaBottleRepository
import kotlinx.coroutines.launch

/** Places a Spin-da-Bottle bet and hands its state (running, the settled bet, the error) to the screen. */
class PlaceBetViewModel : ViewModel() {
    private val placeBetLiveData = MutableLiveData<LoadingState<HTTPResponse<PlaceBetResponse>>>()

    fun placeBet(placeBetRequest: PlaceBetRequest) {
        viewModelScope.launch {
            // Set on the main dispatcher before the suspending call, so observers see loading
            // first.
            placeBetLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val response = SpinDaBottleRepository.placeBet(placeBetRequest)) {
                is ResultWrapper.Success -> placeBetLiveData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                is ResultWrapper.NetworkError -> placeBetLiveData.value = LoadingState(Status.FAILED, null, null, response)
                is ResultWrapper.GenericError -> placeBetLiveData.value = LoadingState(Status.FAILED, null, response, null)
            }
        }
    }

    fun observePlaceBet(): MutableLiveData<LoadingState<HTTPResponse<PlaceBetResponse>>> = placeBetLiveData
}
