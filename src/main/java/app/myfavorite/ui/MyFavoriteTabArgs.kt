/*
 * Navigation arguments of the favourites tab with one string, next, rebuilt from a Bundle by
 * fromBundle.
 */
package app.myfavorite.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyFavoriteTabArgs(
    val next: String = "Next"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyFavoriteTabArgs {
            bundle.classLoader = MyFavoriteTabArgs::class.java.classLoader
            // A missing key gives "Next"; a key present with a null value throws
            // IllegalArgumentException.
            val next =
                if (bundle.containsKey("next")) {
                    bundle.getString("next") ?: throw java.lang.IllegalArgumentException("Argument \"next\" is marked as non-null but was passed a null value.")
                } else {
                    "Next"
                }
            return MyFavoriteTabArgs(next)
        }
    }
}
