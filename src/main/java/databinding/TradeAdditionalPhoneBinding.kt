/*
 * Inflates the trade_additional_phone layout without a parent and looks up its five views by id,
 * in declaration order, during construction.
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

/** The views of the trade_additional_phone layout. */
class TradeAdditionalPhoneBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * An id that is not found makes the non-null assertion throw NullPointerException, so no
     * binding is built with a null view.
     */
    val backButton: Button = rootView.findViewById(R.id.back_button)!!
    val phoneInput: ClearEditText = rootView.findViewById(R.id.phone_input)!!
    val phoneError: TextView = rootView.findViewById(R.id.phone_error)!!
    val nextButton: ProgressButton = rootView.findViewById(R.id.next_button)!!
    val cancelButton: Button = rootView.findViewById(R.id.cancel_button)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The null parent leaves the root's layout_ attributes without LayoutParams until a
         * container adds it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TradeAdditionalPhoneBinding =
            TradeAdditionalPhoneBinding(inflater.inflate(R.layout.trade_additional_phone, null) as LinearLayout)
    }
}
