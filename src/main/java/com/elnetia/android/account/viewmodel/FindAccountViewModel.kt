/*
 * Turns the repository's password-reset OTP session request into LiveData for the UI. It emits
 * Loading first, then Success wrapping each response. If the flow throws, it shows a short error
 * toast and emits Failure.
 */
package com.elnetia.android.account.viewmodel

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.Result.Loading
import com.dorrimex.android.common.util.Result.Success
import com.elnetia.android.App
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.data.PhoneOTPSessionData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import account.resetpassword.ResetPasswordRepo
import viewmodel.BaseViewModel

class FindAccountViewModel(
    private val resetPasswordRepo: ResetPasswordRepo,
) : BaseViewModel() {


    fun resetPwdCreateSession(phoneCountryCode: String, phone: String): LiveData<Result<BaseResponse<OTPSessionResult>>> {
        // The explicit type arguments widen the mapped value to Result, so Loading and Failure can
        // be emitted into the same flow.
        return resetPasswordRepo.resetPwdCreateSession(PhoneOTPSessionData(phoneCountryCode, phone)).map<BaseResponse<OTPSessionResult>, Result<BaseResponse<OTPSessionResult>>> {
            Success(it)
        }.onStart { emit(Loading) }
            .catch {
                // The error is surfaced twice: as a toast with the exception message, and as a
                // Failure value that observers can react to.
                Toast.makeText(App.getInstance(), "error: ${it.message}", Toast.LENGTH_SHORT).show()
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }
}
