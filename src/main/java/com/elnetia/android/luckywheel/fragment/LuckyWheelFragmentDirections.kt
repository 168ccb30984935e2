/*
 * Builds the navigation action to the message dialog and packs prize and ticketNum into a Bundle.
 */
package com.elnetia.android.luckywheel.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elnetia.android.gp.R

class LuckyWheelFragmentDirections {
    private data class ToLuckyWheelMessageDialog(
        val prize: Int = 0,
        val ticketNum: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.to_lucky_wheel_message_dialog

        /**
         * The keys "prize" and "ticketNum" must match the argument names the dialog reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("prize", this.prize)
                result.putInt("ticketNum", this.ticketNum)
                return result
            }
    }

    companion object {
        fun toMessageDialog(prize: Int, ticketNum: Int): NavDirections = ToLuckyWheelMessageDialog(prize, ticketNum)
    }
}
