package com.elnetia.android.account.ghaccountregister.account

/** One-shot actions PribeTixViewModel emits for its fragment to perform. */
sealed interface RegisterAction {
    object CloseScreen : RegisterAction
    object ChangeRegion : RegisterAction
    data class LaunchLogin(val phone: String, val needAnimation: Boolean) : RegisterAction
    data class LaunchPasswordPage(val phone: String) : RegisterAction
    data class LaunchLink(val url: String) : RegisterAction
}
