package com.elnetia.plugin.elmelio.prematch.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The live section's toggles; the filter menu switches live betting off before it opens. */
class LiveTogglesContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var liveBettingChecked = false

    fun isLiveBettingChecked(): Boolean = liveBettingChecked

    fun setLiveBettingChecked(checked: Boolean) {
        liveBettingChecked = checked
    }
}
