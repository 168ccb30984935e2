package com.elnetia.feature.gift.redeemcode

import com.dorrimex.android.common.uitext.UiText

/** What the redeem screen shows: a request running, a code applied, or the failure and its text. */
sealed class RedeemCodeState {
    object LoadingState : RedeemCodeState()
    object SuccessState : RedeemCodeState()
    class ErrorState(val throwable: Throwable, val errorText: UiText) : RedeemCodeState()
}
