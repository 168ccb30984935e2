/*
 * A hint banner whose text, tips icon and alert marker come from XML attributes read once in init.
 * Tapping close only invokes onClickedClose; the view does not hide itself.
 */
package com.elnetia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import res.R
import viewbinding.BetSlipHintViewBinding

class JalveDorHintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * While null, tapping close has no effect.
     */
    var onClickedClose: (() -> Unit)? = null
    private val binding: BetSlipHintViewBinding = BetSlipHintViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The styled attributes are read inside apply and recycled in also, after every value has
        // been taken.
        context.obtainStyledAttributes(attrs, R.styleable.JalveDorHintView, defStyleAttr, 0).apply {
            binding.contentText.text = getString(R.styleable.JalveDorHintView_contentText)
            // A missing or empty contentText attribute hides the text view entirely.
            binding.contentText.visibility = if (binding.contentText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.closeButton.setOnClickListener { onCloseClicked() }
            // Both flags default to false, so the icon and alert marker stay hidden unless set in
            // XML.
            binding.tipsIcon.visibility = if (getBoolean(R.styleable.JalveDorHintView_showTipsIcon, false)) View.VISIBLE else View.GONE
            binding.alertView.visibility = if (getBoolean(R.styleable.JalveDorHintView_isAlert, false)) View.VISIBLE else View.GONE
        }.also {
            it.recycle()
        }
    }

    /**
     * Removes the button entirely, so onClickedClose can no longer be triggered from the UI.
     */
    fun hideCloseButton() {
        binding.closeButton.visibility = View.GONE
    }

    private fun onCloseClicked() {
        onClickedClose?.invoke()
    }
}
