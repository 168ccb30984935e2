/*
 * Shows a centred error message with an optional top icon and a retry button, inflated from
 * ErrorViewBinding into a vertical LinearLayout. Every show method ends in showErrorWithAction,
 * which puts default strings in place of empty text. Retry taps go to onActionListener.
 * setOnClickListener is redirected, so a plain View listener becomes that action listener and does
 * not handle clicks on the whole view.
 */
package com.elnetia.android.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import databinding.ErrorViewBinding
import app.res.values.DrawableIds
import res.StringIds
import app.ui.util.ViewUtils

class ErrorView @JvmOverloads constructor(context: Context,
                                          attrs: AttributeSet? = null,
                                          defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ErrorViewBinding.inflate(LayoutInflater.from(context), this)

    val button: Button
        get() {
            return retryButton
        }

    private val retryButton: Button = binding.retry

    val title: TextView
        get() {
            return titleView
        }

    private val titleView: TextView = binding.title

    var onActionListener: OnActionListener? = null

    init {
        orientation = VERTICAL
        // 60 dp of padding on the left and right, converted to pixels for this context.
        setPadding(ViewUtils.dpToPx(context, 60), 0, ViewUtils.dpToPx(context, 60), 0)
        gravity = Gravity.CENTER_HORIZONTAL

        retryButton.setOnClickListener {
            handleRetryClick()
        }
    }

    private fun handleRetryClick() {
        onActionListener?.onAction()
    }

    fun showError(errorText: String) {
        showErrorWithAction(errorText)
    }

    fun showErrorWithIcon(errorText: String, icon: Drawable?) {
        showErrorWithAction(errorText, icon)
    }

    fun showErrorWithAction(errorText: String, icon: Drawable? = null, actionButtonText: String = "") {
        // An empty errorText falls back to the tryAgainLater string; for example, showError("")
        // shows that default.
        titleView.text = errorText.ifEmpty {
            context.getString(StringIds.tryAgainLater)
        }

        // The icon goes in the top slot above the text, and a null icon clears any icon left from
        // an earlier call.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)

        // An empty actionButtonText, which is the default, shows the retry string.
        retryButton.text = actionButtonText.ifEmpty {
            context.getString(StringIds.retry)
        }
    }

    fun showNetworkError() {
        val text = context.getString(StringIds.checkConnectionTryAgain)
        showErrorWithAction(text, androidx.appcompat.content.res.AppCompatResources.getDrawable(context, DrawableIds.networkErrorIcon))
    }

    /**
     * super is never called, so the ErrorView itself gets no click handler. The listener runs only
     * on retry taps and receives the retry button as its view. Passing null clears
     * onActionListener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        onActionListener = listener?.let { ErrorViewClickAdapter(it, this) }
    }

    fun interface OnActionListener {
        fun onAction()
    }

    private class ErrorViewClickAdapter(private val listener: OnClickListener, private val view: ErrorView) : OnActionListener {

        override fun onAction() {
            listener.onClick(view.button)
        }
    }
}
