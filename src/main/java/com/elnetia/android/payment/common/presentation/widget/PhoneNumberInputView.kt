/*
 * Builds its own views in code: a row holding the calling code and a phone-type field that fills
 * the remaining width, and a message line below that starts hidden. Typing and focus changes are
 * pushed into two StateFlows that callers read. setText, setErrorText and setHintText write back
 * into the views, and the message's colour tells an error from a hint.
 */
package com.elnetia.android.payment.common.presentation.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A phone number field: the country's calling code before the number, the typed text and focus as flows, an error or hint below. */
class PhoneNumberInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val callingCode = TextView(context)
    private val input = EditText(context)
    private val message = TextView(context)
    /**
     * Starts empty and holds the field's text after every edit, including edits made through
     * setText.
     */
    private val text = MutableStateFlow("")
    private val focused = MutableStateFlow(false)

    val textStateFlow: StateFlow<String> = text
    val focusedStateFlow: StateFlow<Boolean> = focused

    init {
        orientation = VERTICAL
        val row = LinearLayout(context)
        row.addView(callingCode)
        // Width 0 with weight 1 lets the field take all the width the calling code leaves.
        row.addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(row)
        addView(message)
        message.visibility = View.GONE
        input.inputType = InputType.TYPE_CLASS_PHONE
        input.doAfterTextChanged { text.value = it?.toString().orEmpty() }
        input.setOnFocusChangeListener { _, hasFocus -> focused.value = hasFocus }
    }

    fun setCallingCode(code: String) {
        callingCode.text = code
    }

    fun setMaxLength(length: Int) {
        // Replaces all of the field's filters with this one length filter. Text already longer
        // than the limit is not cut.
        input.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    /** Only a change from outside is written, so typing keeps its cursor. */
    fun setText(number: String) {
        if (input.text.toString() != number) {
            input.setText(number)
            // Puts the cursor after the new text, so setText("0712") leaves it at position 4.
            input.setSelection(input.text.length)
        }
    }

    fun setErrorText(error: CharSequence?) = showMessage(error, android.graphics.Color.RED)

    fun setHintText(hint: CharSequence?) {
        // A null hint leaves a red error showing. Any non-null hint replaces the error in grey,
        // and an empty hint hides the line.
        if (hint != null || message.currentTextColor != android.graphics.Color.RED) showMessage(hint, android.graphics.Color.GRAY)
    }

    private fun showMessage(text: CharSequence?, color: Int) {
        message.text = text
        message.setTextColor(color)
        // Null and empty text both hide the line.
        message.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
