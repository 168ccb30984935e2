/*
 * Binds one history entry to a recycler row. bind fills the time, stake, payout or lost label,
 * gift icon and fixed-odds badge, then hands the expandable part to fillDetails. A tap on the
 * details view flips the item's isExpanded flag and reruns fillDetails, so the open or closed
 * state is kept on the data item rather than on the holder. Images load in coroutines on the main
 * dispatcher, and each job is kept in a field and cancelled when that part of the row is drawn
 * again. Image loaders return early when the activity is finishing or destroyed.
 */
package com.velravio.fruithunt.views.dravenor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.DraveNorUtility
import com.velravio.commons.utils.ImageLoader
import com.velravio.fruithunt.network.models.FHDraveNorItem
import com.velravio.fruithunt.utils.getCmsText
import com.velravio.fruithunt.utils.objects.FruitAssets
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FhDravenorItemBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class FHuntDraveNorItemViewHolder(
    val binding: FhDravenorItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the current fixed-odds icon load so that the next bind of this recycled holder can
     * cancel it.
     */
    private var fixedCoeffJob: Job? = null
    /**
     * Holds the current fruit result image load, replaced on every fillDetails call, including
     * calls made by a toggle.
     */
    private var fruitImageJob: Job? = null

    fun bind(context: Activity, data: FHDraveNorItem) {
        if (data != null) {
            fillDetails(data, context)
            // The listener captures this bind's item, so after recycling a tap always toggles the
            // item now shown.
            binding.details.setOnClickListener { toggleDetails(data, this, context, it) }
        }
        binding.timeItemView.text = DraveNorUtility.draveNorTime(data.createdAt ?: "")

        binding.stakeTv.text = DraveNorUtility.draveNorAmount(data.stakeAmount ?: 0.0)
        // A null payout counts as 0.0, so null or 0.0 shows the lost label, while 12.5 shows the
        // formatted amount and the win image.
        if ((data.payoutAmount ?: 0.0) <= 0.0) {
            binding.statusItemView.text = context.getCmsText(R.string.fh_bet_history_lost_cms, R.string.fh_bet_history_lost)
            binding.winImage.visibility = View.GONE
        } else {
            binding.statusItemView.text = DraveNorUtility.draveNorAmount(data.payoutAmount ?: 0.0)
            binding.winImage.visibility = View.VISIBLE
        }

        // The gift icon appears only for a gift amount strictly above zero, with null treated as
        // 0.0.
        binding.giftIcon.visibility = if ((data.giftAmount ?: 0.0) > 0.0) View.VISIBLE else View.GONE

        // Stops any icon load from an earlier bind before this bind decides whether to start a new
        // one.
        fixedCoeffJob?.cancel()
        if (data.fixedOdds == true) {
            binding.viewFixedCoeff.visibility = View.VISIBLE
            binding.tvBetFixedCoEff.visibility = View.VISIBLE
            binding.ivBetFixedCoEff.visibility = View.VISIBLE
            // The scope is made fresh here and tied to no lifecycle, so this field is the only way
            // to cancel the job.
            fixedCoeffJob = CoroutineScope(Dispatchers.Main).launch {
                loadFixedCoeffImage(context)
            }
            binding.tvBetFixedCoEff.text =
                context.getCmsText(R.string.menu_fixed_coeff_cms, R.string.menu_fixed_coeff)
        } else {
            binding.viewFixedCoeff.visibility = View.GONE
            // The label stays INVISIBLE and keeps its space, while the badge background and icon
            // are GONE.
            binding.tvBetFixedCoEff.visibility = View.INVISIBLE
            binding.ivBetFixedCoEff.visibility = View.GONE
        }
    }

    /**
     * Loads the icon by resource name, then checks both the coroutine and the activity before it
     * touches the view.
     */
    private suspend fun loadFixedCoeffImage(activity: Activity) {
        val draveNorIconName = "bet_fixed_coeff_webp"

        // Use the helper function to load any image as a Bitmap
        val bitmap: Bitmap? = ImageLoader.loadGenericImage(activity, draveNorIconName)
        // Throws if bind cancelled this job during the load, so an icon meant for an earlier item
        // is not set on a rebound row.
        currentCoroutineContext().ensureActive()
        if (activity.isFinishing || activity.isDestroyed) return

        // Set the loaded Bitmap to the ImageView
        binding.ivBetFixedCoEff.setImageBitmap(bitmap)
    }
    /**
     * Draws the expanded or collapsed section from data.isExpanded. It is called from bind and
     * from toggleDetails, and it sets the details button text in both states.
     */
    fun fillDetails(data: FHDraveNorItem, context: Activity) {
        // Cancels the previous fruit image load in every case, including when the row is
        // collapsing and no new load starts.
        fruitImageJob?.cancel()
        if (data.isExpanded) {
            binding.moreDetailContent.visibility = View.VISIBLE
            binding.imageArrowDown.visibility = View.GONE
            binding.imageArrowUp.visibility = View.VISIBLE

            binding.ticketNumber.text = data.ticketId

            // A tap on the ticket number opens the transaction for this item's ticket.
            binding.ticketNumber.setOnClickListener {
                openTransaction(
                    data, it
                )
            }
            Glide.with(context)
                .load(R.drawable.fh_multiplier_image)
                .into(binding.ivResult)
            // The multiplier image is tinted with a colour that FruitAssets picks from the
            // multiplier string.
            binding.ivResult.setColorFilter(ContextCompat.getColor(context, FruitAssets.getColor(data.multiplier)), PorterDuff.Mode.SRC_IN)
              // Only the exact string "Rotten" picks the rotten image and the localized rotten
              // label. Any other value loads the normal fruit image and shows the raw multiplier
              // text.
              if (data.multiplier == "Rotten") {
                  fruitImageJob = CoroutineScope(Dispatchers.Main).launch {
                      loadRottenFruitImage(context, data)
                  }
                  binding.tvResultNX.visibility = View.GONE
                  binding.tvResultRotten.visibility = View.VISIBLE
                  binding.tvResultRotten.text =
                      context.getCmsText(R.string.fh_rotten_cms, R.string.fh_rotten)
              } else{
                  fruitImageJob = CoroutineScope(Dispatchers.Main).launch {
                      loadFruitImage(context, data)
                  }
                  binding.tvResultNX.visibility = View.VISIBLE
                  binding.tvResultRotten.visibility = View.GONE
                  binding.tvResultNX.text = data.multiplier
              }

            // The free-gift breakdown appears only when giftAmount is above zero. For example, a
            // stake of 10 with a gift of 3 shows the total stake, then "- " plus the formatted 3,
            // then the actual debited amount.
            if ((data.giftAmount ?: 0.0) > 0.0) {
                binding.totalStakeAmountTv.text = AmountFormat.amountDisplay(data.stakeAmount ?: 0.0)
                // This same negative gift line is used again in the win breakdown below.
                val fbgText = "- " + AmountFormat.amountDisplay(data.giftAmount ?: 0.0)
                binding.fbgAmountTv.text = fbgText
                binding.youPaidAmountTv.text = AmountFormat.amountDisplay(data.actualDebitedAmount ?: 0.0)
                // The win breakdown stays hidden when the payout is null or zero, even though the
                // gift stake rows are shown.
                if ((data.payoutAmount ?: 0.0) <= 0.0) {
                    binding.giftWinDetail.visibility = View.GONE
                } else {
                    binding.giftWinDetail.visibility = View.VISIBLE
                    binding.totalWinAmountTv.text = AmountFormat.amountDisplay(data.payoutAmount ?: 0.0)
                    binding.fbgWinAmountTv.text = fbgText
                    binding.youWinAmountTv.text = AmountFormat.amountDisplay(data.actualCreditedAmount ?: 0.0)
                    binding.totalWinTv.text =
                        context.getCmsText(R.string.fh_total_win_cms, R.string.fh_total_win)
                    binding.freeBetGiftWinTv.text =
                        context.getCmsText(R.string.fh_free_gift_bet_cms, R.string.fh_free_gift_bet)
                    binding.youWinTv.text =
                        context.getCmsText(R.string.fh_you_won_cms, R.string.fh_you_won)
                }
                binding.totalStakeTv.text =
                    context.getCmsText(R.string.fh_total_stake_cms, R.string.fh_total_stake)
                binding.freeBetGiftTv.text =
                    context.getCmsText(R.string.fh_free_gift_bet_cms, R.string.fh_free_gift_bet)
                binding.youPaidTv.text =
                    context.getCmsText(R.string.fh_you_paid_cms, R.string.fh_you_paid)
                binding.fbgView.visibility = View.VISIBLE
            } else {
                binding.fbgView.visibility = View.GONE
            }
            binding.yourPickPrefix.text = context.getCmsText(
                R.string.fh_fruit_and_coefficient_cms,
                R.string.fh_fruit_and_coefficient
            )
        } else {
            // The collapsed state hides the content and shows the down arrow, but it does not
            // clear the texts that were filled in before.
            binding.moreDetailContent.visibility = View.GONE
            binding.imageArrowDown.visibility = View.VISIBLE
            binding.imageArrowUp.visibility = View.GONE
        }
        binding.buttonItemView.text =  context.getCmsText(R.string.fh_history_details_cms, R.string.fh_history_details)
    }

    /**
     * Gets the rotten bitmap for fruitsEnum and gives it to Glide only while the activity is
     * neither finishing nor destroyed.
     */
    private suspend fun loadRottenFruitImage(activity: Activity, data: FHDraveNorItem) {
        val bitmap = FruitAssets.getFruitImageDraveNorRotten(activity, data.fruitsEnum ?: "")
        if (activity.isFinishing || activity.isDestroyed) return
        Glide.with(activity)
            .asBitmap()
            .load(bitmap)
            .into(binding.ivFruitImage)
    }
    /**
     * Same flow as the rotten loader, but it asks FruitAssets for the normal fruit bitmap.
     */
    private suspend fun loadFruitImage(activity: Activity, data: FHDraveNorItem) {
        val bitmap = FruitAssets.getFruitImageDraveNor(activity, data.fruitsEnum ?: "")
        if (activity.isFinishing || activity.isDestroyed) return
        Glide.with(activity)
            .asBitmap()
            .load(bitmap)
            .into(binding.ivFruitImage)
    }

    companion object {

        /**
         * Inflates the row without attaching it to the parent, since the RecyclerView attaches
         * holder views itself.
         */
        fun from(parent: ViewGroup): FHuntDraveNorItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = FhDravenorItemBinding.inflate(layoutInflater, parent, false)
            return FHuntDraveNorItemViewHolder(binding)
        }
        /**
         * Changes the item's own flag first, then redraws through the holder, so the new state is
         * kept if the row is rebound later.
         */
        private fun toggleDetails(
            dataItem: FHDraveNorItem,
            viewHolder: FHuntDraveNorItemViewHolder,
            activity: Activity, view: View
        ) {
            dataItem.isExpanded = !dataItem.isExpanded
            viewHolder.fillDetails(dataItem, activity)
        }

        /**
         * Sends the item's ticket id to DraveNorUtility.goToTransaction, using an empty id when
         * the ticket id is null.
         */
        private fun openTransaction(dataItem: FHDraveNorItem, view: View) {
            DraveNorUtility.goToTransaction(dataItem.ticketId ?: "")
        }
    }
}
