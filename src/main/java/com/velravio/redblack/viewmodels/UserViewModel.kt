/*
 * Runs the validate call in viewModelScope and publishes its progress on one LiveData: RUNNING
 * first, then SUCCESS with the response, or FAILED with either the network error or the generic
 * error. validationType is stored before the coroutine starts. An observer that reads it when a
 * state arrives therefore sees the type of the latest validateUser call.
 */
package com.velravio.redblack.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.redblack.remote.models.UserValidateResponse
import com.velravio.redblack.repositories.RedBlackRepository
import kotlinx.coroutines.launch

/** The player's validation (balance, currency, whether they may play); `type` is the screen's reason for asking, kept for its reads. */
internal class UserViewModel : ViewModel() {
    private val userValidateLiveData = MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>>()
    /**
     * Stays -1 until the first validateUser call, and can only be changed through validateUser.
     */
    var validationType = -1
        private set

    fun observeUserValidateLiveData(): MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>> = userValidateLiveData

    fun validateUser(type: Int) {
        // Set synchronously, so two overlapping calls leave the second type in place even when the
        // first response arrives last.
        validationType = type
        viewModelScope.launch {
            userValidateLiveData.value = LoadingState(Status.RUNNING, null, null, null)
            // Any result that is neither Success nor NetworkError is cast to GenericError and
            // reported as FAILED.
            when (val response = RedBlackRepository.userValidate()) {
                is ResultWrapper.Success -> userValidateLiveData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                is ResultWrapper.NetworkError -> userValidateLiveData.value = LoadingState(Status.FAILED, null, null, response)
                else -> userValidateLiveData.value = LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
            }
        }
    }
}
