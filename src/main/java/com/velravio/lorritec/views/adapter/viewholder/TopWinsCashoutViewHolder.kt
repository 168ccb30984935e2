/*
 * Binds one top-win row showing a player's cashout: name, avatar, coefficient chip, stake and
 * payout. The adapter builds holders through from and calls fillDetails for each position.
 * fillDetails formats all three numbers with one DecimalFormat and colors the chip by the
 * coefficient value. It also sends fairness taps to the supplied listener with the bet id and
 * shows the chat area only when a room id is present.
 */
package com.velravio.lorritec.views.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShTopWinsItemBinding
import com.velravio.lorritec.remote.models.TopWinResponse
import com.velravio.lorritec.utils.CoefficientDisplay
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.lorritec.views.adapter.TopWinsCashoutAdapter

import java.text.DecimalFormat

class TopWinsCashoutViewHolder(val context: Context, val binding: ShTopWinsItemBinding):
    RecyclerView.ViewHolder(binding.root) {
    lateinit var itemClickListener: TopWinsCashoutAdapter.ItemClickListener
    lateinit var itemShareClickListener: TopWinsCashoutAdapter.ShareClickListener

    companion object {
        /**
         * Inflates with attachToParent false because RecyclerView adds the row itself; the
         * caller's context, not parent.context, is kept for strings and image loading.
         */
        fun from(parent: ViewGroup, context: Context): TopWinsCashoutViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ShTopWinsItemBinding.inflate(layoutInflater, parent, false)
            return TopWinsCashoutViewHolder(context, binding)
        }
    }
    fun fillDetails(data: TopWinResponse, coefficientViewModel: CoefficientViewModel,viewLifecycleOwner: LifecycleOwner, botId: String, roomId: String, itemClickListener: TopWinsCashoutAdapter.ItemClickListener, itemShareClickListener: TopWinsCashoutAdapter.ShareClickListener) {
        binding.userName.text = data.nickName
        // Separators come from VelraVioManager.decimalFormatSymbols. The format keeps at most
        // two fraction digits and pads to two, so 1234.5 shows as 1,234.50 when the grouping
        // separator is a comma.
        var decimalFormat = DecimalFormat("#,###,###.##", VelraVioManager.decimalFormatSymbols)
        decimalFormat.minimumFractionDigits = 2
        // A null coefficient still goes through the R.string.coeff template, with an empty string
        // in place of the number.
        binding.coefficientAmount.text = context.getString(R.string.coeff,data.cashoutCoefficient?.let { decimalFormat.format(it.toDouble()) } ?: "")
        // Stake and payout share the cashout_amount template, currency first; both amounts are
        // converted to Double before formatting.
        binding.stakeAmount.text = context.getString(R.string.cashout_amount,data.currency,decimalFormat.format(data.stakeAmount.toDouble()))
        binding.cashoutAmount.text = context.getString(R.string.cashout_amount,data.currency,decimalFormat.format(data.payoutAmount.toDouble()))
        // Only a non-null coefficient sets the chip tint; otherwise the tint already on this
        // reused view stays as it was.
        data.cashoutCoefficient?.let {
            binding.coefficientAmount.backgroundTintList = ContextCompat.getColorStateList(context,CoefficientDisplay.INSTANCE.getChipColor(
                it.toDouble()
            ))
        }
        // The tap hands this row's betId to the listener passed into fillDetails, not to the
        // lateinit field.
        binding.fairness.setOnClickListener {itemClickListener.onItemClick(data.betId)}
        // Center-crops the avatar first, then rounds its corners with a 100-pixel radius; the
        // placeholder drawable shows while the image loads.
        val requestOption: RequestOptions = RequestOptions()
            .transforms(CenterCrop(), RoundedCorners(100))
        Glide.with(context).load(data.avatarUrl).apply(requestOption).placeholder(R.drawable.nav_female_account).into(binding.userImage)
        // INVISIBLE rather than GONE keeps the chat area's space, so rows with and without a room
        // id share one layout.
        if(roomId.isNotEmpty()){
            binding.chatLayout.visibility = View.VISIBLE
        }else{
            binding.chatLayout.visibility = View.INVISIBLE
        }
        val textViews: TextView? = binding.cashoutText
        val textViews1: TextView? = binding.stakeText
        val textViews2: TextView? = binding.coefficientText
        CMSUpdate.updateTextView(
            listOf(
                textViews,
                textViews1,
                textViews2
            ),
            null
        )
    }
}
