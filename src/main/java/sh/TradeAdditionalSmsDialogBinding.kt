/*
 * Binds the trade_additional_sms_dialog layout, resolving seven views from its LinearLayout root
 * as the binding is built. inflate inflates with a null root and has no attach step, so the
 * returned root has no parent and its root layout_ attributes are not applied.
 */
package sh

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.android.gp.R
import com.elnetia.android.widget.ProgressButton
import rm.ResendView

/** The views of the trade_additional_sms_dialog layout. */
class TradeAdditionalSmsDialogBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Property names need not match the ids: closeButton reads R.id.close and countdownView reads
     * R.id.countdown.
     */
    val closeButton: Button = rootView.findViewById(R.id.close)!!
    val descriptionText: TextView = rootView.findViewById(R.id.description_text)!!
    val smsCodeInput: ClearEditText = rootView.findViewById(R.id.sms_code_input)!!
    val errorView: TextView = rootView.findViewById(R.id.error_view)!!
    val resendView: ResendView = rootView.findViewById(R.id.resend_view)!!
    val countdownView: TextView = rootView.findViewById(R.id.countdown)!!
    val next: ProgressButton = rootView.findViewById(R.id.next)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TradeAdditionalSmsDialogBinding =
            TradeAdditionalSmsDialogBinding(inflater.inflate(R.layout.trade_additional_sms_dialog, null) as LinearLayout)
    }
}
