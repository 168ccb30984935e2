/*
 * Shows the user's card history as a list of card views, each drawn from a UserCard through
 * CardDetail. updateData replaces the cards by index and sets status. Each newly reached position
 * slides in once with an animation, and when status is false those new rows are also dimmed to
 * half opacity.
 */
package com.velravio.redblack.views.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.models.CardDetail
import com.velravio.redblack.remote.models.UserCard
import com.velravio.redblack.views.adapters.viewholders.UserHistoryViewHolder
import com.velravio.sglibrary.R

class UserHistoryAdapter(
    private var context: Context
) : RecyclerView.Adapter<UserHistoryViewHolder>() {
    var status: Boolean = false
    var data: MutableList<UserCard>? = ArrayList()
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates, and
     * updateData never resets it, so each index animates only the first time it is bound.
     */
    private var maxAnimatedPosition: Int = -1

    override fun getItemCount(): Int {
       return this.data?.size ?: 0
    }

    override fun onBindViewHolder(
        viewHolder: UserHistoryViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        viewHolder.cardView.setCardDraw(CardDetail(data?.get(position)))
        // Alpha is reset first because a recycled view may carry the 0.5 dimming from an earlier
        // bind.
        viewHolder.cardView.alpha = 1f

        if (position > maxAnimatedPosition) {
            maxAnimatedPosition = position

            val animation: Animation = AnimationUtils.loadAnimation(
                context,
                R.anim.animation_left_deck
            )
            animation.setInterpolator(AccelerateDecelerateInterpolator())

            viewHolder.cardView.setAnimation(animation)
            if (!status) viewHolder.cardView.alpha =
                0.5f
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): UserHistoryViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.redblack_game_user_history_item, viewGroup, false)
        return UserHistoryViewHolder(view)
    }

    fun updateData(
        cards: List<UserCard>?,
        status: Boolean
    ) {
        this.status = status
        if (cards == null) {
            this.data = ArrayList()
            notifyDataSetChanged()
        }
        // Existing indices are overwritten and extra cards are appended, so a shorter list keeps
        // the old trailing entries; for example, 5 stored cards and 3 given keeps entries 3 and 4.
        cards?.forEachIndexed { index, card ->
            if (this.data?.getOrNull(index) == null) {
                this.data?.add(card)
            } else this.data?.set(index, card)
        }
        notifyDataSetChanged()
    }
}
