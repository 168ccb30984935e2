/*
 * Shows one withdrawal speed option with an icon, a title, an estimated time and fees. bind fills
 * it in with the unselected background. setSelected then switches the time and secondary fee
 * colours and the background between the selected and unselected look.
 */
package com.elnetia.android.brimetix.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.WithdrawalSpeedOptionBinding
import com.elnetia.android.brimetix.cryptoPay.WithdrawalSpeedOption
import com.elnetia.android.gp.R

class WithdrawalSpeedOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding =
        WithdrawalSpeedOptionBinding.inflate(LayoutInflater.from(context), this)

    /**
     * When type is null, the icon and title keep their previous content; the time and fee texts
     * are always overwritten.
     */
    fun bind(option: WithdrawalSpeedOption) = with(option) {
        setBackground(R.drawable.bg_withdrawal_speed_option_unselected)
        type?.let { binding.speedIcon.setImageDrawable(ContextCompat.getDrawable(context, it.iconRes))}
        type?.let { binding.speedTitle.text = context.getString(it.titleRes) }
        binding.speedTime.text = estimatedTime
        binding.fee.text = fee
        binding.secondaryFee.text = secondaryFee
    }

    fun setBackground(drawable: Int) {
        binding.root.background = ContextCompat.getDrawable(context, drawable)
    }

    /**
     * Only the time and secondary fee texts change colour here; the title and main fee keep their
     * colours in both states.
     */
    override fun setSelected(selected: Boolean) {
        if (selected) {
            binding.speedTime.setTextColor(ContextCompat.getColor(context, R.color.brand_secondary))
            binding.secondaryFee.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.brand_secondary
                )
            )
            setBackground(R.drawable.bg_withdrawal_speed_option_selected)
        } else {
            binding.speedTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_type1_secondary
                )
            )
            binding.secondaryFee.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_type1_secondary
                )
            )
            setBackground(R.drawable.bg_withdrawal_speed_option_unselected)
        }
    }
}
