/*
 * Swaps its label for a progress spinner and loading text while isLoading is true. In init,
 * attributes set the two texts, the spinner tint, the text appearance and color, and the starting
 * state. Entering loading detaches the click listener and blocks clicks; leaving it re-attaches
 * the listener kept in clickListener. The text setters go through refreshText, which picks the
 * text for the current state and hides the text container when that text is empty.
 */
package com.elnetia.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import databinding.ProgressButtonBinding
import app.res.values.Defaults
import res.StringIds
import app.res.values.StyleableAttrs

class ProgressButton @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyle: Int = Defaults.progressButtonStyle
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ProgressButtonBinding.inflate(LayoutInflater.from(context), this)

    private val textView: TextView = binding.text
    private val progressBar: ProgressBar = binding.progress

    var isLoading = false
        set(loading) {
            // Setting the same value again returns here, so the listener and text are not
            // reapplied; in init, a false loading attribute therefore changes nothing.
            if (loading == field) {
                return
            }

            field = loading

            if (loading) {
                progressBar.visibility = View.VISIBLE
                textView.text = loadingText
                // Order matters: View.setOnClickListener makes the view clickable even for null,
                // so isClickable = false must come after it to take effect.
                super.setOnClickListener(null)
                isClickable = false
                // isActivated is true only while loading, so drawables with an activated state can
                // style that state.
                isActivated = true

            } else {
                isActivated = false

                progressBar.visibility = View.GONE
                textView.text = buttonText
                // Re-attaching the saved listener also makes the view clickable again, even when
                // the saved listener is null.
                super.setOnClickListener(clickListener)
            }

            updateTextVisibility()
        }

    /**
     * Holds the latest listener, even one set while loading, so it can be re-attached when loading
     * ends.
     */
    private var clickListener: OnClickListener? = null

    var buttonText: String = ""
        set(text) {
            field = text
            refreshText()
        }

    var loadingText: String = ""
        set(text) {
            field = text
            refreshText()
        }

    init {
        isClickable = true
        gravity = Gravity.CENTER_VERTICAL

        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ProgressButton, defStyle, 0)

        buttonText = typedArray.getString(StyleableAttrs.ProgressButton_buttonText) ?: ""
        // A missing loadingText attribute falls back to the loadingWithDot string, while a missing
        // buttonText gives an empty label.
        loadingText = typedArray.getString(StyleableAttrs.ProgressButton_loadingText) ?: resources.getString(StringIds.loadingWithDot)

        if (typedArray.hasValue(StyleableAttrs.ProgressButton_progressColor)) {
            // Above API 22, the spinner gets the full color list as its tint. Otherwise, only an
            // AnimatedVectorDrawable gets an SRC_IN filter, using the attribute's single color, or
            // white if that cannot be resolved.
            if (Build.VERSION.SDK_INT > 22) {
                progressBar.indeterminateDrawable.setTintList(typedArray.getColorStateList(StyleableAttrs.ProgressButton_progressColor))
            } else {
                val drawable = progressBar.indeterminateDrawable
                if (drawable is AnimatedVectorDrawable) {
                    val filter = PorterDuffColorFilter(typedArray.getColor(StyleableAttrs.ProgressButton_progressColor, Color.WHITE), PorterDuff.Mode.SRC_IN)
                    (drawable as? AnimatedVectorDrawable)?.colorFilter = filter
                }
            }
        }

        val textAppearance = typedArray.getResourceId(StyleableAttrs.ProgressButton_textAppearance, 0)
        // 0 means no textAppearance attribute, so the text keeps the style from its layout.
        if (textAppearance != 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                textView.setTextAppearance(textAppearance)
            } else {
                textView.setTextAppearance(context, textAppearance)
            }
        }

        if (typedArray.hasValue(StyleableAttrs.ProgressButton_textColor)) {
            textView.setTextColor(typedArray.getColorStateList(StyleableAttrs.ProgressButton_textColor))
        }

        // Applied after both texts exist, so a true value shows loadingText right away.
        isLoading = typedArray.getBoolean(StyleableAttrs.ProgressButton_loading, false)

        typedArray.recycle()
    }

    private fun updateTextVisibility() {
        // The text container is visible only when the shown text is non-empty; otherwise it is
        // gone.
        binding.textContainer.visibility = if (textView.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun refreshText() {
        val text = if (isLoading) loadingText else buttonText
        textView.text = text
        updateTextVisibility()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // While loading, the listener is only stored; the isLoading setter attaches it when
        // loading ends.
        if (!isLoading) {
            super.setOnClickListener(l)
        }
        clickListener = l
    }

    fun setButtonText(@StringRes resId: Int) {
        buttonText = resources.getString(resId)
    }

    /**
     * The property setter already takes this JVM name, so this call form gets its own.
     */
    @JvmName("setButtonTextString")
    fun setButtonText(text: String) {
        buttonText = text
    }

    fun setLoadingText(@StringRes resId: Int) {
        loadingText = resources.getString(resId)
    }

    fun setProgressBarColor(strokeColor: Int) {
        progressBar.indeterminateDrawable.setColorFilter(
            strokeColor, PorterDuff.Mode.SRC_IN
        )
    }

    fun setTextColor(textColor: Int) {
        textView.setTextColor(textColor)
    }

    fun setTextTypeFace(typeface: Typeface) {
        textView.typeface = typeface
    }

    /** Shows the progress in place of the text until unbindProgress. */
    fun bindProgress() {
        isLoading = true
    }

    fun unbindProgress() {
        isLoading = false
    }
}
