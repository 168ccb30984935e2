package amountfield

import android.text.InputFilter
import com.dorrimex.android.common_ui.widgets.ClearEditText

/** Shows the presenter's amount in a page's amount field. */
object AmountFieldBinder {
    data class State(val text: String)

    data class Config(val maxDigits: Int)

    fun bind(field: ClearEditText, state: State, config: Config) {
        field.filters = arrayOf(InputFilter.LengthFilter(config.maxDigits))
        // Only a change from outside (quick add, clear) is written back, so typing keeps its cursor.
        if (field.text?.toString() != state.text) {
            field.setText(state.text)
            field.setSelection(field.text?.length ?: 0)
        }
    }

    fun focus(field: ClearEditText) {
        field.requestFocus()
        field.setSelection(field.text?.length ?: 0)
    }
}
