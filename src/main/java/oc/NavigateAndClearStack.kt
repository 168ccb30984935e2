package oc

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** Opens the biometric settings for the verified time; [navOptions] pop the screens the flow leaves. */
fun NavController.navigateAndClearStack(verifiedDate: Long, navOptions: NavOptions) {
    navigate("bio_auth_settings_route/$verifiedDate", navOptions)
}
