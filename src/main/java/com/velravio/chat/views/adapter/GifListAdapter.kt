/*
 * Shows a list of GIF entries as grid cells and reports taps on them to a listener. RecyclerView
 * calls onCreateViewHolder to inflate a gif_item cell whose height comes from the parent's width.
 * It then calls onBindViewHolder, which loads that entry's downsampled fixed-width GIF with Glide
 * and attaches the click handler. The list is fixed at construction.
 */
package com.velravio.chat.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velravio.chat.remote.models.GifListResponse
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.GifItemBinding

class GifListAdapter(private var context: Context,private var dataSource: List<GifListResponse.GifList>, private var listener: OnItemClickListener)
    : RecyclerView.Adapter<GifListViewHolder>() {

    override fun getItemCount(): Int {
        return dataSource.size
    }

    override fun onBindViewHolder(viewHolder: GifListViewHolder, position: Int) {
        val requestOptions = RequestOptions()
        // The placeholder shows until the GIF decodes. When a recycled cell is bound again,
        // loading into the same ImageView cancels that view's earlier Glide request.
        Glide.with(context)
            .asGif()
            .load(dataSource[position].images.fixed_width_downsampled.url)
            .placeholder(R.drawable.gif_placeholder)
        .into(viewHolder.gif)
        // The lambda captures position at bind time and reads dataSource[position] only when
        // tapped.
        viewHolder.gif.setOnClickListener { listener.onItemClick(dataSource[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifListViewHolder {
        val itemGiphyLayoutBinding =
            GifItemBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
        // A 1080 px wide parent gives 540 px tall cells. A parent that has not been measured yet
        // gives a height of 0. The cast requires GridLayoutManager layout params.
        itemGiphyLayoutBinding.root.updateLayoutParams<GridLayoutManager.LayoutParams> {
            height = parent.measuredWidth / 2
        }
        val mediaHeight = parent.measuredWidth / 2
        return GifListViewHolder(itemGiphyLayoutBinding)
    }

    /**
     * The item is declared nullable, but onBindViewHolder always passes a list entry.
     */
    interface OnItemClickListener {
        fun onItemClick(item: GifListResponse.GifList?)
    }
}
