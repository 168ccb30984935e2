/*
 * Runs a login request through the repository and publishes its progress as LiveData: each call
 * cancels the previous collection, pairs the response with the mobile number used, wraps it
 * through asResult and writes every emission to loginResult.
 */
package com.elnetia.android.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.account.international.data.model.LoginResponse
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import patron.GooglePlayRepository

class AccountLoginViewModel(
    private val patronRepository: GooglePlayRepository
) : BaseViewModel() {
    private var loginJob: Job? = null
    private val mutableLoginResult =
        MutableLiveData<Result<Pair<String, BaseResponse<LoginResponse>>>>()

    @JvmField
    val loginResult: LiveData<Result<Pair<String, BaseResponse<LoginResponse>>>> = mutableLoginResult

    fun login(mobile: String, password: String) {
        // If the user logs in with number A and then B, A's pending emissions are dropped, so they
        // cannot overwrite B's result.
        loginJob?.cancel()
        // Pairing the response with the mobile number tells observers which number it belongs to.
        val flow = patronRepository.login(mobile, password)
            .map { apiResult: BaseResponse<LoginResponse> ->
                Pair(
                    first = mobile,
                    second = apiResult
                )
            }
        // The value is set directly, which relies on collection in viewModelScope happening on the
        // main thread.
        loginJob = flow.asResult()
            .onEach { result -> mutableLoginResult.value = result }
            .launchIn(viewModelScope)
    }
}
