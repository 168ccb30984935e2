/*
 * Shows a fixed list of top-win records as rows with no click handling: each holder comes from
 * TopWinsCoeffViewHolder.from and is filled with only that position's record.
 */
package com.velravio.lorritec.views.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.lorritec.remote.models.TopWinResponse
import com.velravio.lorritec.views.adapter.viewholder.TopWinsCoeffViewHolder

class TopWinsCoeffAdapter(private val roundStatsList: List<TopWinResponse>,
                          private val context: Context) :
    RecyclerView.Adapter<TopWinsCoeffViewHolder>() {

    override fun getItemCount() = roundStatsList.size

    override fun onBindViewHolder(holder: TopWinsCoeffViewHolder, position: Int) {
        holder.fillDetails(roundStatsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopWinsCoeffViewHolder {
        return TopWinsCoeffViewHolder.from(parent, context)
    }
}
