/*
 * Updates a length counter label as the nickname field changes, showing the current count against
 * a fixed 15, and makes the fragment's send control fully opaque whenever the field holds text.
 */
package com.velravio.chat.views

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

class NicknameCountWatcher(
    private val name: TextInputEditText,
    private val nicknameCount: TextView,
    private val fragment: ChatFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = name.text
        if (text != null && text.isEmpty()) {
            nicknameCount.text = "0/15"
        } else {
            // The binding may be absent, in which case the alpha change is skipped silently.
            fragment.binding?.sendText?.alpha = 1.0f
            nicknameCount.text = "${name.text?.length}/15"
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // no-op
    }
}
