package uibinding

import app.ui.button.ButtonState
import app.util.AmountFormatter
import buttonbinding.setProgressState
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.android.widget.ProgressButton
import java.math.BigDecimal

/** Shows the state on the button (progress while loading, clickable when enabled). */
fun ProgressButton.bind(state: ButtonState) = setProgressState(this, state)

/** Shows the view model's amount in the field; what is typed stays as it is when it is the same. */
fun ClearEditText.bind(amount: String) {
    if (text?.toString() != amount) {
        setText(amount)
        setSelection(amount.length)
    }
}

/** An amount as the app shows it (thousands grouped, two decimals); "--" when it is not known. */
fun BigDecimal?.format(): String = this?.let { AmountFormatter.format(it) } ?: "--"
