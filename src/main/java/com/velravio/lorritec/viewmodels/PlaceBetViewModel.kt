/*
 * Sends a bet request through the shared repository and publishes its progress and outcome as
 * LoadingState values on one of two LiveData streams, picked per call by isPrimary. Callers
 * observe the stream they need, via observePlaceBet or observePlaceBet1, then call placeBet. Each
 * call posts RUNNING, then SUCCESS with the response value or FAILED with error details.
 */
package com.velravio.lorritec.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lorritec.remote.models.PlaceBetRequest
import com.velravio.lorritec.remote.models.PlaceBetResponse
import com.velravio.lorritec.repositories.LorriTecRepository
import kotlinx.coroutines.launch

internal class PlaceBetViewModel : ViewModel() {
    /**
     * Holds the most recent request given to placeBet; reading it before any placeBet call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var placeBetRequest: PlaceBetRequest
    private val placeBetLiveData = MutableLiveData<LoadingState<HTTPResponse<PlaceBetResponse>>>()
    private val secondaryPlaceBetLiveData = MutableLiveData<LoadingState<HTTPResponse<PlaceBetResponse>>>()
    private var lorriTecRepository: LorriTecRepository = LorriTecRepository
    fun observePlaceBet() = placeBetLiveData
    fun observePlaceBet1() = secondaryPlaceBetLiveData

    fun placeBet(placeBetRequest: PlaceBetRequest, isPrimary: Boolean) {
        this.placeBetRequest = placeBetRequest
        viewModelScope.launch {
            // Because the target stream is chosen per call, a primary and a secondary bet in
            // flight together update separate streams without overwriting each other.
            val liveData = if(isPrimary) placeBetLiveData else secondaryPlaceBetLiveData
            liveData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val reponse = lorriTecRepository.placeBet(placeBetRequest)) {
                is ResultWrapper.Success -> {
                    liveData.value = LoadingState(Status.SUCCESS, reponse.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    // Network failures are also reported as a generic error with code -1
                    val genericError = ResultWrapper.GenericError(-1, null)
                    // A network failure reaches observers as FAILED with a GenericError of code -1
                    // in the third slot and the original NetworkError in the fourth.
                    liveData.value =
                        LoadingState(Status.FAILED, null, genericError, reponse)
                }
                else -> {
                    // Any result that is neither Success nor NetworkError is cast to GenericError
                    // and passed in the error slot.
                    liveData.value = LoadingState(Status.FAILED, null, reponse as ResultWrapper.GenericError, null)
                }
            }
        }
    }
}
