/*
 * Inflates dialog_trade_additional_check_holding as a standalone LinearLayout and binds its
 * message text and its confirm and cancel buttons, each looked up once at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the dialog_trade_additional_check_holding layout. */
class DialogTradeAdditionalCheckHoldingBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val messageText: TextView = rootView.findViewById<TextView>(R.id.message_text)!!
    val confirmButton: View = rootView.findViewById<View>(R.id.confirm_button)!!
    val cancelButton: View = rootView.findViewById<View>(R.id.cancel_button)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With a null root this inflate overload attaches nothing and returns the layout's own
         * root, which must be a LinearLayout for the cast to pass.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogTradeAdditionalCheckHoldingBinding =
            DialogTradeAdditionalCheckHoldingBinding(
                inflater.inflate(R.layout.dialog_trade_additional_check_holding, null) as LinearLayout
            )
    }
}
