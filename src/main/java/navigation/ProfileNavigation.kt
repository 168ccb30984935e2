package navigation

import android.net.Uri
import androidx.navigation.NavController

/** Opens the reviewed primary phone's detail page of the profile's graph. */
fun navigateToPhoneDetail(navController: NavController) {
    navController.navigate("phone_detail_route")
}

/** Opens the primary phone's set-up page of the profile's graph with the phone configuration. */
fun navigateToPhoneSetup(navController: NavController, config: String) {
    navController.navigate("phone_setup_route?config=${Uri.encode(config)}")
}
