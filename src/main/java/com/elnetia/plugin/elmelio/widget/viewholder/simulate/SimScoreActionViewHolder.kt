/*
 * Row with one button that switches between expand-all and collapse-all. setData picks the label
 * from the current state and rebinds the click so it asks the listener for the opposite state.
 */
package com.elnetia.plugin.elmelio.widget.viewholder.simulate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.elnetia.android.gp.R
import com.elnetia.extensions.getStringRes

class SimScoreActionViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val itemClickListener: ActionClickListener
) : SimBaseViewHolder(inflater.inflate(R.layout.sim_layout_score_action_item, parent, false)) {

    interface ActionClickListener {
        fun onToggle(expand: Boolean)
    }

    private val actionBtn = itemView.requireViewById<TextView>(R.id.action_btn)

    /**
     * Call this on every bind: the button has no click listener until this runs, and each call
     * replaces the previous one.
     */
    fun setData(expanded: Boolean) {
        if (expanded) {
            actionBtn.text = itemView.getStringRes(R.string.common_functions__collapse_all)
            actionBtn.setOnClickListener {
                itemClickListener.onToggle(false)
            }
        } else {
            actionBtn.text = itemView.getStringRes(R.string.common_functions__expand_all)
            actionBtn.setOnClickListener {
                itemClickListener.onToggle(true)
            }
        }
    }
}
