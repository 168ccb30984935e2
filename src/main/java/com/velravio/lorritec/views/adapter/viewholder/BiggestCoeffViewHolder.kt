/*
 * Fills one row of the biggest-coefficient list from a BiggestResponse: the update time as a full
 * date, the house coefficient as text and as the chip's tint, and a fairness button that reports
 * the round id to the adapter's listener. Holders are built through from, which inflates the item
 * layout.
 */
package com.velravio.lorritec.views.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.utils.DateUtility
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShBiggestCoefficientItemBinding
import com.velravio.lorritec.components.ShFairness
import com.velravio.lorritec.remote.models.BiggestResponse
import com.velravio.lorritec.utils.CoefficientDisplay
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.lorritec.views.adapter.BiggestCoeffAdapter

class BiggestCoeffViewHolder(
    val context: Context,
    val binding: ShBiggestCoefficientItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    lateinit var dialog: ShFairness

    fun fillDetails(
        data: BiggestResponse,
        coefficientViewModel: CoefficientViewModel,
        viewLifecycleOwner: LifecycleOwner,
        itemClickListener: BiggestCoeffAdapter.ItemClickListener
    ) {
        binding.date.text = DateUtility.getDateComplete(data.updateTime)
        binding.coeff.text = context.getString(R.string.coeff, data.houseCoefficient)
        // The tint is a color resource that CoefficientDisplay picks from the coefficient
        // converted to Double, so the chip color follows the same value the label shows.
        binding.coeff.backgroundTintList = ContextCompat.getColorStateList(
            context,
            CoefficientDisplay.INSTANCE.getChipColor(data.houseCoefficient.toDouble())
        )
        binding.fairness.setOnClickListener {
            itemClickListener.onItemClick(data.roundId)
            if (this::dialog.isInitialized) {
                dialog.isShowing
            }
        }
    }

    companion object {
        fun from(parent: ViewGroup, context: Context): BiggestCoeffViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row view itself.
            val binding = ShBiggestCoefficientItemBinding.inflate(layoutInflater, parent, false)
            return BiggestCoeffViewHolder(context, binding)
        }
    }
}
