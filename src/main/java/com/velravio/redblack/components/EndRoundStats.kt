/*
 * A full-screen dialog: construction inflates the layout and wires the close button and list
 * layout, fullDialog shows it, and setAdapter fills the list; both return the dialog for chaining.
 */
package com.velravio.redblack.components

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.velravio.redblack.remote.models.EndRoundStatsItem
import com.velravio.redblack.views.adapters.EndRoundStatsAdapter
import com.velravio.sglibrary.databinding.RedblackEndRoundStatsDialogBinding

/** The summary shown when a Red-Black round ends: each figure the server gave for the round. */
class EndRoundStats(private val activity: Activity) : Dialog(activity) {
    private val binding = RedblackEndRoundStatsDialogBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        binding.rbEndroundClose.setOnClickListener { dismiss() }
        binding.rbEndroundStatsList.layoutManager = LinearLayoutManager(activity)
    }

    fun fullDialog(): EndRoundStats {
        show()
        // -1 for width and height is MATCH_PARENT, so the shown window fills the screen.
        window?.setLayout(-1, -1)
        return this
    }

    fun setAdapter(stats: Map<String, Any>?): EndRoundStats {
        // A null map gives an empty list; each entry is one row, its value turned to text with
        // toString, in the map's own order.
        binding.rbEndroundStatsList.adapter =
            EndRoundStatsAdapter(stats.orEmpty().map { EndRoundStatsItem(it.key, it.value.toString()) }, activity)
        return this
    }
}
