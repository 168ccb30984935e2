package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The small loading wave Sporty Hero shows in place of a value still being fetched. */
class SgShWaveLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleSmall) {
    init {
        isIndeterminate = true
    }
}
