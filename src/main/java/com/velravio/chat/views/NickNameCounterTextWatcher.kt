/*
 * Shows the nickname length out of 15 as the input changes, and makes the activity's sendText
 * fully opaque once any text is present.
 */
package com.velravio.chat.views

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

/** TextWatcher do contador de nickname em showNickNameDialog. */
class NickNameCounterTextWatcher(
    private val input: TextInputEditText,
    private val counter: TextView,
    private val activity: ChatActivity
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // The counter reads input.text, not sequence; for example, "abc" gives "3/15". Empty text
        // resets the counter but leaves the sendText alpha unchanged.
        if (input.text?.isEmpty() == true) {
            counter.text = "0/15"
        } else {
            activity.binding?.sendText?.alpha = 1f
            counter.text = input.text?.length.toString() + "/15"
        }
    }
    override fun afterTextChanged(editable: Editable) {}
}
