/*
 * Lists gifts in a RecyclerView and lets the dialog drive the BET1/BET2 choice of the expanded
 * row. Row 0 shows its full layout, and every other row shows a gift layout with an amount type
 * selection. Binding records the expanded row and its gift. enableAllGiftUse, enablePartialGiftUse
 * and updateAmount then work through that holder and take their bounds from that gift. Row toggles
 * collapse other expanded rows and queue notifyItemChanged calls. runPendingActions drains that
 * queue on the main thread, one call every 200 ms.
 */
package com.velravio.commons.views.adapters

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.components.SGTotalFreeBetGiftDialog
import com.velravio.commons.models.GiftItem
import com.velravio.commons.models.enums.TotalGiftUseType
import com.velravio.commons.views.adapters.viewholders.SGTotalFreeBetGiftItemViewHolder
import com.velravio.sglibrary.R

class SGTotalFreeBetGiftAdapter(
    var recyclerView: RecyclerView,
    var context: Activity,
    var giftList: List<SGTotalFreeBetGiftDialog.GiftItemExtend>,
    var scrollByPosition: (Int)-> Unit,
    var onGiftUseClick: (GiftItem, Boolean) -> Unit,
    private var onErrorClick: ((String, Int) -> Unit)
) : RecyclerView.Adapter<SGTotalFreeBetGiftItemViewHolder>() {

    /**
     * Filled by the toggle callback and consumed from the head by runPendingActions.
     * isRunningActions keeps only one drain chain going at a time.
     */
    val pendingActions = mutableListOf<() -> Unit>()
    private var isRunningActions = false

    /**
     * This is the holder of the most recently bound expanded gift. enableAllGiftUse,
     * enablePartialGiftUse and updateAmount act only on this one holder.
     */
    var currentHolder: SGTotalFreeBetGiftItemViewHolder? = null

    /**
     * Provides the min and max amounts passed to betClick. When it is null, those bounds fall back
     * to 0.0.
     */
    var currentGift: SGTotalFreeBetGiftDialog.GiftItemExtend? = null

    // Runs the queued item updates one after another, 200 ms apart.
    private fun runPendingActions() {
        if (pendingActions.isEmpty()) {
            isRunningActions = false
            return
        }
        isRunningActions = true
        pendingActions.removeFirst()()
        Handler(Looper.getMainLooper()).postDelayed({
            runPendingActions()
        }, 200)

    }

    /**
     * Sets whether BET1 can be used. Colours and alpha change only when the holder has not
     * disabled BET1 itself, but the enabled flag is written either way. With currentHolder null,
     * every step here is skipped.
     */
    fun enableAllGiftUse(enable:Boolean){
        if(currentHolder?.disableBet1==false) {
            currentHolder?.binding?.bet1Layout?.alpha = if (enable) 1.0f else 0.5f
            currentHolder?.binding?.bet1Amount?.setTextColor(if (enable) ContextCompat.getColor(context, R.color.fbg_929292_color) else ContextCompat.getColor(context, R.color.color_dddddd))
            currentHolder?.binding?.bet1Text?.setTextColor(if (enable) ContextCompat.getColor(context, R.color.fbg_coupon_text4_color) else ContextCompat.getColor(context, R.color.color_dddddd))
        }
        currentHolder?.binding?.bet1Layout?.isEnabled = enable
        if(currentHolder?.binding?.bet1Layout?.isEnabled == false) {
            // When both options are unusable, disableAllBet runs and the selection is left
            // untouched.
            if(currentHolder?.binding?.bet2Type?.isEnabled == false || currentHolder?.disableBet2 == true) {
                currentHolder?.disableAllBet()
                return
            }
        }
        // Turning BET1 off moves the selection to BET2. Turning it on selects BET1 only when
        // betclicked is false, so an existing choice is kept.
        if(!enable) {
            currentHolder?.betClick(TotalGiftUseType.BET2,currentGift?.minBetAmount2?:0.0, currentGift?.maxBetAmount2?:0.0, false)
        } else {
            if(currentHolder?.betclicked == false) {
                currentHolder?.betClick(TotalGiftUseType.BET1,currentGift?.minBetAmount1?:0.0, currentGift?.maxBetAmount1?:0.0, false)
            }
        }

    }
    /**
     * Counterpart of enableAllGiftUse for BET2. Styling depends on disableBet2, while the enabled
     * flag is always set.
     */
    fun enablePartialGiftUse(enable:Boolean){
        if(currentHolder?.disableBet2==false) {
            currentHolder?.binding?.bet2TypeAmount?.setTextColor(if (enable) ContextCompat.getColor(context, R.color.fbg_929292_color) else ContextCompat.getColor(context, R.color.color_dddddd))
            currentHolder?.binding?.bet2TypeText?.setTextColor(if (enable) ContextCompat.getColor(context, R.color.fbg_coupon_text4_color) else ContextCompat.getColor(context, R.color.color_dddddd))
            currentHolder?.binding?.bet2Type?.alpha = if (enable) 1.0f else 0.5f
        }
       currentHolder?.binding?.bet2Type?.isEnabled = enable
        // enableAllbets becomes true only when both options are unusable and disableAllBet has
        // run. In that case the BET2 selection below is skipped.
        var enableAllbets = false
        if(currentHolder?.binding?.bet1Layout?.isEnabled == false || currentHolder?.disableBet1 == true) {
            if(currentHolder?.binding?.bet2Type?.isEnabled == false || currentHolder?.disableBet2 == true) {
                currentHolder?.disableAllBet()
                enableAllbets = true
            }
        }
        if(!enableAllbets) {
            // When the holder has disabled BET1, enabling BET2 selects it, because it is the only
            // option left.
            if (currentHolder?.disableBet1 == true && enable) {
                currentHolder?.betClick(
                    TotalGiftUseType.BET2,
                    currentGift?.minBetAmount2 ?: 0.0,
                    currentGift?.maxBetAmount2 ?: 0.0,
                    false
                )
            }
        }
        // Turning BET2 off while a bet is clicked and BET1 is still usable moves the selection to
        // BET1. After disableAllBet this test cannot pass, since that path required BET1 to be
        // unusable.
        if(currentHolder?.betclicked == true && !enable && currentHolder?.disableBet1 == false && currentHolder?.binding?.bet1Layout?.isEnabled == true){
            currentHolder?.betClick(TotalGiftUseType.BET1,currentGift?.minBetAmount1?:0.0, currentGift?.maxBetAmount1?:0.0, false)
        }

    }
    override fun getItemCount(): Int {
        return giftList.size
    }

    /**
     * Writes the four bounds into every gift; the inequality checks only skip writing equal
     * values. Only currentHolder has its shown bounds refreshed here, while other rows hold the
     * new values just in their GiftItemExtend.
     */
    fun updateAmount(minBetAmount1: Double, minBetAmount2: Double, maxBetAmount1: Double, maxBetAmount2: Double) {
        giftList.forEach {
            if(it.minBetAmount1 != minBetAmount1) it.minBetAmount1 = minBetAmount1
            if(it.minBetAmount2 != minBetAmount2) it.minBetAmount2 = minBetAmount2
            if(it.maxBetAmount1 != maxBetAmount1) it.maxBetAmount1 = maxBetAmount1
            if(it.maxBetAmount2 != maxBetAmount2) it.maxBetAmount2 = maxBetAmount2
        }
        currentHolder?.updateMinMaxAmount(minBetAmount1, minBetAmount2, maxBetAmount1, maxBetAmount2)
    }

    override fun onBindViewHolder(
        holder: SGTotalFreeBetGiftItemViewHolder,
        position: Int,
    ) {
        // Row 0 shows only fullLayout. Every other row shows the gift layout, the amount type
        // selection and the divider.
        if (position == 0) {
            holder.binding.fullLayout.visibility = View.VISIBLE
            holder.binding.giftItemLayout.visibility = View.GONE
            holder.binding.giftAmountTypeSelection.visibility = View.GONE
            holder.binding.fbgGiftItemDivider.visibility = View.GONE
        } else {
            holder.binding.fullLayout.visibility = View.GONE
            holder.binding.giftItemLayout.visibility = View.VISIBLE
            holder.binding.giftAmountTypeSelection.visibility = View.VISIBLE
            holder.binding.fbgGiftItemDivider.visibility = View.VISIBLE
        }
        // Only the expanded gift becomes the holder the enable methods act on, so a scrolled-in
        // row does not replace it.
        if (giftList[position].expand) {
            currentHolder = holder
            currentGift = giftList[position]
        }
        holder.bind(giftList[position], context)
        holder.scrollByPosition(scrollByPosition, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SGTotalFreeBetGiftItemViewHolder {
        // Example: row 2 is expanded and row 4 arrives expanded. Row 2 is collapsed and the queue
        // becomes [2, 4]. If row 4 arrived collapsed instead, the queue would be [4, 2].
        return SGTotalFreeBetGiftItemViewHolder.from(recyclerView, context, parent, { giftItemExtend ->
            val collapseList = mutableListOf<Int>()
            if (!giftItemExtend.expand) {
                collapseList.add(giftList.indexOf(giftItemExtend))
            }
            giftList.forEachIndexed { index,giftItemExtendDest ->
                if (giftItemExtendDest.expand && giftItemExtendDest.giftItem.giftId != giftItemExtend.giftItem.giftId) {
                    giftList[index].expand = false
                    collapseList.add(index)
                }
            }
            if (giftItemExtend.expand) {
                collapseList.add(giftList.indexOf(giftItemExtend))
            }
            collapseList.forEach {
                pendingActions.add { notifyItemChanged(it) }
            }
            if (!isRunningActions) runPendingActions()
        }, onGiftUseClick, onErrorClick)
    }

    /**
     * Each position is its own view type, so a holder, including currentHolder, is reused only at
     * the position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
