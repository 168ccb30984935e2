package navigation

import android.net.Uri
import androidx.navigation.NavController
import app.wallet.WithdrawalPinManager
import com.elnetia.android.data.WithdrawalPinStatusInfo

/** Opens the reviewed primary phone's detail page of the profile's graph. */
fun navigateToPhoneDetail(navController: NavController) {
    navController.navigate("phone_detail_route")
}

/**
 * Opens the primary phone's set-up page of the profile's graph with the phone configuration and the
 * account's withdrawal PIN status (empty when it can't be had), which decides what the page asks.
 */
fun navigateToPhoneSetup(navController: NavController, config: String) {
    val open = { status: String? ->
        navController.navigate("phone_setup_route?config=${Uri.encode(config)}&withdraw_pin_status=${status.orEmpty()}")
    }
    WithdrawalPinManager.getInstance().checkPinStatus(object : WithdrawalPinManager.PinStatusCallback {
        override fun onStatus(info: WithdrawalPinStatusInfo) = open(info.status)
        override fun onFailure() = open(null)
    })
}
