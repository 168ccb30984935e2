/*
 * Holds the prize and ticket count passed to the lucky-wheel message dialog. fromBundle rebuilds
 * them from a navigation Bundle.
 */
package app.luckywheel

import android.os.Bundle
import androidx.navigation.NavArgs

data class LuckyWheelMessageDialogArgs(
    val prize: Int = 0,
    val ticketNum: Int = 0,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LuckyWheelMessageDialogArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = LuckyWheelMessageDialogArgs::class.java.classLoader
            // A missing key falls back to 0, the same as the constructor default.
            val prize =
                if (bundle.containsKey("prize")) bundle.getInt("prize")
                else 0
            val ticketNum =
                if (bundle.containsKey("ticketNum")) bundle.getInt("ticketNum")
                else 0
            return LuckyWheelMessageDialogArgs(prize, ticketNum)
        }
    }
}
