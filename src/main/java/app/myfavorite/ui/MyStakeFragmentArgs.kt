/*
 * Navigation arguments of the stake fragment with one string, next, rebuilt from a Bundle by
 * fromBundle.
 */
package app.myfavorite.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyStakeFragmentArgs(
    val next: String = "Finish"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyStakeFragmentArgs {
            bundle.classLoader = MyStakeFragmentArgs::class.java.classLoader
            // A missing key gives "Finish"; a key present with a null value throws
            // IllegalArgumentException.
            val next =
                if (bundle.containsKey("next")) {
                    bundle.getString("next") ?: throw java.lang.IllegalArgumentException("Argument \"next\" is marked as non-null but was passed a null value.")
                } else {
                    "Finish"
                }
            return MyStakeFragmentArgs(next)
        }
    }
}
