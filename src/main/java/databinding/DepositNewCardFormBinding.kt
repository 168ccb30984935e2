/*
 * Binds the views of an already inflated layout_deposit_new_card_form, whose root must be a
 * LinearLayout. There is no inflate: the form is reached through another binding, as
 * FragmentDepositCardBinding does for its included form, and bind wraps the given view so every
 * lookup searches only that form's subtree.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.elnetia.android.gp.R

/** The views of the layout_deposit_new_card_form layout: the new card form of the card deposit page and its dialog. */
class DepositNewCardFormBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val amountLabel: TextView = v(R.id.amount_label)
    val amountNewCardEditText: ClearEditText = v(R.id.amount_new_card_edit_text)
    val balanceLabel: TextView = v(R.id.balance_label)
    val balance: TextView = v(R.id.balance)
    val newCardLabel: TextView = v(R.id.new_card_label)
    val newCardSubtitle: TextView = v(R.id.new_card_subtitle)
    val newCardInputEditText: ClearEditText = v(R.id.new_card_input_edit_text)
    val newCardErrorLabel: TextView = v(R.id.new_card_error_label)
    val cardNumberEditText: CombEditText = v(R.id.card_number_edit_text)
    val expiryEditText: CombEditText = v(R.id.expiry_edit_text)
    val cvvEditText: CombEditText = v(R.id.cvv_edit_text)
    val cvvTipsIcon: ImageView = v(R.id.cvv_tips_icon)
    val saveCardCheckBox: ImageView = v(R.id.save_card_check_box)
    /**
     * Not a separate lookup: a getter returning the same view as saveCardCheckBox, so both names
     * refer to one ImageView.
     */
    val saveCardIcon: ImageView get() = saveCardCheckBox
    val saveCardText: TextView = v(R.id.save_card_text)
    val setCardAsDefaultIcon: ImageView = v(R.id.set_card_as_default_icon)
    val setCardAsDefaultText: TextView = v(R.id.set_card_as_default_text)
    val termsCheckBox: ImageView = v(R.id.terms_check_box)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast fails with ClassCastException if the view is not a LinearLayout; the seventeen
         * lookups then all run at once during construction, each throwing if its id is absent.
         */
        @JvmStatic
        fun bind(view: View): DepositNewCardFormBinding = DepositNewCardFormBinding(view as LinearLayout)
    }
}
