package com.velravio.spindabottle.views.adapter.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.sglibrary.databinding.BottleDravenorItemBinding

/** A Spin-da-Bottle bet's row of the games' bet history (bottle_dravenor_item). */
class DraveNorItemViewHolder(val binding: BottleDravenorItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun from(parent: ViewGroup): DraveNorItemViewHolder =
            DraveNorItemViewHolder(BottleDravenorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
