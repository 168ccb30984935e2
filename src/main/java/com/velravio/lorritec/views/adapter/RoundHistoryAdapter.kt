/*
 * Binds each Coefficients entry of the given list to one row, in list order, showing its house
 * coefficient with an x after it and a colour picked from the numeric coefficient. The list is
 * read at every bind, so rows follow whatever it holds when the adapter is refreshed. setAnim sets
 * a flag that only the first row checks while it is bound.
 */
package com.velravio.lorritec.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velravio.lorritec.remote.models.Coefficients
import com.velravio.lorritec.utils.CoefficientDisplay
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.sglibrary.databinding.ShRoundHistoryItemBinding

/** The strip of the last rounds' crash multipliers, newest first, each in the colour of its size; a new one slides in when animated. */
class RoundHistoryAdapter(
    private val context: Context,
    private val chips: List<Coefficients>,
    private val coefficientViewModel: CoefficientViewModel,
    private val viewLifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RoundHistoryAdapter.ChipViewHolder>() {
    /**
     * Stays as set until setAnim is called again, so while true every bind of position 0, a rebind
     * included, replays the slide.
     */
    private var anim = false

    class ChipViewHolder(val binding: ShRoundHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setAnim(anim: Boolean) {
        this.anim = anim
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChipViewHolder(ShRoundHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = chips.size

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val chip = chips[position]
        // The text is the server's string form plus x, so "2.35" shows as 2.35x; the numeric value
        // only chooses the colour.
        holder.binding.coefficient.text = chip.houseCoefficientStr + "x"
        // getChipColor returns a colour resource id, resolved here against the adapter's context.
        holder.binding.coefficient.setTextColor(
            ContextCompat.getColor(context, CoefficientDisplay.INSTANCE.getChipColor(chip.houseCoefficient))
        )
        if (anim && position == 0) {
            holder.binding.root.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left))
        }
    }
}
