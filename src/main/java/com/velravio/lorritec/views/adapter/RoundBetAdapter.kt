/*
 * Displays a round's bets in a RecyclerView, marking the current user's row and styling cashed-out
 * bets with a green background, a coefficient chip and the payout amount. The adapter owns a
 * mutable list that setBetList refills in place, dispatching DiffUtil updates so only changed rows
 * rebind. Each bind resets the colours, background and chip visibility in both branches, because
 * recycled holders still carry the previous row's look.
 */
package com.velravio.lorritec.views.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.AmountFormat
import com.velravio.sglibrary.R
import com.velravio.lorritec.remote.models.TopBets
import com.velravio.lorritec.utils.CoefficientDisplay
import com.velravio.lorritec.utils.TopBetsDiffUtilCallback

class RoundBetAdapter(
    val context: Context,
    val bets: MutableList<TopBets>?
) :
    RecyclerView.Adapter<RoundBetAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions make holder creation throw if the inflated layout lacks any of
         * these ids.
         */
        var name: TextView = view.findViewById<TextView>(R.id.name)!!
        var youImage: ImageView = view.findViewById<ImageView>(R.id.you_image)!!
        var bet: TextView = view.findViewById<TextView>(R.id.bet)!!
        var coeff: TextView = view.findViewById<TextView>(R.id.coeff_item)!!
        var topBetsLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.top_bets_layout)!!
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return bets?.size ?: 0
    }

    /**
     * The diff against the old contents is computed first; then the same list object is cleared
     * and refilled, and only then dispatched, so rows rebound by the notifications read the new
     * data. When bets is null, nothing is stored or notified.
     */
    fun setBetList(updatedUserList: List<TopBets>) {
        var diffResult: DiffUtil.DiffResult? = null

        bets?.let {
            diffResult = DiffUtil.calculateDiff(
                TopBetsDiffUtilCallback(it, updatedUserList)
            )
        }
        bets?.clear()
        bets?.addAll(updatedUserList)
        diffResult?.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        try {
            // The current user's row gets the text CMSUpdate resolves from the "you" strings, plus
            // the you icon. Other rows show the nickname and hide the icon.
            if (VelraVioManager.getInstance().userId == bets?.get(position)?.userId) {
                viewHolder.name.text =
                    CMSUpdate.findValue(
                        context.getString(R.string.you_text_cms),
                        context.getString(R.string.you), null
                    )
                viewHolder.youImage.visibility = View.VISIBLE
            } else {
                viewHolder.youImage.visibility = View.GONE
                viewHolder.name.text = bets?.get(position)?.nickName
            }
            // Plain stake text. It is replaced below with the stake-and-payout text when the bet
            // is cashed out.
            viewHolder.bet.text = bets?.get(position)?.let { context.getString(R.string.round_bet, AmountFormat.trailingOneDecimalZero(it.stakeAmount)) }
            // A bet counts as cashed out when its coefficient string is present and non-empty.
            if (bets?.get(position)?.cashoutCoefficientStr != null
                && bets!![position].cashoutCoefficientStr.isNotEmpty()
            ) {
                viewHolder.coeff.visibility = View.VISIBLE
                viewHolder.topBetsLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.sh_top_bets_green)
                viewHolder.coeff.text =
                    context.getString(R.string.coeff, bets!![position].cashoutCoefficientStr)

                val payoutAmt = AmountFormat.trailingOneDecimalZero(bets!![position].payoutAmount)

                viewHolder.bet.text = context.getString(
                    R.string.round_bet_cashout,
                    AmountFormat.trailingOneDecimalZero(bets!![position].stakeAmount), payoutAmt
                )

                // The chip colour is chosen from the numeric cashoutCoefficient, not from the
                // display string.
                viewHolder.coeff.backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    CoefficientDisplay.INSTANCE.getChipColor(bets!![position].cashoutCoefficient.toDouble())
                )
                viewHolder.name.setTextColor(ContextCompat.getColor(context, R.color.white))
                viewHolder.coeff.setTextColor(ContextCompat.getColor(context, R.color.white))
                viewHolder.bet.setTextColor(ContextCompat.getColor(context, R.color.white))

            } else {
                // Restores the default text colours and background, since a recycled holder may
                // still carry the white text and green background of a cashed-out row.
                viewHolder.name.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.sh_bet_item_text
                    )
                )
                viewHolder.coeff.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.sh_bet_item_text
                    )
                )
                viewHolder.bet.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.sh_bet_item_text
                    )
                )
                viewHolder.topBetsLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.sh_top_bets)
                viewHolder.coeff.visibility = View.GONE
            }
        } catch (e : Exception){
            // Any failure while binding is only logged. The row keeps whatever the previous bind
            // set on the fields not yet reached.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.sh_round_bet_item, viewGroup, false)
        return ViewHolder(v)
    }
}
