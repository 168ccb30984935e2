/*
 * Shows rush coefficient results newest first in a RecyclerView, each row showing the rounded
 * house coefficient with an X suffix and playing a scale animation when bound. Callers add new
 * results with addItem, which inserts at the top. They trim with removeLastItem, which drops the
 * oldest entry only while more than nine are held. The adapter changes the list it was given.
 */
package com.velravio.rush.view.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.utils.Utility
import com.velravio.rush.model.response.RushCoeffListResponse
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RushCoeffListBinding

class CoffListAdapter(
    private val items: ArrayList<RushCoeffListResponse>
) : RecyclerView.Adapter<CoffListAdapter.RushCoeffListViewHolder>() {

    /**
     * This keeps only the most recently inflated row binding, and each holder has its own.
     */
    private lateinit var binding: RushCoeffListBinding

    inner class RushCoeffListViewHolder(private val binding: RushCoeffListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: RushCoeffListResponse) {
            binding.data = data
            binding.coeff = Utility.round(data.houseCoefficient) + " X"
            // The animation restarts on every bind, including rebinds of recycled rows.
            binding.parentLayout.startAnimation(AnimationUtils.loadAnimation(binding.root.context, R.anim.rush_coeff_list_scale))
            binding.executePendingBindings()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(newData: RushCoeffListResponse) {
        // Inserting at index 0 keeps the newest result first.
        items.add(0, newData)
        notifyItemInserted(0)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeLastItem() {
        if (items.size == 0) {
            return
        }
        // For example, with 10 items the last one is removed and notifyItemRemoved(9) reports its
        // old index, because size is read after the removal; with 9 or fewer items nothing
        // changes.
        if (items.size > 9) {
            items.removeAt(items.size - 1)
            notifyItemRemoved(items.size )
        }
    }

    override fun onBindViewHolder(holder: RushCoeffListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RushCoeffListViewHolder {
        binding = RushCoeffListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RushCoeffListViewHolder(binding)
    }

}
