/*
 * Places a bet through RedBlackRepository and publishes its progress as LiveData. placeBet rounds
 * the amount, stores the request, then posts a RUNNING state followed by SUCCESS with the
 * response, or FAILED carrying either the network error or the generic error. Observers read these
 * states through observePlaceBet, which returns the mutable holder itself.
 */
package com.velravio.redblack.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.redblack.remote.models.PlaceBetRequest
import com.velravio.redblack.remote.models.PlaceBetResponse
import com.velravio.redblack.repositories.RedBlackRepository
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class UserActionViewModel: ViewModel() {
    /**
     * Holds the last request passed to placeBet; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var placeBetRequest: PlaceBetRequest

    private var repository: RedBlackRepository

    init {
        repository = RedBlackRepository
    }

    private val placeBetState = MutableLiveData<LoadingState<HTTPResponse<PlaceBetResponse>>>()
    fun observePlaceBet() = placeBetState


    fun placeBet(placeBetRequest: PlaceBetRequest) {
        this.placeBetRequest = placeBetRequest
        // Round the bet amount to two decimals, going through its string form
        val placeBetResult = placeBetRequest.betAmount?.let { BigDecimal(it.toDouble().toString()).setScale(2, RoundingMode.HALF_UP) }
         // Only a non-null amount is rewritten, and the caller's request object is changed in
         // place; for example 10.005 becomes 10.01 under HALF_UP, while a null amount is sent
         // unchanged.
         if (placeBetResult != null) {
             placeBetRequest.betAmount = placeBetResult.toDouble()
         }
        viewModelScope.launch {
            placeBetState.postValue(LoadingState(Status.RUNNING, null, null, null))
            repository.placeBet(placeBetRequest).also {
                if (it is ResultWrapper.Success) {
                    placeBetState.postValue(
                        LoadingState(Status.SUCCESS, it.value, null, null)
                    )
                }else if(it is ResultWrapper.NetworkError){
                    placeBetState.postValue(LoadingState(Status.FAILED, null, null, it))
                }else{
                    // Any result that is neither Success nor NetworkError is cast to GenericError,
                    // so its value goes into the error slot of the FAILED state.
                    it as ResultWrapper.GenericError
                    placeBetState.postValue(LoadingState(Status.FAILED, null, it, null))
                }
            }
        }
    }

}
