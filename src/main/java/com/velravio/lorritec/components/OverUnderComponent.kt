package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velravio.sglibrary.databinding.ShOuComponentBinding

/** Sporty Hero's over/under side bet panel; a free-bet gift laid on it shows its cross until it is taken off. */
class OverUnderComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = ShOuComponentBinding.inflate(LayoutInflater.from(context), this, true)

    /** Takes the free-bet gift off the bet: its cross goes, the gift box shows again. */
    fun removeFBG() {
        binding.crossFbg.visibility = View.GONE
        binding.crossFbgImage.visibility = View.GONE
        binding.giftBox.visibility = View.VISIBLE
    }
}
