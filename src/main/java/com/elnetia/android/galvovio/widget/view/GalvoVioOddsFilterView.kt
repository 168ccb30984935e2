/*
 * Base odds filter view whose open methods do nothing here, so slider setup, reset and listener
 * registration come from subclasses.
 */
package com.elnetia.android.galvovio.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.jalvedor.BetType
import com.elnetia.android.data.galvovio.OddsFilter

open class GalvoVioOddsFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Public listener slots that callers can set directly; the base setter methods leave them
     * unchanged.
     */
    var oddsChangedListener: ((OddsFilter, BetType) -> Unit)? = null

    var oddsShowChangedListener: ((String, String, String, BetType) -> Unit)? = null

    open fun initSliderValue(reset: Boolean = false) {}

    open fun reset() {}

    open fun setOnOddsFilterChangedListener(listener: (OddsFilter, BetType) -> Unit) {}

    open fun setOddsShowChangeForListener(listener: (String, String, String, BetType) -> Unit) {}
}
