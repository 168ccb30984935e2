package i9

import androidx.navigation.NavController

/** Back-stack look-ups of the biometric flow's routes. */
object NavRoutes {
    fun hasNavRoute(navController: NavController, route: String): Boolean = try {
        navController.getBackStackEntry(route)
        true
    } catch (e: IllegalArgumentException) {
        false
    }
}
