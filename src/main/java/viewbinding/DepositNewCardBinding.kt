/*
 * View binding for dialog_deposit_new_card with a LinearLayout root. Each property is looked up
 * once, when the binding is constructed, through v, which throws a NullPointerException for an
 * absent id. A layout lacking any of these views therefore fails as soon as it is inflated.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.widget.AmountQuickAddingButtonGroup
import com.elnetia.android.widget.ProgressButton
import com.google.android.flexbox.FlexboxLayout
import databinding.DepositNewCardFormBinding

/** The views of the dialog_deposit_new_card layout (the card deposit page's new card dialog). */
class DepositNewCardBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val close: View = v(R.id.close)
    val cardLogos: FlexboxLayout = v(R.id.card_logos)
    /**
     * The included form gets its own binding, bound to the view found under this id.
     */
    val depositWithNewCardLayout: DepositNewCardFormBinding = DepositNewCardFormBinding.bind(v(R.id.deposit_with_new_card_layout))
    val depositAmountQuickAddingButtons: AmountQuickAddingButtonGroup = v(R.id.deposit_amount_quick_adding_buttons)
    val next: ProgressButton = v(R.id.next)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The layout is inflated with no parent, so it is not attached anywhere. The cast requires
         * the layout's root to be a LinearLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DepositNewCardBinding =
            DepositNewCardBinding(inflater.inflate(R.layout.dialog_deposit_new_card, null, false) as LinearLayout)
    }
}
