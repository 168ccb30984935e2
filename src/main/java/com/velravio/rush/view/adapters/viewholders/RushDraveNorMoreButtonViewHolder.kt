/*
 * Holds the "view more" row for a RecyclerView. from inflates it against the parent's context and
 * layout params without attaching it. The binding is public, so callers set up the button's
 * behaviour.
 */
package com.velravio.rush.view.adapters.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velravio.sglibrary.databinding.RushDravenorViewmoreBinding

class RushDraveNorMoreButtonViewHolder(val binding: RushDravenorViewmoreBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun from(parent: ViewGroup): RushDraveNorMoreButtonViewHolder {
            val binding = RushDravenorViewmoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RushDraveNorMoreButtonViewHolder(binding)
        }
    }
}
