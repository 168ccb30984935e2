/*
 * Binds the trade_additional_birthday_dialog layout, resolving five views from its LinearLayout
 * root when the binding is constructed. inflate takes no parent: the layout is inflated with a
 * null root, so the root's layout_ attributes are not applied, and the caller decides where the
 * view goes.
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

/** The views of the trade_additional_birthday_dialog layout. */
class TradeAdditionalBirthdayDialogBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each view's type comes from the declared property type; a missing id throws
     * NullPointerException during construction.
     */
    val container: TextView = rootView.findViewById(R.id.container)!!
    val birthdayInput: ClearEditText = rootView.findViewById(R.id.birthday_input)!!
    val birthdayError: TextView = rootView.findViewById(R.id.birthday_error)!!
    val next: ProgressButton = rootView.findViewById(R.id.next)!!
    val skip: Button = rootView.findViewById(R.id.skip)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TradeAdditionalBirthdayDialogBinding =
            TradeAdditionalBirthdayDialogBinding(inflater.inflate(R.layout.trade_additional_birthday_dialog, null) as LinearLayout)
    }
}
