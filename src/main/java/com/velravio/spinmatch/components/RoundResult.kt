/*
 * Inflates a round-result layout into this ConstraintLayout and shows one of three outcomes for a
 * placed bet: a cash win with an optional gift row, a free-spin award, or a plain message when
 * neither applies. setResult picks the outcome from the bet details and switches views on and off
 * to match. visibilityManage scales the whole panel in or out about its centre. Both work only
 * through binding, which is set once in init.
 */
package com.velravio.spinmatch.components

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RoundResultBinding
import com.velravio.spinmatch.model.response.MatchPlaceBetResponse

/**
 * The superclass gets context.applicationContext, so inside setResult `context` resolves to that
 * application context. Inflation in init uses the constructor parameter instead.
 */
class RoundResult @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(
        context.applicationContext,
        attrs
    ) {
    /**
     * Assigned once in init and never cleared here, yet every access goes through ?. so a null
     * binding turns each update into a no-op.
     */
    var binding: RoundResultBinding? = null

    init {
        binding = RoundResultBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Uses the first entry whose winStatus is WIN or FREE_SPIN, ignoring case, in list order: for
     * [FREE_SPIN, WIN] the free-spin branch runs. A null list, an empty list or one with neither
     * status falls through to the final run block.
     */
    fun setResult(currency: String, matchPlaceBetResponse: MatchPlaceBetResponse) {
        val individualBetDetailsList = matchPlaceBetResponse.individualBetDetailsList?.firstOrNull {
            it.winStatus.equals("WIN", true) || it.winStatus.equals("FREE_SPIN", true)
        }
        individualBetDetailsList?.run {
            val spannableStringBuilder = SpannableStringBuilder()

            if (this.winStatus.equals("WIN", true)) {
                // The gift row appears only when giftAmount is non-null. The row's two amounts
                // take their currency symbol from the response's own currency, not from the
                // currency parameter.
                matchPlaceBetResponse.giftAmount?.let {
                    binding?.giftRoundDetail?.visibility = View.VISIBLE
                    binding?.totalWinAmount?.text = "${
                        matchPlaceBetResponse.currency?.let { code ->
                            CMSUpdate.getCurrencySymbol(code)
                        }
                    } ${this.payoutAmount?.let {
                        AmountFormat.amountDisplay(
                            it.toDouble()
                        )
                    }}"
                    binding?.giftAmount?.text = "${
                        matchPlaceBetResponse.currency?.let { code ->
                            CMSUpdate.getCurrencySymbol(code)
                        }
                    } ${AmountFormat.amountDisplay(it.toDouble())}"
                } ?: run {
                    binding?.giftRoundDetail?.visibility = View.GONE
                }
                // The tag of messageWin is the lookup key, and the local string with a trailing
                // space is passed as the fallback text.
                val winMessage = CMSUpdate.findValue(
                    binding?.messageWin?.tag.toString(),
                    "${context.getString(R.string.redblack_win_msg)} "
                )
                spannableStringBuilder.append(winMessage.toString())

                // A second builder is used because the amount goes into messageWinAmount, a
                // separate view from the message text.
                val spannableStringBuilder2 = SpannableStringBuilder()
                // The credited amount is wrapped in a font tag whose colour comes from win_color,
                // so Html.fromHtml returns styled text. Its symbol comes from the currency
                // parameter.
                val actualAmount = "<font color=${ContextCompat.getColor(context, R.color.win_color)}>${CMSUpdate.getCurrencySymbol(currency)} ${matchPlaceBetResponse.actualCreditedAmt?.let { AmountFormat.amountDisplay(
                    it.toDouble()
                ) }}</font>"
                spannableStringBuilder2.append(Html.fromHtml(actualAmount))

                binding?.messageWin?.text = spannableStringBuilder
                binding?.messageWin?.visibility = View.VISIBLE
                binding?.messageWinAmount?.visibility = View.VISIBLE
                binding?.winImage?.visibility = View.VISIBLE
                binding?.messageWinAmount?.text = spannableStringBuilder2
                // In a win, the message, amount and image are all shown and the plain message is
                // hidden.
                binding?.message?.visibility = View.GONE
            } else {

                binding?.giftRoundDetail?.visibility = View.GONE
                val freeRoundMessage = CMSUpdate.findValue(
                    binding?.messageWin?.tag.toString(),
                    "${context.getString(R.string.spin_match_Free_spin_msg)} "
                ).toString()
                spannableStringBuilder.append("$freeRoundMessage ")
                // In a free spin, the coloured one-free-spin text is appended to the same builder
                // as the message, so messageWin carries both and messageWinAmount stays hidden.
                val winAmount =
                    "<font color=${ContextCompat.getColor(context, R.color.free_spin_color)}>${CMSUpdate.findValue(context.getString(
                        R.string.one_free_spin_text_cms),
                        "${context.getString(R.string.one_free_spin)} ")}</font>"
                spannableStringBuilder.append(
                    Html.fromHtml(
                        winAmount
                    )
                )
                binding?.messageWin?.text = spannableStringBuilder
                binding?.messageWin?.visibility = View.VISIBLE
                binding?.messageWinAmount?.visibility = View.GONE
                binding?.winImage?.visibility = View.GONE
                binding?.message?.visibility = View.GONE
            }
        } ?: run {
            // When there is no WIN or FREE_SPIN entry, only the plain message view is left
            // visible.
            binding?.messageWin?.visibility = View.GONE
            binding?.messageWinAmount?.visibility = View.GONE
            binding?.winImage?.visibility = View.GONE
            binding?.message?.visibility = View.VISIBLE
            binding?.giftRoundDetail?.visibility = View.GONE
        }

    }

    /**
     * false shrinks parentLayout to zero about its centre and true grows it back, each over 300
     * ms.
     */
    fun visibilityManage(isVisible: Boolean) {
        if (!isVisible) {
            val scaleAnimation = ScaleAnimation(
                1.0f, 0f, 1.0f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 300L

                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    // parentLayout is set to GONE only after the shrink finishes, so it stays
                    // drawn while it scales down. clearAnimation then drops the finished animation
                    // from the view.
                    override fun onAnimationEnd(animation: Animation?) {
                        binding?.parentLayout?.visibility = View.GONE
                        binding?.parentLayout?.clearAnimation()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                })
            }

            binding?.parentLayout?.startAnimation(scaleAnimation)

        } else {
            // Grows from zero about the centre over 300 ms, and parentLayout is set to VISIBLE
            // before it starts and again when it ends.
            val scaleAnimation = ScaleAnimation(
                0f, 1.0f, 0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 300L
            }

            binding?.parentLayout?.visibility = View.VISIBLE
            binding?.parentLayout?.startAnimation(scaleAnimation)

            // The listener goes on the same animation object already passed to startAnimation, so
            // its end callback applies to the running grow.
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding?.parentLayout?.visibility = View.VISIBLE
                    binding?.parentLayout?.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }

    }
}
