package success

import androidx.navigation.NavController

/** Goes to the biometric success screen with the time the identity was verified. */
object BioAuthSuccessNavigation {
    fun navigate(navController: NavController, verifiedDate: Long) {
        navController.navigate("bio_auth_verification_successful_route/$verifiedDate")
    }
}
