/*
 * Wraps an inflated gif_item binding and keeps its ImageView so GifListAdapter can load into it.
 * The !! throws if the id is missing.
 */
package com.velravio.chat.views.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.GifItemBinding

class GifListViewHolder(gifItemBinding: GifItemBinding) : RecyclerView.ViewHolder(gifItemBinding.root) {
    val gif: ImageView = gifItemBinding.root.findViewById<ImageView>(R.id.gif_item)!!


}
