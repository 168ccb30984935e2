/*
 * Turns the repository's password-complete flow into LiveData of Result for the new-password step.
 */
package com.elnetia.android.account.international.resetpwd

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.INTResetPwdCompleteResponse
import com.elnetia.android.data.BaseResponse
import international.repo.InternationalAccountApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** Sets the new password (its MD5) with the checked reset token. */
class ResetPwdViewModel(private val repo: InternationalAccountApi) : ViewModel() {

    /**
     * Emits Loading first, then Success holding the whole response (refusal codes included), or
     * Failure if the flow throws. Each call builds a new LiveData, and the request runs only once
     * that LiveData is observed.
     */
    fun resetPassword(token: String, pwd: String): LiveData<Result<BaseResponse<INTResetPwdCompleteResponse>>> =
        repo.completeResetPassword(token, pwd)
            .map<_, Result<BaseResponse<INTResetPwdCompleteResponse>>> { Result.Success(it) }
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
}
