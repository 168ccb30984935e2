/*
 * Edit text that reports every selection change to one optional listener, which INTOTPInputView
 * uses to keep the whole entry selected.
 */
package com.elnetia.android.account.international.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class INTOTPEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatEditText(context, attrs, defStyle) {

    private var selectionChangedListener: (() -> Unit)? = null

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Runs after super so the listener sees the updated selection; nothing happens until a
        // listener is set.
        selectionChangedListener?.invoke()
    }

    fun setSelectionChangedListener(listener: () -> Unit) {
        selectionChangedListener = listener
    }
}
