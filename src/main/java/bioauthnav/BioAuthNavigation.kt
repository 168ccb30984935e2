package bioauthnav

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** Opens a step of the biometric flow in its nav graph. */
object BioAuthNavigation {
    fun navigate(navController: NavController, route: BioAuthRoute, navOptions: NavOptions? = null) {
        navController.navigate(route.route, navOptions)
    }
}
