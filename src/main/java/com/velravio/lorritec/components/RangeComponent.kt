package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velravio.sglibrary.R

/** Sporty Hero's range side bet panel (sh_range_component); a free-bet gift laid on it shows its cross until it is taken off. */
class RangeComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.sh_range_component, this, true)
    }

    /** Takes the free-bet gift off the bet: its cross goes, the gift box shows again. */
    fun removeFBG() {
        findViewById<View>(R.id.cross_fbg)!!.visibility = View.GONE
        findViewById<View>(R.id.cross_fbg_image)!!.visibility = View.GONE
        findViewById<View>(R.id.gift_box)!!.visibility = View.VISIBLE
    }
}
