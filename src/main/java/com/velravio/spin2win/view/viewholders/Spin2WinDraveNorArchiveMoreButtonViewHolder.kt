/*
 * Holds the archive "view more" row. It only inflates Spin2winDravenorArchiveViewmoreBinding under
 * the parent, without attaching it, and exposes the binding. No data or click handling is set
 * here.
 */
package com.velravio.spin2win.view.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velravio.sglibrary.databinding.Spin2winDravenorArchiveViewmoreBinding

class Spin2WinDraveNorArchiveMoreButtonViewHolder(val binding: Spin2winDravenorArchiveViewmoreBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflating with the parent's context keeps that parent's theme and layout params.
         */
        fun from(parent: ViewGroup): Spin2WinDraveNorArchiveMoreButtonViewHolder {
            val layoutInflate = LayoutInflater.from(parent.context)
            val binding = Spin2winDravenorArchiveViewmoreBinding.inflate(layoutInflate, parent, false)
            return Spin2WinDraveNorArchiveMoreButtonViewHolder(binding)
        }
    }
}
