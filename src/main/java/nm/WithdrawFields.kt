package nm

import android.widget.EditText
import androidx.core.text.HtmlCompat

/** A formatted text of the withdraw page (it may hold simple markup) as shown. */
fun toDisplayText(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Shows the view model's amount in the field, keeping what is typed when it is the same; the hint names the currency. */
fun bindAmountField(field: EditText, amount: String, currency: String) {
    if (field.text.toString() != amount) {
        field.setText(amount)
        field.setSelection(amount.length)
    }
    if (field.hint.isNullOrEmpty()) field.hint = currency
}
