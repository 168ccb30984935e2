package com.velravio.lorritec.views.adapter.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.utils.DraveNorUtility
import com.velravio.lorritec.components.ShFairness
import com.velravio.lorritec.remote.models.DraveNorItem
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.sglibrary.R

/** A Sporty Hero bet's row of the games' bet history (sh_dravenor_item). */
class DraveNorItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private fun text(id: Int): TextView = itemView.findViewById<TextView>(id)!!

    /** A tap on the row shows or hides its details. */
    fun bind(item: DraveNorItem, activity: Activity, coefficientViewModel: CoefficientViewModel, owner: LifecycleOwner, botId: String, roomId: String) {
        itemView.setOnClickListener {
            item.isExpanded = !item.isExpanded
            fillDetails(item, activity, coefficientViewModel, owner, botId, roomId)
        }
    }

    /** The row: when, the stake, the win (or lost) and the multiplier cashed out at. */
    fun fillListDetail(activity: Activity, item: DraveNorItem) {
        text(R.id.sh_dn_time).text = DraveNorUtility.draveNorTime(item.createdAt)
        text(R.id.sh_dn_stake).text = DraveNorUtility.draveNorAmount(item.stakeAmount)
        text(R.id.sh_dn_result).text = if (item.payoutAmount > 0) DraveNorUtility.draveNorAmount(item.payoutAmount) else activity.getString(R.string.sh_lost)
        text(R.id.sh_dn_coeff).text = item.cashoutCoefficientStr.ifEmpty { item.houseCoefficientStr }
    }

    /** The details: the ticket and the round, whose fairness opens the round's seeds. */
    fun fillDetails(item: DraveNorItem, activity: Activity, coefficientViewModel: CoefficientViewModel, owner: LifecycleOwner, botId: String, roomId: String) {
        val details = text(R.id.sh_dn_details)
        details.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        details.text = activity.getString(R.string.sh_ticket_round, item.ticketId, item.roundId, item.houseCoefficientStr)
        details.setOnClickListener { ShFairness(activity, coefficientViewModel, owner, item.roundId).fullDialog() }
    }

    companion object {
        fun from(parent: ViewGroup): DraveNorItemViewHolder =
            DraveNorItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sh_dravenor_item, parent, false))
    }
}
