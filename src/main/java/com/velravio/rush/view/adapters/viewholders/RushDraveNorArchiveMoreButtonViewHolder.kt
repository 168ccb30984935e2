/*
 * Holds the archive "view more" row for a RecyclerView. from inflates the layout against the
 * parent without attaching it, since the RecyclerView attaches rows itself. The holder has no
 * click handling and exposes its binding to callers.
 */
package com.velravio.rush.view.adapters.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velravio.sglibrary.databinding.RushDravenorArchiveViewmoreBinding

class RushDraveNorArchiveMoreButtonViewHolder(val binding: RushDravenorArchiveViewmoreBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun from(parent: ViewGroup): RushDraveNorArchiveMoreButtonViewHolder {
            val binding = RushDravenorArchiveViewmoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RushDraveNorArchiveMoreButtonViewHolder(binding)
        }
    }
}
