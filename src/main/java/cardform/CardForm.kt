package cardform

import com.dorrimex.android.common_ui.widgets.CombEditText
import com.elnetia.android.gp.R
import databinding.DepositNewCardFormBinding

/** The card number as shown: its digits in groups of four. */
data class CardNumberState(val digits: String) {
    val text: String get() = digits.chunked(4).joinToString(" ")
}

/** The expiry as shown, MM/YY. */
data class ExpiryState(val digits: String) {
    val text: String get() = if (digits.length > 2) digits.substring(0, 2) + "/" + digits.substring(2) else digits
}

/** Sets up the new card form's fields: labels, hints and lengths. */
object CardFormSetup {
    fun setup(form: DepositNewCardFormBinding) {
        val context = form.root.context
        form.cardNumberEditText.setLabelText(context.getString(R.string.p05_card_number))
        form.cardNumberEditText.setEditType(android.text.InputType.TYPE_CLASS_NUMBER)
        form.cardNumberEditText.setMaxLength(19)
        form.expiryEditText.setLabelText(context.getString(R.string.p05_card_expiry))
        form.expiryEditText.setEditHint("MM/YY")
        form.expiryEditText.setEditType(android.text.InputType.TYPE_CLASS_NUMBER)
        form.expiryEditText.setMaxLength(5)
        form.cvvEditText.setLabelText(context.getString(R.string.page_payment__cvv))
        form.cvvEditText.setEditType(android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        form.cvvEditText.setMaxLength(3)
    }
}

/** Writes the grouped card number into its field, only when it differs (typing keeps its cursor). */
object CardNumberFieldBinder {
    fun bind(state: CardNumberState?, field: CombEditText) {
        val text = state?.text ?: return
        if (field.text != text) {
            field.setText(text)
            field.editView.setSelection(field.editView.text.length)
        }
    }
}

/** Writes the expiry MM/YY into its field, only when it differs. */
object ExpiryFieldBinder {
    fun bind(state: ExpiryState?, field: CombEditText) {
        val text = state?.text ?: return
        if (field.text != text) {
            field.setText(text)
            field.editView.setSelection(field.editView.text.length)
        }
    }
}
