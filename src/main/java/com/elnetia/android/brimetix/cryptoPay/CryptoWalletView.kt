/*
 * A constraint layout that shows a crypto entry (flag and shortened title) with an arrow button
 * that opens and closes it. Clicking the button, or touching the content container while closed,
 * flips the button's checked state, swaps the arrow and requests or clears focus on the container.
 * The container's focus listener does the real work: gaining focus blanks both text views, and
 * losing it re-renders the stored data and collapses the button. Both cases are reported to the
 * visibility listener. setDropdownData renders and stores the data and then clears focus.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.CryptoWalletViewBinding
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.gp.R
import dropdown.DropdownVisibilityListener

class CryptoWalletView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var viewType: String? = null
    private var dropdownListener: DropdownVisibilityListener? = null
    // Last data given to setDropdownData; kept so the text can be restored when the container
    // loses focus, because gaining focus blanks it.
    private var dropdownData: DropdownData? = null

    private val binding = CryptoWalletViewBinding.inflate(LayoutInflater.from(context), this)


    // Loaded on first use; ContextCompat.getDrawable may return null, in which case the button
    // shows no arrow.
    private val arrowUpDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.spr_ic_arrow_drop_up_green_20dp)
    }

    private val arrowDownDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.spr_ic_arrow_drop_down_gray_20dp)
    }

    // Runs after binding is inflated, since property initializers run in declaration order, so the
    // listeners attach to real views.
    init {
        setupFocusListeners()
        setupDropdownClick()
    }

    // Does nothing when already closed; unlike toggleDropdown it leaves focus alone, so calling it
    // from the focus-loss handler starts no further focus change.
    private fun collapseDropdown() {
        with(binding.dropdownBtn) {
            if (!isChecked) return
            isChecked = false
            setCompoundDrawablesWithIntrinsicBounds(arrowDownDrawable, null, null, null)
        }
    }

    private fun setupDropdownClick() {
        binding.dropdownBtn.setOnClickListener { onDropdownClick() }
    }

    private fun onDropdownClick() {
        toggleDropdown()
    }

    private fun setupFocusListeners() {
        with(binding.contentContainer) {
            setOnTouchListener { view, motionEvent ->
                onBackgroundTouch(view, motionEvent)
            }
            setOnFocusChangeListener { view, hasFocus -> onFocusChanged(this, view, hasFocus) }
        }
    }

    // Opens only on ACTION_DOWN while closed; a touch while open does not close it. Returning
    // false leaves the event unconsumed, so the container's normal touch handling still runs.
    private fun onBackgroundTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN && !binding.dropdownBtn.isChecked) {
            toggleDropdown()
        }
        return false
    }

    // runCatching swallows any exception from rendering or from the listener, so a failure there
    // leaves the view in whatever state it reached.
    private fun onFocusChanged(thisWith: ConstraintLayout, view: View, hasFocus: Boolean) {
        runCatching {
            if (hasFocus) {
                binding.first.text = null
                binding.second.text = null
            } else {
                dropdownData?.let { setCryptoData(it) }
                collapseDropdown()
            }
            dropdownListener?.onVisibilityChanged(hasFocus)
        }
    }

    // isChecked is flipped before focus changes, so when clearFocus fires onFocusChanged(false),
    // collapseDropdown sees the button already unchecked and returns early.
    private fun toggleDropdown() = with(binding.dropdownBtn) {
        isChecked = !isChecked
        val arrowDrawable = if (isChecked) arrowUpDrawable else arrowDownDrawable
        setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, null, null)
        binding.contentContainer.run {
            if (isChecked) {
                requestFocus()
            } else {
                clearFocus()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setCryptoData(data: DropdownData) {
        // Long titles are shortened to the first character, "..." and the last six characters
        val title = if (data.title.length in 9..Int.MAX_VALUE) {
            data.title.first()
                .plus("...") + data.title.takeLast(6)
        } else {
            data.title
        }
        binding.first.text = "${data.flag} ($title)"
        // Once laid out, move the title to the second text view if it doesn't fit on one line
        binding.first.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself after its first callback, so each render
                    // measures the line count exactly once; if the text wraps, the flag stays in
                    // first and "(title)" moves to second.
                    if (binding.first.lineCount != 1) {
                        binding.first.isSingleLine = true
                        binding.first.text = data.flag
                        binding.second.visibility = VISIBLE
                        binding.second.text = "($title)"
                    } else {
                        binding.second.visibility = GONE
                        binding.first.isSingleLine = false
                        binding.first.text = "${data.flag} ($title)"
                    }
                    binding.first.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            },
        )
    }

    fun setTitleAndListener(
        title: String,
        dropdownListener: DropdownVisibilityListener,
    ) {
        binding.title.text = title
        this.dropdownListener = dropdownListener
    }

    fun setDropdownData(data: DropdownData) {
        // Resets the split layout first, so the new text is measured as one combined line before
        // the layout listener decides whether to split it.
        binding.first.isSingleLine = false
        binding.second.visibility = GONE
        setCryptoData(data)
        this.dropdownData = data
        clearFocus()
    }
}
