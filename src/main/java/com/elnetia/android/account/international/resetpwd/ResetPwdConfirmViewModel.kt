/*
 * Runs a password-reset email check behind a captcha step: the captcha use case supplies a header,
 * the repository check runs with it, and the resulting flow is wrapped as Result values and
 * exposed as LiveData.
 */
package com.elnetia.android.account.international.resetpwd

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.INTResetPwdCheckResponse
import international.repo.InternationalAccountApi
import account.verify.CaptchaType
import account.verify.VerifyTarget
import captcha.CaptchaUseCase
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.CaptchaHeader
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class ResetPwdConfirmViewModel(
    private val repo: InternationalAccountApi,
    private val captchaUseCase: CaptchaUseCase
) : ViewModel() {

    fun intResetPwdConfirm(email: String): LiveData<Result<BaseResponse<INTResetPwdCheckResponse>>> {

        // The lambda receives each header the captcha use case produces and forwards it with the
        // email to the repository check.
        return captchaUseCase.captcha(
            CaptchaType.INT_RESET_PASSWORD, VerifyTarget.Email(email), viewModelScope
        ) { header: CaptchaHeader ->
            repo.checkResetPasswordCaptcha(email, header)
        }.map<_, Result<BaseResponse<INTResetPwdCheckResponse>>> {
            // The explicit type arguments widen each success to Result, so Loading is emitted
            // first and any upstream error becomes Failure in the same stream.
            Result.Success(it)
        }.onStart { emit(Result.Loading) }.catch { emit(Result.Failure(it)) }.asLiveData(viewModelScope.coroutineContext)

    }
}
