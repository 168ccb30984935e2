/*
 * Lists recent wins, with each row showing a time formatted from winResult, a rounded win amount
 * and the walletId.
 */
package com.velravio.spin2win.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.utils.DraveNorUtility
import com.velravio.commons.utils.Utility
import com.velravio.sglibrary.databinding.RecentWinsItemBinding
import com.velravio.spin2win.model.local.RecentWins

class Spin2WinRecentWinsAdapter(val wins: ArrayList<RecentWins>?) : RecyclerView.Adapter<Spin2WinRecentWinsAdapter.RecentWinsViewHolder>() {

    /**
     * A null wins list reports zero rows, so onBindViewHolder never calls get on null.
     */
    override fun getItemCount() = wins?.size ?: 0

    override fun onBindViewHolder(holder: RecentWinsViewHolder, position: Int) {
        holder.bind(wins?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentWinsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = RecentWinsItemBinding.inflate(layoutInflater, parent, false)
        return RecentWinsViewHolder(binding)
    }

    class RecentWinsViewHolder(val binding: RecentWinsItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(wins: RecentWins?) {
            // Each missing field is replaced with an empty string before formatting or display, so
            // nulls never reach draveNorTime or the text views. A missing amount skips
            // Utility.round entirely.
            binding.timeItemView.text = DraveNorUtility.draveNorTime(wins?.winResult.orEmpty())
            binding.tvAmount.text = wins?.winAmount?.let { Utility.round(it) } ?: ""
            binding.tvName.text = wins?.walletId.orEmpty()
            binding.executePendingBindings()
        }
    }
}
