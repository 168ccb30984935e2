/*
 * One chip item in a list. Touches on its chip view become press and release animations, and the
 * chip's current amount is reported to a callback when the finger lifts. The adapter supplies
 * amount and loading, and it gates touches through chipEnable.
 */
package com.velravio.commons.view.adapters.viewholders

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.views.adapters.ChipListAdapter
import com.velravio.sglibrary.R

class ChipListViewHolder(view: View, chipListAdapter: ChipListAdapter) : RecyclerView.ViewHolder(view) {
    companion object {
        private fun handleTouch(
            holder: ChipListViewHolder,
            betChipAddListner: (Double) -> Unit,
            view: View?,
            event: MotionEvent?
        ): Boolean {
            // Returning true consumes the event, so while the chip is loading or disabled, it
            // neither animates nor lets another handler see the touch.
            if (holder.loading) return true
            if (!holder.buttonView.isClickable || !holder.chipListAdapter.chipEnable) return true
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    holder.buttonView.startAnimation(holder.chipPressAnim)
                }
                MotionEvent.ACTION_UP -> {
                    holder.buttonView.startAnimation(holder.chipReleaseAnim)
                    // The amount is read at touch time, so the value reported is whatever the
                    // adapter last bound to this holder.
                    betChipAddListner.invoke(holder.amount)
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture restores the chip's look without adding a bet.
                    holder.buttonView.startAnimation(holder.chipReleaseAnim)
                }
            }
            return true
        }
    }
    private var chipListAdapter: ChipListAdapter = chipListAdapter
    val buttonView: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.chip_image)!!
    val number: TextView = view.findViewById<TextView>(R.id.number)!!
    val layout: RelativeLayout = view.findViewById<RelativeLayout>(R.id.layout)!!
    /**
     * The animations are loaded once per holder and reused on every touch.
     */
    var chipPressAnim: Animation = AnimationUtils.loadAnimation(view.context, R.anim.sg_chip_press)
    var chipReleaseAnim: Animation = AnimationUtils.loadAnimation(view.context, R.anim.sg_chip_release)
    var amount = 0.0
    private var touchListenerSet = false
    var loading = false

    @SuppressLint("ClickableViewAccessibility")
    fun setOnTouchListner(betChipAddListner: (Double) -> Unit) {
        // Only the first listener given to a holder is kept; later calls, such as rebinds of a
        // recycled holder, are ignored.
        if (touchListenerSet) return
        buttonView.setOnTouchListener { view, event -> handleTouch(this,betChipAddListner,view,event) }
        touchListenerSet = true
    }
}
