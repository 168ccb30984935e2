/*
 * Shows one payment method as a selectable tile with a title and logo. bind fills the tile and
 * makes it visible and clickable, and clear blanks it and hides it. setMeasures sizes the tile and
 * its logo from a width the caller gives. setSelected switches between the selected and unselected
 * look.
 */
package com.elnetia.android.brimetix.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.AstroPaymentMethodViewBinding
import com.elnetia.android.brimetix.astropay.AstroPaymentMethod
import com.elnetia.android.gp.R
import com.elnetia.extensions.loadImage

class AstroPaymentMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can reach the child views; the layout is inflated into this view as its
     * parent.
     */
    val binding = AstroPaymentMethodViewBinding
        .inflate(LayoutInflater.from(context), this)

    private fun setBackground(drawable: Int) {
        binding.root.background = ContextCompat.getDrawable(context, drawable)
    }

    /**
     * Always starts from the unselected background, whatever state the tile had before.
     */
    fun bind(paymentMethod: AstroPaymentMethod) = with(paymentMethod) {
        setBackground(R.drawable.bg_withdrawal_speed_option_unselected)
        binding.paymentMethodTitle.text = name
        // When imgUrl is null the image view keeps whatever it showed before.
        imgUrl?.let { binding.paymentMethodImage.loadImage(it) }
        isClickable = true
        visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the tile's space in the layout, unlike GONE; the logo is left as it was.
     */
    fun clear() {
        binding.paymentMethodTitle.text = ""
        isClickable = false
        visibility = View.INVISIBLE
    }

    /**
     * Needs layoutParams to be set already (for example, after the view is added to a parent),
     * since they are read and changed in place.
     */
    fun setMeasures(measuredWidth: Int) {
        val layoutParams = layoutParams
        layoutParams.apply {
            width = measuredWidth
        }
        setLayoutParams(layoutParams)

        // The image takes half the view's width with a 3:2 aspect ratio
        val logoParams = binding.paymentMethodImage.layoutParams
        logoParams.apply {
            width = measuredWidth / 2
            // Reads the width set on the line above, so the order matters: for measuredWidth 300,
            // the width becomes 150 and the height 100.
            height = (logoParams.width / 1.5).toInt()
        }
        binding.paymentMethodImage.setLayoutParams(logoParams)
    }

    /**
     * super is called first so isSelected reflects the new state before the view is restyled.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            binding.paymentMethodTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_type1_primary
                )
            )
            setBackground(R.drawable.bg_withdrawal_speed_option_selected)
            binding.paymentMethodTitle.setTypeface(null, Typeface.BOLD)

        } else {
            binding.paymentMethodTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_type1_secondary
                )
            )
            setBackground(R.drawable.bg_withdrawal_speed_option_unselected)
            // Passing null as the only argument puts back the default typeface, which undoes the
            // bold.
            binding.paymentMethodTitle.setTypeface(null)
        }
    }
}
