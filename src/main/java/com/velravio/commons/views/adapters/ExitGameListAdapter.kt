/*
 * Lists GameDetails entries, binding each one to its holder together with the activity.
 */
package com.velravio.commons.views.adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.views.adapters.viewholders.ExitGameListViewHolder
import com.velravio.lobby.remote.models.GameDetails

class ExitGameListAdapter(val menuList:List<GameDetails>, val activity: Activity): RecyclerView
.Adapter<ExitGameListViewHolder>() {
    override fun getItemCount(): Int {
        return menuList.size
    }

    override fun onBindViewHolder(holder: ExitGameListViewHolder, position: Int) {
        val game = menuList[position]
        game?.run {
            holder.bind(this,activity)
            // Margins are set on both branches because holders are recycled, and only the last row
            // gets 20 pixels on its right: with 4 games, position 3 gets it and positions 0 to 2
            // are reset to zero.
            if(position==menuList.size-1){
                val params = holder.binding.mainLayout.layoutParams as RecyclerView.LayoutParams
                params.setMargins(0,0,20,0)

            } else {
                val params = holder.binding.mainLayout.layoutParams as RecyclerView.LayoutParams
                params.setMargins(0,0,0,0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExitGameListViewHolder {
        return ExitGameListViewHolder.from(parent)
    }
}
