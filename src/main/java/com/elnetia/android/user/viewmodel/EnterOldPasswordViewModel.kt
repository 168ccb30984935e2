/*
 * Wraps the repository's phone OTP session request for a password reset as LiveData. Each call
 * builds a new flow that emits Loading first, then Success for each response, or Failure if the
 * flow throws.
 */
package com.elnetia.android.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.data.PhoneOTPSessionData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import account.resetpassword.ResetPasswordRepo
import viewmodel.BaseViewModel

class EnterOldPasswordViewModel(
    private val resetPasswordRepo: ResetPasswordRepo
) : BaseViewModel() {
    fun resetPwdCreateSession(
        phoneCountryCode: String,
        phone: String
    ): LiveData<Result<BaseResponse<OTPSessionResult>>> = resetPasswordRepo.resetPwdCreateSession(
        PhoneOTPSessionData(
            phoneCountryCode,
            phone
        )
    ).map<BaseResponse<OTPSessionResult>, Result<BaseResponse<OTPSessionResult>>> {
        Result.Success(it)
    }.onStart {
        emit(Result.Loading)
    }.catch {
        emit(Result.Failure(it))
    }.asLiveData(viewModelScope.coroutineContext)
}
