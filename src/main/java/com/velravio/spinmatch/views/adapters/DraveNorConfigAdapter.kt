/*
 * Shows one RecyclerView row per individual bet detail using data binding. Each row gets the bet's
 * payout multiplier as a label, its colour, a shared background image and the formatted stake
 * amount. A null item list shows an empty list.
 */
package com.velravio.spinmatch.views.adapters

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.ImageLoader
import com.velravio.sglibrary.databinding.DraveNorConfigItemBinding
import com.velravio.spinmatch.model.response.DraveNorItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DraveNorConfigAdapter(private val items: ArrayList<DraveNorItem.IndividualBetDetails>?, private val context: Context,
                              recyclerView: RecyclerView)
    : RecyclerView.Adapter<DraveNorConfigAdapter.BetConfigListViewHolder>() {

    private lateinit var binding: DraveNorConfigItemBinding


    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is never called.
        return items?.size?:0
    }

    override fun onBindViewHolder(holder: BetConfigListViewHolder, position: Int) {
        val items = items?.get(position)
        // A null element at this position leaves the holder without new data.
        items?: return
        holder.bind(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetConfigListViewHolder {

        binding = DraveNorConfigItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BetConfigListViewHolder(binding)
    }

    inner class BetConfigListViewHolder(val binding: DraveNorConfigItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: DraveNorItem.IndividualBetDetails) {
            binding.data = data
            // The background is set inside a coroutine launched on the main dispatcher, so it is
            // applied after bind returns rather than during it.
            CoroutineScope(Dispatchers.Main).launch {
                val drawable = BitmapDrawable(context.resources, ImageLoader.loadGenericImage(
                    context,
                    "multiplier_background_png"
                ))
                binding.parentLayout.background = drawable
            }

            // The payout is cut to a whole number, so a payout of 2.9 shows as "x2".
            binding.payout = "x" + data.betConfig.payout.toInt()
            // colourCode is a colour resource id, resolved here to a colour value; colourBg gets
            // the raw id as text.
            binding.colour = ContextCompat.getColor(context, data.betConfig.colourCode)
            binding.colourBg = data.betConfig.colourCode.toString()

            binding.coeff.text = AmountFormat.amountDisplay(data.stakeAmount)
            // Applies the pending bindings now, so the row shows the new values before it is
            // measured.
            binding.executePendingBindings()
        }
    }

}
