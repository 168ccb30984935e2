/*
 * Exposes the repository's reset-password flow to the UI as LiveData, turning each repository
 * value into a Success, emitting Loading first, and converting any thrown exception into a single
 * Failure.
 */
package com.elnetia.android.account.otp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPCompleteResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import account.resetpassword.ResetPasswordRepo

class ResetPasswordViewModel(
    private val resetPasswordRepo: ResetPasswordRepo
) : BaseViewModel() {
    fun resetPassword(
        token: String,
        password: String
    ): LiveData<Result<BaseResponse<OTPCompleteResult>>> {
        // Order matters: onStart comes after map, so Loading is emitted as is rather than mapped,
        // and catch comes last, so it also covers errors thrown by map and onStart.
        return resetPasswordRepo
            .resetPassword(token, password)
            .map<_, Result<BaseResponse<OTPCompleteResult>>> { response -> Result.Success(response) }
            .onStart { emit(Result.Loading) }
            .catch { exception ->
                emit(
                    Result.Failure(
                        exception,
                    ),
                )
            }
            .asLiveData(viewModelScope.coroutineContext)
    }
}
