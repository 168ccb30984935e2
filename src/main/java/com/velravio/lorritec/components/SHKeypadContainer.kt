package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The number pad that slides up over the bet panels while an amount or a multiplier is typed; hidden otherwise. */
class SHKeypadContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        visibility = View.GONE
    }
}
