package navigation

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

/** Nav options with the app's slide animations, plus what [block] sets (e.g. popUpTo). */
object NavOptionsUtils {
    fun getDefaultNavOptionsWithAnim(block: NavOptionsBuilder.() -> Unit): NavOptions = navOptions {
        anim {
            enter = android.R.anim.slide_in_left
            exit = android.R.anim.slide_out_right
            popEnter = android.R.anim.slide_in_left
            popExit = android.R.anim.slide_out_right
        }
        block()
    }
}
