package qc

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** Goes on to the success screen with the time the biometric check passed. */
fun NavController.navigateWithVerifiedDate(verifiedDate: Long, navOptions: NavOptions) {
    navigate("bio_auth_verification_successful_route/$verifiedDate", navOptions)
}
