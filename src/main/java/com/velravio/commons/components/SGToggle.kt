package com.velravio.commons.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgToggleButtonBinding

/**
 * The on/off switch of a games menu row: a tap turns it over and reports the new state; with a
 * popup added, switching on first asks for confirmation (the games' confirm dialog in flContent).
 */
class SGToggle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = SgToggleButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var isOn = false
    private var onColor = 0
    private var offColor = 0
    private var stateListener: (Boolean) -> Unit = {}
    private var popup: (() -> Unit)? = null

    init {
        binding.switchCircle.setOnClickListener {
            val ask = popup
            if (!isOn && ask != null) ask() else change(!isOn)
        }
    }

    private fun change(on: Boolean) {
        setStatus(on)
        stateListener(on)
    }

    fun setOnOffColor(onColorRes: Int, offColorRes: Int, context: Context) {
        onColor = ContextCompat.getColor(context, onColorRes)
        offColor = ContextCompat.getColor(context, offColorRes)
        setStatus(isOn)
    }

    fun setOnStateChange(listener: (Boolean) -> Unit) {
        stateListener = listener
    }

    /** Shows the state: the ON or OFF label and the switch in its colour. */
    fun setStatus(on: Boolean) {
        isOn = on
        binding.onTextview.visibility = if (on) View.VISIBLE else View.GONE
        binding.offTextview.visibility = if (on) View.GONE else View.VISIBLE
        binding.switchCircle.text = context.getString(if (on) R.string.sg_toggle_on else R.string.sg_toggle_off)
        if (onColor != 0 || offColor != 0) binding.switchCircle.backgroundTintList = ColorStateList.valueOf(if (on) onColor else offColor)
    }

    /** Switching on asks first: the message and its confirm/cancel labels; confirm switches on. */
    fun addPopup(message: Int, confirm: Int, cancel: Int, soundViewModel: SoundViewModel?, gameName: String, isGameBack: Boolean) {
        popup = {
            val activity = context as? FragmentActivity
            if (activity == null) change(true) else {
                val dialog = SGConfirmDialogFragment.newInstance(
                    soundViewModel, gameName, "one tap", null, context.getString(message), context.getString(message),
                    context.getString(confirm), context.getString(cancel),
                    { confirmed -> activity.supportFragmentManager.popBackStack(); if (confirmed) change(true) }, {}
                )
                activity.supportFragmentManager.beginTransaction().replace(R.id.flContent, dialog)
                    .addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
            }
        }
    }
}
