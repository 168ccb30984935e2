/*
 * Inflates the trade_additional_dial_otp layout with no parent and looks up its seven views by id,
 * in declaration order, while the object is built.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.android.gp.R
import com.elnetia.android.widget.ProgressButton

/** The views of the trade_additional_dial_otp layout. */
class TradeAdditionalDialOtpBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each non-null assertion throws NullPointerException at the first id not found, so
     * construction, and with it inflate, fails.
     */
    val title: TextView = rootView.findViewById(R.id.title)!!
    val message: TextView = rootView.findViewById(R.id.message)!!
    val editText: ClearEditText = rootView.findViewById(R.id.edit_text)!!
    val error: TextView = rootView.findViewById(R.id.error)!!
    val next: ProgressButton = rootView.findViewById(R.id.next)!!
    val cancel: Button = rootView.findViewById(R.id.cancel)!!
    val help: Button = rootView.findViewById(R.id.help)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * A null parent means the root's layout_ attributes are not turned into LayoutParams, and
         * the cast throws if the root is not a LinearLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TradeAdditionalDialOtpBinding =
            TradeAdditionalDialOtpBinding(inflater.inflate(R.layout.trade_additional_dial_otp, null) as LinearLayout)
    }
}
