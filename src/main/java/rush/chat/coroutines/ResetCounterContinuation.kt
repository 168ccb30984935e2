/*
 * Waits the given time, then resets the fragment's house coefficient label to "1.00X" with a
 * shadow and white text.
 */
package rush.chat.coroutines

import androidx.core.content.ContextCompat
import com.velravio.rush.view.SgRushChatComponentFragment
import com.velravio.sglibrary.R
import kotlinx.coroutines.delay

suspend fun SgRushChatComponentFragment.resetCounter(delayTime: Long) {
    // The context is taken before the delay and reused afterwards
    val currentContext = context
    // Without a context at call time the function returns at once, skipping both the delay and the
    // reset.
    if(currentContext != null) {
        delay(delayTime)
        binding?.tvHouseCoefficient?.text = "1.00X"
        binding?.tvHouseCoefficient?.setShadowLayer(
            5F, 0F, 0F, ContextCompat.getColor(
                currentContext,
                R.color.sg_rush_shadow_house_coeff
            )
        )
        binding?.tvHouseCoefficient?.setTextColor(
            ContextCompat.getColor(
                currentContext,
                R.color.white
            )
        )
    }
}
