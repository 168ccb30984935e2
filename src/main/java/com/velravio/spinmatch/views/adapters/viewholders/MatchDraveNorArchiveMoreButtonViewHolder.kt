/*
 * Builds a RecyclerView row holder from RushDravenorArchiveViewmoreBinding. from inflates the
 * layout against the parent without attaching it and returns the holder, which exposes the binding
 * for callers to fill.
 */
package com.velravio.spinmatch.views.adapters.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velravio.sglibrary.databinding.RushDravenorArchiveViewmoreBinding

class MatchDraveNorArchiveMoreButtonViewHolder(val binding: RushDravenorArchiveViewmoreBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun from(parent: ViewGroup): MatchDraveNorArchiveMoreButtonViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // The false flag leaves attachment to RecyclerView.
            val binding = RushDravenorArchiveViewmoreBinding.inflate(layoutInflater, parent, false)
            return MatchDraveNorArchiveMoreButtonViewHolder(binding)
        }
    }
}
