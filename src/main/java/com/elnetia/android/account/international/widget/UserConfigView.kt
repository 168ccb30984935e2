/*
 * Displays the user's country, currency and language settings from a UserConfigViewState, plus one
 * action button. Clicks on the button are forwarded to actionClickListener. bind skips all work
 * when the new state equals the last bound one.
 */
package com.elnetia.android.account.international.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.UserConfigViewBinding
import com.elnetia.extensions.loadImage
import com.dorrimex.android.common.util.resolve
import com.elnetia.android.account.international.registration.email.UserConfigViewState

class UserConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        UserConfigViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The listener is read at click time, so it can be set or replaced after construction. While
     * it is null, clicks do nothing.
     */
    var actionClickListener: (() -> Unit)? = null

    init {
        binding.configChangeAction.setOnClickListener {
            actionClickListener?.invoke()
        }
    }

    private var item: UserConfigViewState? = null

    fun bind(item: UserConfigViewState?) {
        // The equality check skips re-binding an unchanged state. A null item or a null field
        // leaves the previous icon or text in place rather than clearing it.
        if (this.item != item) {
            item?.countryIcon?.let { binding.configCountryIcon.loadImage(it) }
            item?.countryText?.let { binding.configCountryText.text = it.resolve(context) }
            item?.currencyIcon?.let { binding.configCurrencyIcon.loadImage(it) }
            item?.currencyText?.let { binding.configCurrencyText.text = it.resolve(context) }
            item?.languageText?.let { binding.configLanguageText.text = it.resolve(context) }
            this.item = item
        }
    }

    fun setActionText(actionText: String?) {
        // A null or empty text hides the action button, and the text is assigned in either case.
        binding.configChangeAction.isVisible = !actionText.isNullOrEmpty()
        binding.configChangeAction.text = actionText
    }
}
