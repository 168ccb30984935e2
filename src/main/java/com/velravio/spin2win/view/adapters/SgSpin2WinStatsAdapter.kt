/*
 * Fills a grid of numbers, drawing each cell with a color picked by position from a parallel list
 * of color names.
 */
package com.velravio.spin2win.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.NumberGridItemBinding
import com.velravio.spin2win.model.local.GRID_COLORS

class SgSpin2WinStatsAdapter(val numbers: List<String>?, val colors: List<String>?) : RecyclerView.Adapter<SgSpin2WinStatsAdapter.NumberGridViewHolder>() {

    /**
     * A null numbers list shows no cells. A non-null colors list must be at least as long as
     * numbers, because get throws past its end. A null colors list is allowed and gives every cell
     * the fallback color.
     */
    override fun getItemCount() = numbers?.size ?: 0

    override fun onBindViewHolder(holder: NumberGridViewHolder, position: Int) {
        val number = numbers?.get(position)
        val color = colors?.get(position)
        holder.bind(number, color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberGridViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = NumberGridItemBinding.inflate(layoutInflater, parent, false)
        return NumberGridViewHolder(binding)
    }

    class NumberGridViewHolder(val binding: NumberGridItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(numberText: String?, colorText: String?) {
            // A null number is shown as "-".
            binding.numberText = numberText ?: "-"
            // Only the exact RED and BLACK enum names get their own colors. Any other text,
            // including null, falls to sg_color_109737.
            binding.color = when (colorText) {
                GRID_COLORS.RED.name -> ContextCompat.getColor(binding.root.context, R.color.sg_color_e41826)
                GRID_COLORS.BLACK.name -> ContextCompat.getColor(binding.root.context, R.color.sg_color_1c1e25)
                else -> ContextCompat.getColor(binding.root.context, R.color.sg_color_109737)
            }

            // Applies the bound values now instead of on the next frame, so the cell is laid out
            // with its new number and color rather than the previous ones.
            binding.executePendingBindings()
        }
    }
}
