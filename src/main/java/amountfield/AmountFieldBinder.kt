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

    /** The new card dialog's amount: the text, its hint naming the currency. */
    fun bind(field: ClearEditText, state: State, currency: String) {
        if (field.hint.isNullOrEmpty()) field.hint = currency
        if (field.text?.toString() != state.text) {
            field.setText(state.text)
            field.setSelection(field.text?.length ?: 0)
        }
    }

    /** Shows the amount's error (none when null). */
    fun bindState(field: ClearEditText, error: com.dorrimex.android.common.uitext.UiText?) {
        field.setError(error?.toCharSequence(field.context))
    }

    /** Takes the focus off the field (a quick add filled it). */
    fun clear(field: ClearEditText) {
        field.clearFocus()
    }

    fun focus(field: ClearEditText) {
        field.requestFocus()
        field.setSelection(field.text?.length ?: 0)
    }
}
