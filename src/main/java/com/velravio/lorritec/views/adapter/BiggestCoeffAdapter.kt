/*
 * Binds a fixed list of BiggestResponse entries to a RecyclerView, one BiggestCoeffViewHolder per
 * entry. Each bind gives the holder its entry along with the CoefficientViewModel, lifecycle owner
 * and click listener from the constructor, so every row shares them.
 */
package com.velravio.lorritec.views.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velravio.lorritec.remote.models.BiggestResponse
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.lorritec.views.adapter.viewholder.BiggestCoeffViewHolder

class BiggestCoeffAdapter(
    val roundStatsList: List<BiggestResponse>,
    val context: Context,
    val coefficientViewModel: CoefficientViewModel,
    val viewLifecycleOwner: LifecycleOwner,
    val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<BiggestCoeffViewHolder>() {

    override fun getItemCount(): Int {
        return roundStatsList.size
    }

    override fun onBindViewHolder(holder: BiggestCoeffViewHolder, position: Int) {
        holder.fillDetails(roundStatsList[position],coefficientViewModel,viewLifecycleOwner, itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BiggestCoeffViewHolder {
        return BiggestCoeffViewHolder.from(parent,context)
    }
    /**
     * The caller implements this and it is handed to every holder at bind time. Holders report
     * clicks through it as a String.
     */
    interface ItemClickListener {
        fun onItemClick(value: String)
    }

    fun dismissDailog(){

    }
}
