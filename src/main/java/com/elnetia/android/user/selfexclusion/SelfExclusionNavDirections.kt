/*
 * Builds the navigation action from the self-exclusion setup screen to its confirm screen, packing
 * the period end date and day count into the arguments Bundle; the factory returns only
 * NavDirections, keeping the data class private.
 */
package com.elnetia.android.user.selfexclusion

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elnetia.android.gp.R

class SelfExclusionNavDirections {

    private data class ActionSetupToConfirm(
        private val periodEndDate: String? = null,
        private val periodDay: Int = 0,
    ) : NavDirections {
        override val actionId: Int = R.id.action_setup_to_confirm

        override val arguments: Bundle
            get() = Bundle().apply {
                // These keys must match the argument names the confirm destination reads.
                putString("periodEndDate", periodEndDate)
                putInt("periodDay", periodDay)
            }
    }

    companion object {
        fun actionSetupToConfirm(
            periodEndDate: String?,
            periodDay: Int,
        ): NavDirections = ActionSetupToConfirm(
            periodEndDate = periodEndDate,
            periodDay = periodDay
        )
    }
}
