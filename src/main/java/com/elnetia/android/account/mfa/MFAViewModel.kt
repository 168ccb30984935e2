/*
 * Runs a two-factor verification flow: each method asks MfaService or AccountHelper for data
 * through a callback and turns the reply into a TwoFaResult posted on one observable stream.
 * Replies also fill cached fields: twoFaEnabled from the MFA info, and remainSendTimes from
 * sending a code. sendTwoFaCode stores the mobile number that verifyTwoFaCode later submits, so a
 * code must be sent before it is verified. The service is released when the ViewModel is cleared.
 */
package com.elnetia.android.account.mfa

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.bvn.state.SingleLiveEvent
import com.dorrimex.android.common.util.Result
import captcha.CaptchaUseCase
import com.dorrimex.android.platform.features.captcha.model.CaptchaError
import com.elnetia.android.auth.AccountHelper
import mfa.MfaService
import mfa.TwoFaResult

class MFAViewModel(
    private val repo: MfaService,
    private val useCase: CaptchaUseCase
) : ViewModel() {
    /**
     * The outcomes of the methods below are posted here and exposed read-only as result.
     */
    private val _result = SingleLiveEvent<TwoFaResult>()
    val result: LiveData<TwoFaResult> = _result

    var remainSendTimes: Int = 0
    var twoFaEnabled: Boolean = false
    var mobile: String = ""
        /**
         * Only sendTwoFaCode writes this, so verification always targets the number the code was
         * last sent to.
         */
        private set
    var lastCode: String = ""

    fun release() {
        repo.release()
    }

    fun checkEmailVerified() {
        // A null reply counts as a network error; a successful reply maps its boolean data to
        // verified or unverified; any other reply carries the server message.
        repo.checkMfaStatus { res ->
            when {
                res == null -> _result.value = TwoFaResult.NETWORK_ERROR
                res.isSuccessful -> {
                    val data = res.data
                    if (data) {
                        _result.value = TwoFaResult.EMAIL_IS_VERIFIED
                    } else {
                        _result.value = TwoFaResult.EMAIL_IS_UNVERIFIED
                    }
                }

                else -> {
                    _result.value = TwoFaResult.CHECK_EMAIL_ERROR.setErrorMessage(res.message)
                }
            }
        }
    }

    fun loadMfaInfo() {
        repo.getMfaInfo { res ->
            when {
                res == null -> _result.value = TwoFaResult.NETWORK_ERROR
                res.isSuccessful -> {
                    val data = res.data
                    // A successful reply without data is still treated as an error and keeps the
                    // server message.
                    if (data != null) {
                        twoFaEnabled = data.enable
                        _result.value = TwoFaResult.GET_2FA_INFO_SUCCESS
                    } else {
                        _result.value = TwoFaResult.CUSTOM_ERROR.setErrorMessage(res.message)
                    }
                }

                else -> {
                    _result.value = TwoFaResult.CUSTOM_ERROR.setErrorMessage(res.message)
                }
            }
        }
    }

    fun loadAccountInfo() {
        // The callback arguments are ignored, so this event only signals that loading finished.
        AccountHelper.getInstance().loadAccountInfo { _, _, _ ->
            _result.value = TwoFaResult.LOAD_ACCOUNT_INFO_SUCCESS
        }
    }

    override fun onCleared() {
        // Releases the service before the base cleanup runs.
        release()
        super.onCleared()
    }

    fun retryLogin() {
        _result.value = TwoFaResult.RETRY_LOGIN
    }

    fun sendTwoFaCode(mobile: String) {
        // Stored before the request so that verifyTwoFaCode can reuse it.
        this.mobile = mobile
        repo.sendMfaCode(useCase, mobile) { res ->
            when (res) {
                is Result.Success -> {
                    // The Success wrapper only means a reply arrived; the server reply inside can
                    // still be unsuccessful.
                    res.data.let {
                        if (it.isSuccessful) {
                            val data = it.data
                            if (data != null) {
                                remainSendTimes = data.remainSendTimes
                                _result.value = TwoFaResult.SEND_TWO_FA_CODE_SUCCESS
                            } else {
                                _result.value = TwoFaResult.CUSTOM_ERROR.setErrorMessage(it.message)
                            }
                        } else {
                            // Business code 12403 is reported as the rate-limit result, and any
                            // other failure code as a custom error.
                            if (it.bizCode == 12403) {
                                _result.value =
                                    TwoFaResult.SEND_TWO_FA_CODE_EXCEED_RATE_LIMIT.setErrorMessage(
                                        it.message
                                    )
                            } else {
                                _result.value =
                                    TwoFaResult.CUSTOM_ERROR.setErrorMessage(it.message)
                            }
                        }
                    }
                }

                is Result.Failure -> {
                    // Captcha errors carry their own message; any other failure counts as a network error.
                    _result.value =
                        (res.throwable as? CaptchaError)?.let {
                            TwoFaResult.CUSTOM_ERROR
                                .setMessage(it.errorText)
                        }
                            ?: TwoFaResult.NETWORK_ERROR

                }

                // Loading states post nothing.
                Result.Loading -> Unit
            }
        }
    }

    fun verifyTwoFaCode(code: String) {
        repo.submitVerification(mobile, code) { res ->
            when {
                res == null -> _result.value = TwoFaResult.NETWORK_ERROR
                res.isSuccessful -> _result.value = TwoFaResult.VERIFY_TWO_FA_CODE_SUCCESS
                else -> {
                    // Failures are split by business code: 12404 means an incorrect code, 12405
                    // means the rate limit was exceeded, and any other code becomes a custom error
                    // with the server message.
                    when (res.bizCode) {
                        12404 -> _result.value =
                            TwoFaResult.TWO_FA_CODE_IS_INCORRECT.setErrorMessage(res.message)

                        12405 -> _result.value =
                            TwoFaResult.TWO_FA_RATE_LIMIT_EXCEEDED.setErrorMessage(res.message)

                        else -> _result.value = TwoFaResult.CUSTOM_ERROR.setErrorMessage(res.message)
                    }
                }
            }
        }
    }
}
