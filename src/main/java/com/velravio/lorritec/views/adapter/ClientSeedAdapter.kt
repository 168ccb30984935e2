/*
 * Shows client seeds as seedCount numbered rows, filling a row from the seed list when a seed
 * exists at that position.
 */
package com.velravio.lorritec.views.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.lorritec.remote.models.FairnessResponse
import com.velravio.lorritec.views.adapter.viewholder.ClientViewHolder

class ClientSeedAdapter(
    val roundStatsList: List<FairnessResponse.ClientSeed>,
    val context: Context,
    val seedCount: Int
) : RecyclerView.Adapter<ClientViewHolder>() {

    override fun getItemCount(): Int {
        // The row count ignores the list size. With seedCount 3 and 5 seeds, only the first 3
        // show. With seedCount 5 and 2 seeds, rows 3 to 5 get null.
        return seedCount
    }

    override fun onBindViewHolder(holder: ClientViewHolder, position: Int) {
        // Positions beyond the available seeds are shown as empty slots
        if(position < roundStatsList.size) holder.fillDetails(position+1, roundStatsList[position])
        else holder.fillDetails(position+1, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientViewHolder {
        return ClientViewHolder.from(parent, context)
    }


}
