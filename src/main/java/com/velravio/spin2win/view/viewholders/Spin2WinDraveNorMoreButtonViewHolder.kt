/*
 * Holds the "view more" row for the non-archive list. It mirrors the archive holder but uses
 * Spin2winDravenorViewmoreBinding, and it sets no data or listeners itself.
 */
package com.velravio.spin2win.view.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velravio.sglibrary.databinding.Spin2winDravenorViewmoreBinding

class Spin2WinDraveNorMoreButtonViewHolder(val binding: Spin2winDravenorViewmoreBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the view itself.
         */
        fun from(parent: ViewGroup): Spin2WinDraveNorMoreButtonViewHolder {
            val layoutInflate = LayoutInflater.from(parent.context)
            val binding = Spin2winDravenorViewmoreBinding.inflate(layoutInflate, parent, false)
            return Spin2WinDraveNorMoreButtonViewHolder(binding)
        }
    }
}
