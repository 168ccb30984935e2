package rm

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.elnetia.android.gp.R

/** The resend line of a code dialog: its child `countdown` counts down, then offers to send the code again. */
class ResendView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val label: TextView get() = findViewById<TextView>(R.id.countdown)!!

    fun showCountdown(seconds: Int) {
        label.text = context.getString(R.string.p05_resend_in, seconds)
        label.isEnabled = false
    }

    fun showResend() {
        label.setText(R.string.p05_resend_code)
        label.isEnabled = true
    }
}
