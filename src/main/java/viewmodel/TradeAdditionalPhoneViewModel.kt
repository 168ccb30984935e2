package viewmodel

import cp.TradeAdditionalInputViewModel

/** The phone-number check of a trade, sent as `phone`. */
class TradeAdditionalPhoneViewModel : TradeAdditionalInputViewModel("phone") {
    fun phoneFlow() = input
    fun errorFlow() = error
    fun nextButtonState() = buttonStates
    fun resultFlow() = results
    fun onPhoneChanged(phone: String) = changeInput(phone)
    fun onNextClick() = submit()
}
