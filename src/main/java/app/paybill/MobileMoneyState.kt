/*
 * A mobile money page either shows a named channel or is empty.
 */
package app.paybill

sealed interface MobileMoneyState {
    data class MobileMoneyPage(val channelName: String) : MobileMoneyState
    object EmptyMobileMoneyPage : MobileMoneyState
}
