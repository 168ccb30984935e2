/*
 * Lets RecyclerView's list differ match games by id and treat them as unchanged when equals()
 * holds.
 */
package com.velravio.lobby.utils

import androidx.recyclerview.widget.DiffUtil
import com.velravio.lobby.remote.models.GameDetails

class DiffUtilCallBack: DiffUtil.ItemCallback<GameDetails>() {
    override fun areItemsTheSame(oldItem: GameDetails, newItem: GameDetails): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: GameDetails, newItem: GameDetails): Boolean {
        return oldItem == newItem
    }
}
