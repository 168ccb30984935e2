/*
 * Fills one left-menu row from a LeftMenuButton. It sets the toggle colours, the callbacks, the
 * label, an optional confirm popup, the icon and its size, and the toggle's visibility and state.
 * The adapter calls fillDetails on each bind. The click and state listeners forward to the button
 * passed in, so a recycled row reaches only its current item.
 */
package com.velravio.commons.views.adapters.viewholders

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgLeftMenuItemBinding

class LeftMenuViewHolder(val binding: SgLeftMenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @SuppressLint("ClickableViewAccessibility")
    fun fillDetails(button: LeftMenuButton?,soundViewModel: SoundViewModel?,gameMainActivity: Activity,gameName:String,isGameBack:Boolean = true) {
        // Colours are applied only when both the on colour and the off colour are set.
        if(button?.toggleOnColor != null&& button.toggleOffColor != null) {
            binding.chkState.setOnOffColor(
                button.toggleOnColor ?: 0,
                button.toggleOffColor ?: 0,
                gameMainActivity
            )
        }
        binding.chkState.setOnStateChange { state ->
            button?.onStateChange?.invoke(state)
        }
        binding.root.setOnClickListener {
            button?.onClick?.invoke()
        }
        binding.menuTxt.text = button?.name
        // The confirm popup is added only when popup equals 1.
        if(button?.popup ==1)   binding.chkState.addPopup(R.string.one_tap_label, R.string.confirm_bet, R.string.cancel_bet, soundViewModel,gameName,isGameBack)
        button?.icon?.let {
            binding.iconMenu.setImageResource(it)
        }
        // iconSize holds dimension resource ids, which are converted to pixels and truncated. For
        // example, 24.7px becomes 24.
        button?.iconSize?.let { binding.iconMenu.layoutParams.width = binding.iconMenu.resources.getDimension(it.width).toInt() }
        button?.iconSize?.let { binding.iconMenu.layoutParams.height = binding.iconMenu.resources.getDimension(it.height).toInt() }
        // The button must be non-null here. A null button passes the earlier safe calls but throws
        // at this line.
        binding.chkState.isVisible = button?.isToggle!!
        // A null toggleState leaves the toggle's current status unchanged.
        if(button.toggleState != null)
            binding.chkState.setStatus(button.toggleState ?: false)
    }

    companion object{
        fun from(parent: ViewGroup): LeftMenuViewHolder {
            val binding =
                SgLeftMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LeftMenuViewHolder(binding)
        }
    }

}
