package com.velravio.lorritec.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShMultiplierBinding

/**
 * The round's multiplier as it rises ("2.35x") and the wait for the next round (in `coefficient`), the crash
 * ("Flew away at 3.10x", in `flewText`); its `fbg` is the free-bet gift button.
 */
class ShMultiplierContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val binding = ShMultiplierBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }

    fun showMultiplier(multiplier: String) {
        showRunning(context.getString(R.string.sh_multiplier_value, multiplier))
    }

    fun showEnded(multiplier: String) {
        binding.flewText.text = context.getString(R.string.sh_multiplier_flew_away, multiplier)
        binding.ongoing.visibility = View.GONE
        binding.flewLayout.visibility = View.VISIBLE
    }

    fun showWaiting() {
        showRunning(context.getString(R.string.sh_multiplier_waiting))
    }

    private fun showRunning(text: String) {
        binding.coefficient.text = text
        binding.flewLayout.visibility = View.GONE
        binding.ongoing.visibility = View.VISIBLE
    }

    /** The text shown: the crash once the round has ended, else the multiplier or the wait. */
    val text: CharSequence get() = if (binding.flewLayout.visibility == View.VISIBLE) binding.flewText.text else binding.coefficient.text
}
