/*
 * Inflates BubbleViewBinding into this ConstraintLayout and applies the XML attributes once in
 * init: close button visibility, title and description text, description visibility and the tail
 * background. Afterwards, callers change text through the setTitle and setDescription overloads
 * and handle close taps through onClickedClose. Only the title setters re-check visibility against
 * the new text.
 */
package com.elnetia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.BubbleViewBinding
import app.res.values.DrawableIds
import app.res.values.StyleableAttrs

class BubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = BubbleViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Called on close-button taps; while null, taps do nothing.
     */
    var onClickedClose: (() -> Unit)? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.BubbleView, defStyle, 0)

        // showClose defaults to false, so the close button stays gone unless the attribute turns
        // it on.
        val showCloseButton = typedArray.getBoolean(StyleableAttrs.BubbleView_showClose, false)
        binding.closeButton.visibility = if (showCloseButton) View.VISIBLE else View.GONE

        binding.title.text = typedArray.getString(StyleableAttrs.BubbleView_title)
        // The title hides when the attribute is absent or empty. Later setTitle calls change the
        // text and update the visibility to match.
        binding.title.visibility = if (binding.title.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Description text and visibility are set separately: visibility comes only from
        // showDescription (default true), so an empty description still leaves the view visible.
        binding.description.text = typedArray.getString(StyleableAttrs.BubbleView_description)

        binding.closeButton.setOnClickListener { handleCloseClick() }

        // has description?
        binding.description.visibility = if (typedArray.getBoolean(StyleableAttrs.BubbleView_showDescription, true)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // set tail
        when (typedArray.getInt(StyleableAttrs.BubbleView_tail, 0)) {
            // Tail values other than 0 or 1 match no branch and leave the background as the style
            // set it.
            0 -> setBackgroundResource(DrawableIds.bubbleBackgroundTail0)
            1 -> setBackgroundResource(DrawableIds.bubbleBackgroundTail1)
        }

        // Recycled after the last attribute read, because reads after recycle are not allowed.
        typedArray.recycle()
    }

    private fun handleCloseClick() {
        onClickedClose?.invoke()
    }

    /**
     * Changes only the text; the visibility set from showDescription stays as it was.
     */
    fun setDescription(description: CharSequence) {
        binding.description.text = description
    }

    fun setDescription(@StringRes resId: Int) {
        binding.description.setText(resId)
    }

    fun setTitle(title: CharSequence) {
        binding.title.text = title
        binding.title.visibility = if (binding.title.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitle(@StringRes resId: Int) {
        binding.title.setText(resId)
        binding.title.visibility = if (binding.title.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
