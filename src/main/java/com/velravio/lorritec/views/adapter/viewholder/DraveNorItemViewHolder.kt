package com.velravio.lorritec.views.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.sglibrary.R

/** A Sporty Hero bet's row of the games' bet history (sh_dravenor_item). */
class DraveNorItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun from(parent: ViewGroup): DraveNorItemViewHolder =
            DraveNorItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sh_dravenor_item, parent, false))
    }
}
