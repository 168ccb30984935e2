/*
 * Shows a dropdown field made of a checked text view and a search field. The checked text view is
 * the open/closed toggle and shows an arrow icon. The search field shows the chosen item's title
 * and icon. Opening and closing run through focus: toggling requests or clears focus on the search
 * field. The search field's focus listener reports visibility to dropdownListener. On focus loss
 * it also re-applies the last committed item and resets the arrow. The listener gets no callbacks
 * until setupDropdown sets it, and updateData commits a selection and then clears focus.
 */
package com.elnetia.android.account.international.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.SearchableBinding
import app.ui.drawable.setDrawableFromUrl
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.gp.R
import com.elnetia.extensions.getColorRes
import com.elnetia.extensions.getDrawableRes
import crypto.CryptoCurrency
import dropdown.DropdownVisibilityListener

class SearchableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SearchableBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Both arrow drawables are resolved on first use and reused by every later toggle.
     */
    private val arrowUp: Drawable? by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.spr_ic_arrow_drop_up_green_20dp
        )
    }
    private val arrowDown: Drawable? by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.spr_ic_arrow_drop_down_gray_20dp
        )
    }
    /**
     * Icon bounds are in pixels: crypto codes use the crypto pair and all other codes use the flag
     * pair (see setData).
     */
    private val flagWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.int_flag_width)
    }
    private val flagHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.int_flag_height)
    }
    private val cryptoWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.int_crypto_width)
    }
    private val cryptoHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.int_crypto_height)
    }
    /**
     * This holds the last item passed to updateData, and the focus-loss handler re-applies it so
     * the field shows the committed title and icon again.
     */
    private var selectedData: DropdownData? = null
    private var dropdownListener: DropdownVisibilityListener? = null

    init {
        setupInputListeners()
        setupToggleClick()
    }

    /**
     * This returns early when the dropdown is already closed. Unlike toggleDropdown it leaves
     * focus alone, so it can run inside the focus-loss handler without clearing focus again.
     */
    private fun resetArrow() {
        with(binding.checkedTextView) {
            if (!isChecked) return
            isChecked = false
            setCompoundDrawablesWithIntrinsicBounds(
                arrowDown,
                null,
                null,
                null
            )
        }
    }

    private fun setupToggleClick() {
        binding.checkedTextView.setOnClickListener {
            toggleDropdown()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupInputListeners() {
        binding.search.apply {
            // Whether the dropdown was already open when the touch started; the click then closes it
            var isClickSelfClearFocus = false
            // On ACTION_DOWN this records whether the dropdown was already open, and opens it if
            // it was closed. Returning false keeps normal touch handling, so the click still
            // fires. If the dropdown was closed, the flag is false, the dropdown opens and the
            // click does nothing. If it was open, the flag is true and the click clears focus,
            // which closes the dropdown.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    isClickSelfClearFocus = binding.checkedTextView.isChecked
                }

                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (!binding.checkedTextView.isChecked) {
                        toggleDropdown()
                    }
                }

                false
            }
            setOnClickListener {
                if (isClickSelfClearFocus) {
                    clearFocus()
                }
            }
            // runCatching swallows any exception from re-binding the item or from the listener
            // callback. The listener receives hasFocus as the dropdown's visibility.
            setOnFocusChangeListener { _, hasFocus ->
                runCatching {
                    if (!hasFocus) {
                        selectedData?.let { setData(it) }
                        resetArrow()
                    }
                    dropdownListener?.onVisibilityChanged(hasFocus)
                }
            }
        }
    }

    private fun setData(data: DropdownData) {
        // Any code that CryptoCurrency recognises (that is, not UNDEFINED) is treated as crypto
        // and gets the crypto icon size.
        val isCrypto = CryptoCurrency.fromCode(data.code) != CryptoCurrency.UNDEFINED
        binding.search.apply {
            this.text = data.title
            // With no flag URL the compound drawables are cleared, so an earlier item's icon does
            // not stay on screen.
            data.flag?.let {
                val width = if (isCrypto) cryptoWidth else flagWidth
                val height = if (isCrypto) cryptoHeight else flagHeight
                setDrawableFromUrl(it, width, height)
            } ?: setCompoundDrawables(
                null,
                null,
                null,
                null
            )
        }
    }

    private fun toggleDropdown() {
        with(binding.checkedTextView) {
            // The check state flips before the focus change, so when clearFocus triggers the focus
            // listener, resetArrow sees isChecked already false and returns.
            isChecked = !isChecked
            setCompoundDrawablesWithIntrinsicBounds(
                if (isChecked) arrowUp else arrowDown,
                null,
                null,
                null
            )
        }

        if (binding.checkedTextView.isChecked) {
            binding.search.requestFocus()
        } else {
            binding.search.clearFocus()
        }
    }

    /**
     * @param titleRes 0 means gone title
     */
    fun setupDropdown(
        @StringRes titleRes: Int,
        @ColorRes textColorRes: Int,
        background: Drawable?,
        wrapParent: Boolean,
        dropdownListener: DropdownVisibilityListener
    ) {
        // A titleRes of 0 hides the title. A non-zero value sets the text but does not re-show a
        // title hidden by an earlier call.
        if (titleRes == 0) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.setText(titleRes)
        }
        this.dropdownListener = dropdownListener
        binding.search.background = background
        binding.search.setTextColor(getColorRes(textColorRes))
        // The width either wraps the content or fills the constraints.
        binding.search.layoutParams.width =
            if (wrapParent) LayoutParams.WRAP_CONTENT else LayoutParams.MATCH_CONSTRAINT
    }

    fun setupDefaultDropdown(@StringRes titleRes: Int, dropdownListener: DropdownVisibilityListener) {
        setupDropdown(
            titleRes = titleRes,
            textColorRes = R.color.text_type1_primary,
            background = getDrawableRes(R.drawable.edit_text_bg),
            wrapParent = false,
            dropdownListener = dropdownListener
        )
    }

    /**
     * The order matters: the data is shown, then stored, then focus is cleared. The focus-loss
     * handler then re-applies selectedData and resets the arrow.
     */
    fun updateData(data: DropdownData) {
        setData(data)
        selectedData = data
        clearFocus()
    }
}
