/*
 * Shows a floating label for a balance change: a positive amount gets a "+ " or "- " sign, slides
 * up or down from the label's place over 1.8 seconds and fades out during the second half of that
 * time. Each start call reuses the same label.
 */
package lorritec.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velravio.commons.VelraVioManager
import com.velravio.lobby.utils.AmountFormat
import com.velravio.lorritec.views.LorriTecFragment
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CashAddRemoveAnimation(
    private val amount: Double,
    private val view: TextView?,
    private val direction: String,
    private val fragment: LorriTecFragment,
) {

    fun start() {
        // Zero or negative amounts leave the label untouched.
        if (amount > 0.0) {
            view?.visibility = View.VISIBLE
            // Alpha is reset because the previous fade leaves the label fully transparent.
            view?.alpha = 1f
            val animation: Animation
            val prefix: String
            // Any direction other than "up" takes the downward path.
            if (direction == "up") {
                // RELATIVE_TO_SELF scales by the label's own height, so the label rises 1.8
                // heights.
                animation = TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.8f
                )
                prefix = "+ "
            } else {
                animation = TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.5f
                )
                prefix = "- "
            }

            view?.text = prefix + AmountFormat.formatBalance(amount, 12)
            // Amounts under 1 are rewritten with two fixed decimals, so 0.5 becomes "0.50".
            if (amount < 1.0 ){
                view?.text = prefix + DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols).format(amount)
            }
            val set = AnimationSet(true)

            animation.duration = 1800
            set.addAnimation(animation)
            view?.startAnimation(animation)

            fragment.lifecycleScope.launch(Dispatchers.Main) {
                // The fade starts at 900 ms and lasts 900 ms, so it ends with the 1800 ms slide.
                delay(900)
                view?.animate()?.alpha(0.0f)?.setDuration(900)
            }
        }
    }
}
