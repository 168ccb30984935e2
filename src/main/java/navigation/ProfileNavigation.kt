package navigation

import android.net.Uri
import androidx.navigation.NavController

/** Opens the reviewed primary phone's detail page of the profile's graph. */
fun navigateToPhoneDetail(navController: NavController) {
    navController.navigate("phone_detail_route")
}

/**
 * Opens the primary phone's set-up page of the profile's graph with the phone configuration and the
 * account's withdrawal PIN status (empty when unknown), which decides what the page asks.
 */
fun navigateToPhoneSetup(navController: NavController, config: String, withdrawPinStatus: String?) {
    navController.navigate("phone_setup_route?config=${Uri.encode(config)}&withdraw_pin_status=${withdrawPinStatus.orEmpty()}")
}
