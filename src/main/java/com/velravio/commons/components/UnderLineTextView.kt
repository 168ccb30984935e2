/*
 * An AppCompatTextView that underlines all of its text by adding the underline paint flag when it
 * is constructed.
 */
package com.velravio.commons.components

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class UnderLineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context,attrs,defStyleAttr)
{
    init {
        // ORing the flag in keeps any paint flags that are already set.
        setPaintFlags(getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
    }
}
