package viewmodel

import cp.TradeAdditionalInputViewModel

/** The dial-a-code check of a trade: the code the user got by dialling the shown number, sent as `otp`. */
class TradeAdditionalDialOtpViewModel : TradeAdditionalInputViewModel("otp") {
    fun otpFlow() = input
    fun errorFlow() = error
    fun buttonStateFlow() = buttonStates
    fun resultFlow() = results
    fun updateOtp(otp: String) = changeInput(otp)
}
