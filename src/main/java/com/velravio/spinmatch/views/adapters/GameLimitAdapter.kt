/*
 * Shows one RecyclerView row per bet configuration from a detail response. Each row gets its
 * payout multiplier, its colour and the stake limits with the currency in front. The minimum is
 * the same for every row, while the maximum is looked up per configuration in the response. A null
 * list shows no rows.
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
import com.velravio.sglibrary.databinding.GameLimitItemBinding
import com.velravio.spinmatch.model.response.DetailResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameLimitAdapter(private val items: ArrayList<DetailResponse.BetConfigList>?, private val context: Context,
                       private val detailResponse: DetailResponse,
                       private val currency:String)
    : RecyclerView.Adapter<GameLimitAdapter.BetConfigListViewHolder>() {

    private lateinit var binding: GameLimitItemBinding


    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return items?.size?:0
    }

    override fun onBindViewHolder(holder: BetConfigListViewHolder, position: Int) {
        val items = items?.get(position)
        // A null element at this position leaves the holder without new data.
        items?: return
        holder.bind(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetConfigListViewHolder {

        binding = GameLimitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BetConfigListViewHolder(binding)
    }

    inner class BetConfigListViewHolder(val binding: GameLimitItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: DetailResponse.BetConfigList) {
            binding.data = data
            // Launched on the main dispatcher, so the background image is applied after bind has
            // returned.
            CoroutineScope(Dispatchers.Main).launch {
                val drawable = BitmapDrawable(context.resources, ImageLoader.loadGenericImage(
                    context,
                    "multiplier_background_png"
                ))
                binding.parentLayout.background = drawable
            }

            // Whole-number multiplier label: a payout of 5.0 shows "x5".
            binding.payout = "x" + data.payout.toInt()
            // colorCode is treated as a colour resource id and resolved to a colour value.
            binding.colour = ContextCompat.getColor(context, data.colorCode)
            // The minimum comes from the response as a whole, not from the row's configuration.
            binding.minAmount = "$currency ${AmountFormat.addCommas(detailResponse.minStakeAmount.toString())}"
            // Uses the maxBetConfigList entry whose betConfigId equals this row's id. If no entry
            // matches, 0.0 is formatted as the maximum.
            binding.maxAmount = "$currency ${
                AmountFormat
                    .addCommasSpinLimit((detailResponse.maxBetConfigList.find { d -> d.betConfigId == data.id }?.maxStakeAmount ?: 0.0).toString())}"

            binding.colourBg = data.colorCode.toString()
            // Applies the pending bindings at once, so a recycled row does not briefly show the
            // previous item's values.
            binding.executePendingBindings()
        }

    }
}
