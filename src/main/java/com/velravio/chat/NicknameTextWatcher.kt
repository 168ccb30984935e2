/*
 * Keeps a nickname character counter in step with the input field and makes the send button fully
 * opaque once text is present.
 */
package com.velravio.chat

import com.velravio.chat.views.ChatActivity
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText

class NicknameTextWatcher(
    private val name: TextInputEditText,
    private val nicknameCount: TextView,
    private val activity: ChatActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Reads the field's current text rather than s, so seven characters show "7/15" and an empty
     * field shows "0/15".
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (name.text?.isEmpty() == true) nicknameCount.text = "0/15"
        else {
            activity.binding?.sendText?.alpha=1f
            nicknameCount.text = "${name.text?.length}/15"
        }
    }
    override fun afterTextChanged(s: Editable?) {}
}
