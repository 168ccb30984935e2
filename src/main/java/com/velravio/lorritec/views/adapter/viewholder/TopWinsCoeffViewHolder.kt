/*
 * Binds one top-win row ranked by coefficient: player name, coefficient chip and date. The adapter
 * builds holders with from and calls fillDetails for each position. Unlike the cashout row, it
 * formats without grouping separators and has no amounts, avatar or click handling.
 */
package com.velravio.lorritec.views.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.DateUtility
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShTopWinsCoefficientItemBinding
import com.velravio.lorritec.remote.models.TopWinResponse
import com.velravio.lorritec.utils.CoefficientDisplay

import java.text.DecimalFormat

class TopWinsCoeffViewHolder(val context: Context, val binding: ShTopWinsCoefficientItemBinding):
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun from(parent: ViewGroup, context: Context): TopWinsCoeffViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ShTopWinsCoefficientItemBinding.inflate(layoutInflater, parent, false)
            return TopWinsCoeffViewHolder(
                context,
                binding
            )
        }
    }
    fun fillDetails(data: TopWinResponse) {
        binding.userName.text = data.nickName
        // With no grouping separator, 1234.5 shows as 1234.50 using VelraVioManager's decimal
        // separator, with at most two fraction digits.
        var decimalFormat = DecimalFormat("#######.##", VelraVioManager.decimalFormatSymbols)
        decimalFormat.minimumFractionDigits = 2
        // When the coefficient is null the whole text is empty, rather than the template filled
        // with an empty value.
        binding.coeff.text = data.cashoutCoefficient?.let { context.getString(R.string.coeff,decimalFormat.format(it.toDouble())) } ?: ""
        // A null updateTime leaves the date text as it was on this reused view.
        data.updateTime?.let {
            binding.date.text =
                DateUtility.getDateComplete(it)
        }
        data.cashoutCoefficient?.let {
            binding.coeff.backgroundTintList = ContextCompat.getColorStateList(context,CoefficientDisplay.INSTANCE.getChipColor(
                it.toDouble()
            ))
        }
    }
}
