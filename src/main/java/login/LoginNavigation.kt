package login

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** Goes to the biometric flow's log-in step, which checks the credentials the JSON argument carries. */
object LoginNavigation {
    fun navigate(navController: NavController, args: String, navOptions: NavOptions) {
        navController.navigate("bio_auth_login_route/${Uri.encode(args)}", navOptions)
    }
}
