/*
 * Restarts a debounced GIF search on each text change: trimmed text that differs from lastText is
 * stored there, the activity's previous textChangedJob is cancelled, and gifSearchDebounce is
 * launched on the main thread, which searches only if lastText still matches after 500 ms.
 */
package com.velravio.chat.views

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Debounce de busca de GIF no campo de texto. */
class GifSearchTextWatcher(private val activity: ChatActivity) : TextWatcher {
    /**
     * gifSearchDebounce compares its text against this value.
     */
    var lastText = ""
    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun afterTextChanged(editable: Editable?) {}
    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        val text = sequence.toString().trim()
        if (text != lastText) {
            lastText = text
            activity.textChangedJob?.cancel()
            activity.textChangedJob = GlobalScope.launch(Dispatchers.Main) {
                gifSearchDebounce(text, this@GifSearchTextWatcher, activity)
            }
        }
        // Empty text asks for trending right away, as well as after the debounce.
        if (text.isEmpty()) {
            activity.gifViewModel.getTrending()
        }
    }
}
