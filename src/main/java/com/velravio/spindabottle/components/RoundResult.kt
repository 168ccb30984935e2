/*
 * Shows the result of an up/down round. showMessage compares the player's pick with the house draw
 * and switches the inflated layout into a win or a loss layout. The win path sets a win
 * background, builds a message with an inline trophy icon and a coloured credited amount, and can
 * add a gift breakdown. It also starts slide animations on two glow views. The loss path shows a
 * lost message, hides the win views and clears those animations. CMSUpdate receives views whose
 * tags it can use, and its lookup takes a tag together with a default string.
 */
package com.velravio.spindabottle.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpinRoundResultBinding
import com.velravio.spindabottle.remote.models.PlaceBetResponse
import java.util.Locale

/**
 * JvmOverloads generates the (Context) and (Context, AttributeSet) constructors, so the view can
 * be built in code or inflated from XML.
 */
class RoundResult @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var binding: SpinRoundResultBinding

    init {
        // The inflated layout is attached to this LinearLayout, so every view reached through
        // binding lives inside this view.
        binding = SpinRoundResultBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Returns the trophy drawable bounded to its intrinsic width and twice its intrinsic height.
     * The !! throws if the resource cannot be loaded.
     */
    fun drawable1(): Drawable {
        val drawable = ContextCompat.getDrawable(context, R.drawable.sporty_trophy)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight * 2)
        return drawable
    }

    fun showMessage(response: PlaceBetResponse) {
        // Exact string equality decides between win and loss. The win branch then matches UP
        // ignoring case, while the loss branch compares UP and DOWN case-sensitively and falls
        // back to the middle background for anything else.
        if (response.userPick == response.houseDraw) {
            binding.view1.visibility = View.VISIBLE
            binding.view3.visibility = View.VISIBLE
            binding.view2.visibility = View.GONE
            binding.view4.visibility = View.GONE
            binding.view5.visibility = View.GONE
            binding.giftRoundDetail.visibility = View.INVISIBLE
            if (response.houseDraw.equals("UP", ignoreCase = true)) {
                binding.evenoddResultBigBox.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.win_up
                )
            } else {
                binding.evenoddResultBigBox.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.win_down
                )
            }
            binding.resultCardName.setTextColor(ContextCompat.getColor(context, R.color.white))
            // On API 25 and below, the card name and win message get fixed text sizes in scaled
            // pixels.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                binding.resultCardName.textSize= 34F
                binding.messageWin.textSize=14F
            }

            val ssBuilder = SpannableStringBuilder()
            val drawable1 = ContextCompat.getDrawable(context, R.drawable.sporty_trophy)
            val tag = binding.messageWin.tag.toString()
            val text = context.getString(R.string.redblack_win_msg)
            val messageWin = CMSUpdate.findValue(tag, text)
            val iconHeight: Int = binding.messageWin.lineHeight
            // The icon width is 40/53 of the line height, using integer division. For example, a
            // line height of 60 gives 2400 / 53 = 45 pixels wide and 60 high.
            val iconWidth: Int = 40 * binding.messageWin.lineHeight / 53
            drawable1?.setBounds(0, 0, iconWidth, iconHeight)
            // Two spaces follow the message so the span set below can draw the icon over the first
            // one, leaving the second as a gap before the amount.
            ssBuilder.append(messageWin + "  ")
            // The amount goes inside a font tag whose colour attribute is the resolved colour int,
            // and Html.fromHtml turns it into styled text after the gap.
            ssBuilder.append(
                Html.fromHtml(
                    "<font color=" + ContextCompat.getColor(
                        context,
                        R.color.win_color
                    ) + ">" +
                        response.currency.uppercase(Locale.ROOT) + " " +
                        response.actualCreditedAmt?.let { AmountFormat.amountDisplay(it.toDouble()) } +
                        "</font>"
                )
            )
            val imageSpan =
                drawable1?.let { ImageSpan(it, ImageSpan.ALIGN_CENTER) }
            // The span covers index messageWin.length, which is the first appended space, so the
            // trophy replaces that character and is centred on the line.
            ssBuilder.setSpan(
                imageSpan,
                messageWin.length,
                messageWin.length + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.messageWin.text = ssBuilder
            var payoutAmount: String
            // A positive gift amount shows the breakdown: total payout, gift part and credited win
            // amount, each prefixed with the upper-cased currency.
            if (response.giftAmount != null && response.giftAmount > 0) {
                binding.giftRoundDetail.visibility = View.VISIBLE
                binding.totalWinAmount.text =
                    response.currency.uppercase(Locale.ROOT) + " " + response.payoutAmount?.let {
                        AmountFormat.amountDisplay(it.toDouble())
                    }
                payoutAmount = response.giftAmount.let { AmountFormat.amountDisplay(it) }
                binding.giftAmount.text =
                    response.currency.uppercase(Locale.ROOT) + " " + payoutAmount
                binding.winAmount.text =
                    response.currency.uppercase(Locale.ROOT) + " " + response.actualCreditedAmt?.let {
                        AmountFormat.amountDisplay(it.toDouble())
                    }
            } else {
                // INVISIBLE rather than GONE keeps the gift area's space in the layout, so the
                // rest of the card does not shift between rounds.
                binding.giftRoundDetail.visibility = View.INVISIBLE
            }
            binding.topGlow.visibility = View.VISIBLE
            binding.winTrophy.visibility = View.VISIBLE
            binding.winAmount.visibility = View.VISIBLE
            binding.messageWin.visibility= View.VISIBLE
            binding.message.visibility = View.GONE
            binding.bottomGlow.visibility = View.VISIBLE
            binding.resultCardName.text = response.houseDraw.uppercase(Locale.ROOT)
            // The two glows slide in from opposite sides. The loss branch clears these animations
            // and hides the glows.
            val slide_in_left = AnimationUtils.loadAnimation(context, R.anim.animation_left)
            val slide_in_right = AnimationUtils.loadAnimation(context, R.anim.animation_right)
            binding.topGlow.startAnimation(slide_in_left)
            binding.bottomGlow.startAnimation(slide_in_right)
            CMSUpdate.updateTextView(arrayListOf(binding.resultCardName), null)
        } else {
            binding.view1.visibility = View.VISIBLE
            binding.view3.visibility = View.VISIBLE
            binding.view2.visibility = View.VISIBLE
            binding.giftRoundDetail.visibility = View.INVISIBLE
            binding.view4.visibility = View.VISIBLE
            binding.view5.visibility = View.VISIBLE
            binding.resultCardName.setTextColor(ContextCompat.getColor(context, R.color.off_white))
            if (response.houseDraw == "UP") {
                binding.evenoddResultBigBox.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.loose_up
                )
            } else if (response.houseDraw == "DOWN") {
                binding.evenoddResultBigBox.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.loose_down
                )
            } else {
                binding.evenoddResultBigBox.background = ContextCompat.getDrawable(context, R.drawable.middle)
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                binding.resultCardName.textSize= 34F
            }
            // The tag joins a key chosen by the player's pick and a second key with a colon, and
            // it is set before this view goes to CMSUpdate.updateTextView below.
            if (response.userPick.equals("UP", ignoreCase = true)) {
                binding.message.tag = "sorry_you_chose_up" + ":" + "sg_game_name"
            } else {
                binding.message.tag = "sorry_you_chose_down" + ":" + "sg_game_name"
            }
            // The resource string is formatted with userPick as its argument.
            binding.message.text = context.getString(R.string.redblack_lost_msg, response.userPick)
            binding.resultCardName.text = response.houseDraw.toString().uppercase(Locale.ROOT)
            val textViewList = arrayOf(binding.message, binding.resultCardName)
            CMSUpdate.updateTextView(arrayListOf(*textViewList), null)
            // In the loss layout, only the message is shown among the result texts. The glows are
            // hidden with their animations cleared, so an earlier win's slide-in does not keep
            // running.
            binding.message.visibility = View.VISIBLE
            binding.messageWin.visibility = View.GONE
            binding.winTrophy.visibility = View.GONE
            binding.winAmount.visibility = View.GONE
            binding.topGlow.visibility = View.GONE
            binding.bottomGlow.visibility = View.GONE
            binding.messageWin.visibility = View.GONE
            binding.bottomGlow.clearAnimation()
            binding.topGlow.clearAnimation()
        }
    }
}
