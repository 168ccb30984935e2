/*
 * Draws one turn indicator per TurnDetail and switches between two modes held in progressAnim. In
 * mode 1, the starting mode, every row shows the done drawable and blinks; any other value shows
 * the done or pending drawable according to isDone, with no animation. setProgressAnim changes the
 * mode and redraws all rows, while updateCurrentTurn leaves blink mode, marks the turns up to the
 * current one as done and redraws each row.
 */
package com.velravio.redblack.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.velravio.redblack.components.LevelIndicator
import com.velravio.sglibrary.R

class LevelAdapter(
    private val context: Context,
    private val dataSource: ArrayList<LevelIndicator.TurnDetail>
) :
    RecyclerView.Adapter<LevelAdapter.ViewHolder>() {
    private var progressAnim = 1


    override fun getItemCount(): Int {
        return dataSource.size
    }

    fun setProgressAnim(progressAnim: Int) {
        this.progressAnim = progressAnim
        notifyDataSetChanged()
    }

    fun updateCurrentTurn(currentTurn: Int) {
        progressAnim = 0
        dataSource.forEachIndexed { index, turnDetail ->
            dataSource[index].isDone = turnDetail.turn <= currentTurn
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        when (progressAnim) {
            1 -> {
                viewHolder.imageView.apply {
                    this.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            this.resources,
                            R.drawable.redblack_done_turn, null
                        )
                    )
                    this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.blink))
                }

            }
            else -> {
                viewHolder.imageView.apply {
                    this.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            this.resources,
                            when {
                                dataSource[position].isDone -> R.drawable.redblack_done_turn
                                else -> R.drawable.redblack_pending_turn
                            }, null
                        )
                    )
                    // Clearing matters because a recycled view may still be running the blink
                    // animation started in mode 1.
                    this.clearAnimation()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.redblack_list_item_level, viewGroup, false)

        return ViewHolder(view)
    }


    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            // The !! throws when the inflated layout has no indicator_item view.
            imageView = view.findViewById<ImageView>(R.id.indicator_item)!!
        }
    }


}
