/*
 * A LinearLayout that inflates a round-result panel and switches it between a win view and a lose
 * view for a red or black card bet. showMessage is the entry point: it turns the dealt card's
 * color from the bet response into a BetCardDecision, then calls showWinResult when winStatus is
 * true and showLoseResult otherwise. Both branches set the visibility of the same bound views and
 * pick a background drawable by card color. Each branch ends by passing its text views to
 * CMSUpdate.updateTextView.
 */
package com.velravio.redblack.components

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.redblack.remote.models.PlaceBetRequest
import com.velravio.redblack.remote.models.PlaceBetResponse
import com.velravio.redblack.remote.models.enums.BetCardDecision
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackRoundResultBinding
import java.util.HashMap

class RoundResult @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the panel's views become children of this layout when it
     * is built, and every method works through this binding.
     */
    var binding: RedblackRoundResultBinding = RedblackRoundResultBinding.inflate(LayoutInflater.from(context),this,true)

    fun showWinResult(decision: BetCardDecision, currency: String, response: PlaceBetResponse) {

        binding.view1.visibility=View.VISIBLE
        binding.giftRoundDetail.visibility=View.INVISIBLE
        binding.space.visibility=View.GONE
        binding.view4.visibility=View.GONE
        binding.blankView.visibility=View.GONE
        binding.resultCardName.setTextColor(ContextCompat.getColor(context, R.color.white))

        // Any decision other than RED gets the black win background.
        if( decision == BetCardDecision.RED) {
            binding.redblackResultBigBox.background = ContextCompat.getDrawable(context, R.drawable.redblack_win_red)
        } else {
            binding.redblackResultBigBox.background = ContextCompat.getDrawable(context, R.drawable.redblack_win_black)
        }

        // The view's tag is the CMS lookup key, and the string resource is the fallback text.
        binding.messageWin.text = CMSUpdate.findValue(binding.messageWin.tag.toString(),context.getString(R.string.redblack_win_msg))
        binding.messageWin.visibility = View.VISIBLE
        binding.winTrophy.visibility = View.VISIBLE
        // A null credited amount shows as 0.0, so currency "usd" gives "USD " followed by the
        // formatted zero.
        binding.winAmount.text = "${currency.uppercase()} ${AmountFormat.amountDisplay(response?.actualCreditedAmt ?: 0.0)}"
        binding.winAmount.visibility = View.VISIBLE
        binding.message.visibility = View.GONE
        binding.topGlow.visibility = View.VISIBLE
        binding.bottomGlow.visibility = View.VISIBLE
        binding.resultCardName.setText(decision.color.uppercase())
        // On API 25 and below the card name is set to 30sp, since setTextSize with a float uses SP
        // units.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            binding.resultCardName.setTextSize(30.0f)
        }
        // A null gift amount counts as 0.0, so the gift details appear only for a positive gift.
        if((response.giftAmount ?: 0.0) > 0.0) {
            binding.giftRoundDetail.visibility=View.VISIBLE
            binding.totalWinAmount.text = "${currency.uppercase()} ${response?.payoutAmount?.let { AmountFormat.amountDisplay(it.toDouble()) }}"
            binding.giftAmount.text = "${currency.uppercase()} ${AmountFormat.amountDisplay((response?.giftAmount ?: 0.0))}"
        } else  {
            // Without a gift, 24dp is turned into pixels for the top margin of roundYouWinMessage;
            // at density 2.0 that is 48px.
            val mar = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f, resources.displayMetrics
            ).toInt()
            val params: ViewGroup.MarginLayoutParams = binding.roundYouWinMessage.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, mar, 0, 0)
            binding.giftRoundDetail.visibility=View.INVISIBLE
        }
        // Glow animations start only on a win, and showLoseResult clears them.
        val animSlideLeft = AnimationUtils.loadAnimation(context, R.anim.animation_left)
        val animSlideRight = AnimationUtils.loadAnimation(context, R.anim.animation_right)
        binding.topGlow.startAnimation(animSlideLeft)
        binding.bottomGlow.startAnimation(animSlideRight)

        CMSUpdate.updateTextView(arrayListOf(binding.resultCardName), null)
    }

    /**
     * A null card color returns before any view changes. A color that is not exactly a
     * BetCardDecision constant name makes valueOf throw, and the empty catch then leaves the panel
     * as it was.
     */
    fun showMessage(response: PlaceBetResponse, request: PlaceBetRequest) {
        try {
            if (response.winStatus) {
                BetCardDecision.valueOf(
                    response.userCard.color ?: return
                )?.let {
                    showWinResult(
                        decision = it,
                        currency = response.currency,
                        response = response
                    )
                }
            } else {
                // The dealt card picks the lose background, and the request's decision is the
                // player's pick named in the message.
                BetCardDecision.valueOf(response.userCard.color ?: return)?.let {
                    showLoseResult(
                        userCard = it,
                        pick = request.decision
                    )
                }
            }
        } catch (e: Exception) {}
    }

    fun showLoseResult(userCard: BetCardDecision, pick: BetCardDecision) {
        binding.view1.visibility=View.VISIBLE
        binding.giftRoundDetail.visibility=View.INVISIBLE
        binding.space.visibility=View.VISIBLE
        binding.view4.visibility=View.VISIBLE
        binding.blankView.visibility=View.VISIBLE
        // A dealt card that is neither RED nor BLACK gets the green lose background.
        val drawable =
        when (userCard) {
            BetCardDecision.RED -> R.drawable.redblack_lose_red
            BetCardDecision.BLACK -> R.drawable.redblack_lose_black
            else -> R.drawable.redblack_lose_green
        }
        binding.redblackResultBigBox.background = ContextCompat.getDrawable(context, drawable)
        binding.winTrophy.visibility = View.GONE
        binding.winAmount.visibility = View.GONE
        binding.topGlow.visibility = View.GONE
        binding.bottomGlow.visibility = View.INVISIBLE
        // Clears glow animations left running by an earlier win when the view is reused.
        binding.bottomGlow.clearAnimation()
        binding.topGlow.clearAnimation()
        binding.resultCardName.setText(userCard.color.uppercase())
        binding.resultCardName.setTextColor(ContextCompat.getColor(context, R.color.off_white))
        binding.giftRoundDetail.visibility=View.INVISIBLE
        // The player's pick fills the placeholder in the lost message, upper-cased.
        binding.message.setText(
            context.getString(
                R.string.redblack_lost_msg,
                pick.color.uppercase()
            )
        )
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            binding.resultCardName.setTextSize(30.0f)
            binding.message.setTextSize(16.0f)
        }
        binding.message.visibility = View.VISIBLE
        binding.messageWin.visibility = View.GONE
        binding.winTrophy.visibility = View.GONE
        binding.winAmount.visibility = View.GONE
        binding.topGlow.visibility = View.GONE
        binding.bottomGlow.visibility = View.GONE
        // Holds one entry under the pick_cms key with the CMS text for the picked color. It stays
        // empty for a pick that is neither red nor black.
        var cmsMap:  HashMap<String, String> = hashMapOf()
        // Upper-casing first makes the match ignore case, so "red" is treated as "RED".
        if (pick.color.uppercase() == "RED") {
            cmsMap[context.getString(R.string.pick_cms)] = CMSUpdate.findValue(context.getString(
                R.string.red_cms
            ),pick.color,null)
        } else if (pick.color.uppercase() == "BLACK") {
            cmsMap[context.getString(R.string.pick_cms)] = CMSUpdate.findValue(context.getString(
                R.string.black_cms
            ),pick.color,null)
        }
        // Unlike the win path, this passes the map, so the message and card name get the pick
        // substitution.
        CMSUpdate.updateTextView(arrayListOf(binding.message,binding.resultCardName),cmsMap)
    }
}
