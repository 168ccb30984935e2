/*
 * Deposit page is either idle, showing a tab with its payment method and page, or failed. Error
 * keeps an optional literal message beside a string resource id that has a default.
 */
package app.paybill

import com.elnetia.android.gp.R

sealed interface DepositPageState {
    object IdleState : DepositPageState
    data class PageState(val tabIndex: Int, val depositTab: PaymentMethodType, val depositPage: PaymentPage): DepositPageState
    data class Error(val errorString: String? = null, val errorStringRes: Int = R.string.common_feedback__something_went_wrong_please_try_again): DepositPageState
}
