/*
 * A ConstraintLayout that shows a user's identity verification status in one of three ways:
 * unverified, a tier label with its go view, or unverified with a toggleable warning dot. Each
 * show method sets the visibility of the unverified label, the tier views and the dot together, so
 * no state from an earlier call is left showing.
 */
package com.elnetia.android.user

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.IdVerificationViewBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible

class IDVerificationViewPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {
    /**
     * Inflating with this as the parent attaches the bound views straight into this layout.
     */
    val binding = IdVerificationViewBinding.inflate(LayoutInflater.from(context), this)
    private fun updateTierVisibility(show: Boolean) {
        binding.tier.visibility = if (show) VISIBLE else GONE
        binding.go.visibility = if (show) VISIBLE else GONE
    }

    fun showUnverified() {
        binding.unverified.visible()
        updateTierVisibility(false)
        binding.warningDot.gone()
    }

    fun showTier(tierLevel: Int, showWarning: Boolean) {
        binding.unverified.gone()
        // The level is passed as a string into the resource placeholder, so tier 2 fills it with
        // "2".
        binding.tier.text = context.getString(
            R.string.identity_verification__tier_vtier,
            tierLevel.toString()
        )
        updateTierVisibility(true)
        binding.warningDot.visibility = if (showWarning) VISIBLE else GONE
    }

    /**
     * This shows the same unverified state as showUnverified, except that the caller decides
     * whether the dot is visible.
     */
    fun showWarningDot(show: Boolean) {
        binding.unverified.visible()
        updateTierVisibility(false)
        binding.warningDot.visibility = if (show) VISIBLE else GONE
    }
}
