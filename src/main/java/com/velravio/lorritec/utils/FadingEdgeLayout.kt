package com.velravio.lorritec.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame whose content fades out at its left and right edges (the round history and lobby strips). */
class FadingEdgeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        isHorizontalFadingEdgeEnabled = true
        setFadingEdgeLength((24 * resources.displayMetrics.density).toInt())
    }
}
