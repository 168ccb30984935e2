package com.velravio.commons.utils

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** A card with fully rounded ends (its corner radius half its height), holding the bet chips. */
class CircularCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs) {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        radius = h / 2f
    }
}
