/*
 * Shows one row per LeftMenuButton and hands each row's holder the button, the sound view model,
 * the activity, the game name and the sound flag on every bind.
 */
package com.velravio.commons.views.adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.adapters.viewholders.LeftMenuViewHolder

class LeftMenuAdapter(
    val menuList: List<LeftMenuButton>,
    val activity: Activity,
    val soundViewModel: SoundViewModel?,
    var gameName: String,
    var soundEnabled: Boolean = true) :
    RecyclerView.Adapter<LeftMenuViewHolder>() {

    /**
     * Changes the stored toggle state, then asks for a rebind of that row so fillDetails sees the
     * new state; gameName and soundEnabled, by contrast, reach only rows bound after they change.
     */
    fun changeToggleState(position:Int,toggleState:Boolean){
        menuList?.get(position)?.toggleState = toggleState
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return menuList.size
    }

    override fun onBindViewHolder(holder: LeftMenuViewHolder, position: Int) {
        val leftMenuDetails = menuList[position]
        holder.fillDetails(leftMenuDetails, soundViewModel, activity, gameName, soundEnabled)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeftMenuViewHolder {
        return LeftMenuViewHolder.from(parent)
    }
}
