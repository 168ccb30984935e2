/*
 * Renders the outcome of one even/odd round, taken from a PlaceBetResponse, into a layout inflated
 * once when the view is built. showMessage compares the user's pick with the house decision and
 * takes one of two branches. The win branch shows the payout, the trophy message, the glow
 * animations and, when present, a gift breakdown. The loss branch shows a lost message and hides
 * all of these. Both branches square the circle behind the draw total after a short delay, so
 * showMessage can be called again on the same view for each new round.
 */
package com.velravio.evenodd.components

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
import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.AmountFormat
import com.velravio.evenodd.remote.models.PlaceBetResponse
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddRoundResultBinding

import java.text.DecimalFormat
import java.util.Locale

class RoundResult @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * LinearLayout. It is assigned before showMessage can run.
     */
    lateinit var binding: EvenoddRoundResultBinding

    init {
        binding = EvenoddRoundResultBinding.inflate(LayoutInflater.from(context),this,true)
    }

    fun showMessage(response: PlaceBetResponse) {
        // A round counts as won only when the two strings are exactly equal, case included.
        if(response.userPick == response.houseDrawDecision){
            binding.total.setText(response.houseDrawSum.toString())
            binding.numberLayout.visibility = View.VISIBLE
            binding.giftRoundDetail.visibility = View.INVISIBLE
            // The win branch hides space, view4 and view5. The loss branch shows space and view5
            // again but never changes view4.
            binding.space.visibility =View.GONE
            binding.view4.visibility = View.GONE
            binding.view5.visibility = View.GONE
            // The win branch matches "odd" by prefix and ignores case. Every other decision gets
            // the even artwork.
            if(response.houseDrawDecision.startsWith("odd", ignoreCase = true)){
                binding.evenoddResultBigBox.background = ContextCompat.getDrawable(context, R.drawable.odd_win)
                binding.totalBg.background = ContextCompat.getDrawable(context, R.drawable.circle_odd)
                binding.numberLayout.visibility = View.VISIBLE
            } else {
                binding.evenoddResultBigBox.background = ContextCompat.getDrawable(context, R.drawable.even_win)
                binding.totalBg.background = ContextCompat.getDrawable(context, R.drawable.circle_even)
                binding.numberLayout.visibility = View.VISIBLE
            }
            // This throws if payoutAmount is null. Payouts below 1 are formatted here with
            // two decimals, so 0.5 shows as "0.50". Larger payouts use the standard amount
            // display, and the gift branch may replace either.
            if(response.payoutAmount!! < 1.0 ) {
                val amount: String = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols).format(response.payoutAmount!!.toDouble())
                binding.winAmount.text = response.currency.uppercase(Locale.ROOT)+" "+amount
            } else {
                binding.winAmount.text = response.currency.uppercase(Locale.ROOT)+" "+AmountFormat.amountDisplay(response.payoutAmount!!.toDouble())
            }

            binding.winTrophy.visibility = View.VISIBLE
            binding.winAmount.visibility = View.VISIBLE
            binding.topGlow.visibility = View.VISIBLE
            binding.messageWin.visibility = View.VISIBLE
            binding.message.visibility = View.GONE
            binding.bottomGlow.visibility = View.VISIBLE

            // On API 25 and below, these sizes are fixed at 32 and 14 sp. On newer versions the
            // sizes from the layout stay in place.
            if (Build.VERSION.SDK_INT <= 25) {
                binding.resultCardName.textSize = 32F
                binding.messageWin.textSize = 14F
            }

            val builder = SpannableStringBuilder()
            //Trophy icon
            var drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.sporty_trophy);
            val message = CMSUpdate.findValue(binding.messageWin.tag.toString(), context.getString(R.string.redblack_win_msg))
            // The icon is as tall as one text line and 40/53 of that height wide. For example, a
            // lineHeight of 53 px gives a 40 x 53 px icon.
            drawable?.setBounds(0, 0, binding.messageWin.lineHeight * 40 / 53, binding.messageWin.lineHeight)
            builder.append(message + "  ")
            // The credited amount follows the message, wrapped in a font tag with the win_color
            // resource, so it renders in that colour.
            builder.append(Html.fromHtml("<font color=${ContextCompat.getColor(context, R.color.win_color)}>${
                response.currency.uppercase(Locale.ROOT)} ${response.actualCreditedAmt?.let { AmountFormat.amountDisplay(it.toDouble()) }}</font>"))
            // The span covers exactly one character, at index message.length, which is the first
            // appended space. For example, a 10-character message puts the trophy at index 10, and
            // the second space at index 11 stays as a gap before the amount.
            builder.setSpan(drawable?.let { ImageSpan(it, ImageSpan.ALIGN_CENTER) }, message!!.length, message.length +1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            binding.messageWin.text = builder
            binding.resultCardName.text = response.houseDrawDecision.uppercase(Locale.ROOT)
            // With a positive gift, the total payout and the gift amount are shown separately.
            // winAmount is then overwritten with actualCreditedAmt, which replaces the value set
            // in the payout block above.
            if(response.giftAmount!=null && response.giftAmount!! >0){
                binding.giftRoundDetail.visibility = View.VISIBLE
                binding.totalWinAmount.text = response.currency.uppercase(Locale.ROOT)+ " "+AmountFormat.amountDisplay(response.payoutAmount!!.toDouble())
                binding.giftAmount.text = response.currency.uppercase(Locale.ROOT)+" "+AmountFormat.amountDisplay(response.giftAmount!!.toDouble())
                binding.winAmount.text = response.currency.uppercase(Locale.ROOT)+ " "+response.actualCreditedAmt?.let { AmountFormat.amountDisplay(it.toDouble()) }

            } else{
                binding.giftRoundDetail.visibility = View.INVISIBLE
            }

                // The two glows slide in with opposite animations. The loss branch clears them, so
                // a view reused after a win stops animating.
                var left = AnimationUtils.loadAnimation(context, R.anim.animation_left)
                var right = AnimationUtils.loadAnimation(context, R.anim.animation_right)
            binding.topGlow.startAnimation(left)
            binding.bottomGlow.startAnimation(right)

                // Runs 150 ms later, when totalBg has had a chance to be laid out. Setting the
                // width equal to the height makes the circle background square rather than
                // stretched.
                handler.postDelayed(Runnable {
                    val layoutParam = binding.totalBg.layoutParams
                    layoutParam.width = binding.totalBg.height
                    binding.totalBg.layoutParams = layoutParam

                }, 150)

            // Only the card name and total label get CMS text here. No variables are passed,
            // unlike the loss branch.
            CMSUpdate.updateTextView(arrayListOf(binding.resultCardName,binding.totalText), null)
        } else{

                binding.total.setText(response.houseDrawSum.toString())
                binding.numberLayout.visibility = View.VISIBLE
            binding.giftRoundDetail.visibility = View.INVISIBLE
            binding.space.visibility =View.VISIBLE
            binding.view5.visibility = View.VISIBLE
                // This match is exact and case-sensitive. Any other string, lowercase "odd"
                // included, takes the else branch, which uses the triple artwork and hides the
                // number.
                when (response.houseDrawDecision) {
                    "ODD" -> {
                        binding.totalBg.background = ContextCompat.getDrawable(context, R.drawable.circle_odd)
                        binding.evenoddResultBigBox.background = ContextCompat.getDrawable(context, R.drawable.odd_lose)
                        binding.numberLayout.visibility = View.VISIBLE
                    }
                    "EVEN" -> {
                        binding.evenoddResultBigBox.background = ContextCompat.getDrawable(context, R.drawable.even_lose)
                        binding.totalBg.background = ContextCompat.getDrawable(context, R.drawable.circle_even)
                        binding.numberLayout.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.evenoddResultBigBox.background = ContextCompat.getDrawable(context, R.drawable.triple)
                        binding.numberLayout.visibility = View.GONE
                    }
                }
                binding.winTrophy.visibility = View.GONE
                binding.winAmount.visibility = View.GONE
                binding.topGlow.visibility = View.GONE
                binding.bottomGlow.clearAnimation()
                binding.topGlow.clearAnimation()
                binding.resultCardName.text = response.houseDrawDecision.uppercase(Locale.ROOT)
                binding.giftRoundDetail.visibility = View.INVISIBLE
                // The lost message is formatted with the user's pick in upper case.
                binding.message.text = context.getString(R.string.redblack_lost_msg, response.userPick.uppercase(Locale.ROOT))

                if (Build.VERSION.SDK_INT <= 25) {
                    binding.resultCardName.textSize = 32F
                }
                binding.message.visibility = View.VISIBLE
                binding.messageWin.visibility = View.GONE
                binding.winTrophy.visibility = View.GONE
                binding.winAmount.visibility = View.GONE
                // Store the values and their corresponding CMS keys in HashMap
                val variables: HashMap<String, String> = HashMap()
                binding.topGlow.visibility = View.GONE
                binding.bottomGlow.visibility = View.GONE

                if(response.userPick.uppercase(Locale.ROOT) == "ODD"){
                    variables[context.getString(R.string.pick_cms)] = CMSUpdate.findValue(context.getString(R.string.odd_cms),response.userPick, null)
                }else if(response.userPick.uppercase(Locale.ROOT) == "EVEN"){
                    variables[context.getString(R.string.pick_cms)] = CMSUpdate.findValue(context.getString(R.string.even_cms),response.userPick, null)
                }

                CMSUpdate.updateTextView(arrayListOf(
                    binding.message,
                    binding.resultCardName,
                    binding.totalText),
                    variables
                )


            // This sets the width from the current height right away, which may still be zero if
            // the view has not been laid out yet. The delayed copy below repeats the step once a
            // real height is available.
            val layoutParam = binding.totalBg.layoutParams
            layoutParam.width = binding.totalBg.height
            binding.totalBg.layoutParams = layoutParam
            handler.postDelayed(Runnable {
                val layoutParam = binding.totalBg.layoutParams
                layoutParam.width = binding.totalBg.height
                binding.totalBg.layoutParams = layoutParam
            }, 150)

            }


    }

}
