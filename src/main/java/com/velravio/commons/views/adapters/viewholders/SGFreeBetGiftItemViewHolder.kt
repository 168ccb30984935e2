/*
 * Binds one free-bet gift row in a RecyclerView and lets the user spend the gift's full balance or
 * a typed partial amount, reporting the choice through onGiftUseClick. bind() must run first,
 * because it fills the lateinit item, context, sound model and KeyboardUtility that every other
 * method reads. The row's state lives on the shared GiftItemExtend: the click handlers flip expand
 * and pass the item to closeAllGiftBox, and selectUseType records the chosen GiftUseType there for
 * the apply button to read. Partial input is checked by onPartialTextChanged against
 * maxPartialAmount, which drives the error text and whether the apply button is enabled.
 */
package com.velravio.commons.views.adapters.viewholders

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.SGFreeBetGiftDialog.GiftItemExtend
import com.velravio.commons.models.GiftItem
import com.velravio.commons.models.enums.GiftUseType
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.KeyboardUtility
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFbgGiftItemBinding

/**
 * Two callbacks connect the row to its owner: closeAllGiftBox gets the item after each expand or
 * collapse, and onGiftUseClick gets the gift and the amount to spend.
 */
class SGFreeBetGiftItemViewHolder(
    var recyclerView: RecyclerView,
    var activity: Activity,
    binding: SgFbgGiftItemBinding,
    val closeAllGiftBox: (GiftItemExtend) -> Unit,
    private var onGiftUseClick : (GiftItem, Double) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {
    val binding = binding
    /**
     * Click handlers change this item in place, so expand and use-type choices stay on the item
     * rather than on the recycled holder.
     */
    private lateinit var dataItem: GiftItemExtend
    lateinit var gameViewModel: SoundViewModel
    lateinit var context: Context

    /**
     * Rebuilds all listeners and resets the input on each call, so a recycled holder keeps nothing
     * from its previous row.
     */
    fun bind(
        data: GiftItemExtend, gameViewModel: SoundViewModel,
        context: Context
    ) {
        dataItem = data
        this.context = context
        this.gameViewModel = gameViewModel

        // Callbacks: amount changed, amount exceeded, amount zero or invalid, amount valid
        keyboardUtility = KeyboardUtility(activity, dataItem.currency, data.maxPartialAmount, { it ->
            binding.fbgGiftItemPartialAmount.setText(it.toString())
            // Moves the cursor to the end after the replaced text, so typing continues after the
            // last character.
            binding.fbgGiftItemPartialAmount.setSelection(it.length)
        }, {
            // The tag picks the CMS text key and the map fills its placeholders; the local string
            // resource is set first and CMSUpdate may then replace it.
            binding.errorTxt.setTag("error_text_exceed:sg_fbg_dialog")
            val map = HashMap<String, String>()
            map["{currency}"] = dataItem.currency
            map["{amount}"] = AmountFormat.amountDisplay(dataItem.maxPartialAmount)
            binding.errorTxt.setText(binding.errorTxt.resources.getString(R.string.fbg_gift_error_partial_text, dataItem.currency, AmountFormat.amountDisplay(dataItem.maxPartialAmount)))
            CMSUpdate.updateTextView(listOf(binding.errorTxt), map)
            disableApplyButton()
        }, { sanitized: String ->
            if (sanitized.isEmpty()) {
                binding.errorTxt.setText("")
            } else {
                binding.errorTxt.setTag("error_text_cant:sg_fbg_dialog")
                val map = HashMap<String, String>()
                map["{currency}"] = dataItem.currency
                map["{amount}"] = "0"
                binding.errorTxt.setText(binding.errorTxt.resources.getString(R.string.fbg_gift_error_partial_text_zero, dataItem.currency))
                CMSUpdate.updateTextView(listOf(binding.errorTxt), map)
            }
            disableApplyButton()
        }, {
            enableApplyButton()
            binding.errorTxt.setText("")
        })

        // The amount-type panel and the use button are never shown together: expanded rows show
        // the panel, collapsed rows show the button.
        binding.giftAmountTypeSelection.visibility =
            if (dataItem.expand) View.VISIBLE else View.GONE
        binding.giftUseButton.visibility = if (dataItem.expand.not()) View.VISIBLE else View.GONE
        binding.currencyCode.text = dataItem.currency
        binding.originalAmountTxt.text = dataItem.availableText
        binding.giftExpiryTxt.text = dataItem.expiryText.toString()
        binding.giftAmount.text = dataItem.giftAmount.toString()
        binding.allTypeAmount.text = dataItem.currentBalanceText
        binding.fbgGiftItemPartialAmount.hint = dataItem.partialTextPlaceHolder
        // Clears the focus and the text so that a recycled EditText does not keep an amount typed
        // for another gift.
        binding.fbgGiftItemPartialAmount.clearFocus()
        binding.fbgGiftItemPartialAmount.setText(null)
        // On API level 25 and below the gift amount is drawn at 20sp.
        if (Build.VERSION.SDK_INT <= 25) binding.giftAmount.setTextSize(20f)
        // When the full option is unavailable, the row falls back to partial; selectUseType would
        // ignore FULL here anyway.
        if (dataItem.isAllDisable) {
            binding.allType.setAlpha(0.5f)
            binding.allType.setEnabled(false)
            binding.allTypeText.setAlpha(0.5f)
            binding.allTypeAmount.setAlpha(0.5f)
            selectUseType(GiftUseType.PARTIAL)
        } else {
            binding.allType.setAlpha(1f)
            binding.allType.setEnabled(true)
            binding.allTypeText.setAlpha(1f)
            binding.allTypeAmount.setAlpha(1f)
            selectUseType(GiftUseType.FULL)
        }

        // Returning false lets the EditText still handle the key, and the sound plays only on key
        // down, so there is one click per press.
        binding.fbgGiftItemPartialAmount.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                gameViewModel.play(context.getString(R.string.click_secondary))
            }
            false
        } 

        binding.giftUseButton.setOnClickListener {
            // Toggles expand before calling closeAllGiftBox, so the callback sees the new state.
            dataItem.expand = !dataItem.expand
            disablePartialInput()
            closeAllGiftBox(dataItem)
        }

        binding.cancelButton.setOnClickListener {
            dataItem.expand = false
            disablePartialInput()
            // Cancel always collapses the row and also drops any typed amount.
            binding.fbgGiftItemPartialAmount.text?.clear()
            closeAllGiftBox(dataItem)
        }

        binding.giftApplyButton.setOnClickListener {
            gameViewModel.play(context.getString(R.string.click_primary))
            val amount = when (dataItem.giftUseType) {
                GiftUseType.PARTIAL -> {
                    // Keeps only digits and dots, so text written back as "USD 12.5" by the
                    // over-max branch parses as 12.5.
                    binding.fbgGiftItemPartialAmount.text.toString().filter { it.isDigit() or (it == '.') }.toString().toDouble()
                }

                GiftUseType.FULL -> {
                    // Full use spends the gift's current balance, curBal, not a typed value.
                    dataItem.giftItem.curBal
                }
            }
            onGiftUseClick(dataItem.giftItem, amount)
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Enables apply whenever the field has any text and disables it when the field is
            // empty, next to the validation done by the keyboard watcher.
            override fun afterTextChanged(p0: Editable?) {
                if ((binding.fbgGiftItemPartialAmount.text ?: "").isNotEmpty()) {
                    enableApplyButton()
                } else {
                    disableApplyButton()
                }
            }
        }
        // Removes the watcher added by the previous bind, so watchers do not pile up on a reused
        // EditText.
        partialAmountWatcher?.let { binding.fbgGiftItemPartialAmount.removeTextChangedListener(it) }
        binding.fbgGiftItemPartialAmount.addTextChangedListener(watcher)
        partialAmountWatcher = watcher
        binding.partialType.setOnClickListener {
            selectUseType(GiftUseType.PARTIAL)
            // This runs after selectUseType, so this drawable replaces the rounded_edittext
            // background set there.
            binding.fbgGiftItemPartialAmount.setBackground(
                ContextCompat.getDrawable(
                    context, R.drawable.fbg_partial_edit_active
                )
            )
            // selectUseType(PARTIAL) has just enabled the field, so this branch runs: apply stays
            // off until a valid amount comes in, and the keyboard opens.
            if (binding.fbgGiftItemPartialAmount.isEnabled) {
                disableApplyButton()
                enablePartialInput()
            }
        }
        binding.allType.setOnClickListener {
            binding.errorTxt.setText("")
            // The sound and keyboard teardown run only if partial input was active.
            if (binding.fbgGiftItemPartialAmount.isEnabled) {
                disablePartialInput()
            }
            binding.fbgGiftItemPartialAmount.setBackground(
                ContextCompat.getDrawable(
                    context, R.drawable.fbg_partial_edit_idle
                )
            )
            selectUseType(GiftUseType.FULL)
        }

        // Apply CMS Updates
        val arr = arrayOf<TextView>(
            binding.fbgText,
            binding.stakeText,
            binding.giftUseButton,
            binding.allTypeText,
            binding.partialTypeText,
            binding.giftApplyButton,
            binding.cancelButton
        )
        // A null map means these labels get CMS text with no placeholder values.
        val nested = listOf(*arr)
        CMSUpdate.updateTextView(nested, null)
    }


    /**
     * Called by the use and cancel buttons too, so each of those clicks plays the secondary sound;
     * the field ends disabled, unfocused and empty.
     */
    private fun disablePartialInput() {
        gameViewModel.play(context.getString(R.string.click_secondary))
        binding.fbgGiftItemPartialAmount.isEnabled = false
        binding.fbgGiftItemPartialAmount.clearFocus()
        keyboardUtility.hideKeyboard(binding.fbgGiftItemPartialAmount)
        keyboardUtility.unregisterTextWatcher(binding.fbgGiftItemPartialAmount)
        binding.fbgGiftItemPartialAmount.setText(null)
    }

    /**
     * The registered watcher sends each edit to onPartialTextChanged.
     */
    private fun enablePartialInput() {
        gameViewModel.play(context.getString(R.string.click_secondary))
        binding.fbgGiftItemPartialAmount.isEnabled = true
        binding.fbgGiftItemPartialAmount.requestFocus()
        keyboardUtility.showKeyboard(binding.fbgGiftItemPartialAmount)
        keyboardUtility.registerTextWatcher(
            binding.fbgGiftItemPartialAmount,
            { value: String -> onPartialTextChanged(value) })
    }

    /**
     * Only expanded rows scroll. The 10 ms post on the main looper runs the scroll after the
     * current frame's work, and once the scroll finishes, rows with the full option disabled open
     * partial input right away, since partial is their only choice.
     */
    fun scrollByPosition(scrollBy: (Int, ()->Unit) -> Unit, position:Int ) {
        if (dataItem.expand) {
            Handler(Looper.getMainLooper()).postDelayed({
                scrollBy(position){
                    if (dataItem.isAllDisable) {
                        enablePartialInput()
                    }
                }
            }, 10)
        }
    }

    /**
     * Alpha, enabled and clickable are changed together, so the button looks inactive and ignores
     * taps.
     */
    private fun disableApplyButton() {
        binding.giftApplyButton.setAlpha(0.5f)
        binding.giftApplyButton.setEnabled(false)
        binding.giftApplyButton.setClickable(false)
    }

    private fun enableApplyButton() {
        binding.giftApplyButton.setAlpha(1f)
        binding.giftApplyButton.setEnabled(true)
        binding.giftApplyButton.setClickable(true)
    }

    /**
     * Marks a button as selected with a white checkmark and the selected tint; selectUseType
     * resets the other button by hand.
     */
    private fun applySelectedStyle(button: MaterialButton) {
        button.icon = ResourcesCompat.getDrawable(binding.allType.resources, R.drawable.fbg_checkmark, null)
        button.iconTint =
            ResourcesCompat.getColorStateList(binding.allType.resources, R.color.white, null)
        button.backgroundTintList =
            ResourcesCompat.getColorStateList(
                binding.allType.resources,
                R.color.fbg_use_type_tint_color_selected,
                null
            )
    }

    fun selectUseType(type: GiftUseType) {
        // FULL is refused for items flagged isAllDisable, so such rows can only be in PARTIAL.
        if ((dataItem.isAllDisable && type == GiftUseType.FULL)) return
        when (type) {
            GiftUseType.PARTIAL -> {
                applySelectedStyle(binding.partialType)
                binding.allType.icon = null
                binding.allType.backgroundTintList =
                    ResourcesCompat.getColorStateList(
                        binding.allType.resources,
                        R.color.fbg_use_type_tint_color_unselected,
                        null
                    )
                binding.fbgGiftItemPartialAmount.setBackground(
                    ContextCompat.getDrawable(
                        context, R.drawable.rounded_edittext
                    )
                )
                binding.fbgGiftItemPartialAmount.setEnabled(true)
                // Checks the current text again and then clears the message on the next line. For
                // example, with empty text, apply ends up disabled but no error is shown.
                onPartialTextChanged(binding.fbgGiftItemPartialAmount.text.toString())
                binding.errorTxt.setText("")
                dataItem.selectedGiftType = GiftUseType.PARTIAL
                // Both fields are set; the apply button reads giftUseType.
                dataItem.giftUseType = GiftUseType.PARTIAL
            }

            GiftUseType.FULL -> {
                applySelectedStyle(binding.allType)
                binding.partialType.icon = null
                binding.partialType.backgroundTintList =
                    ResourcesCompat.getColorStateList(
                        binding.allType.resources,
                        R.color.fbg_use_type_tint_color_unselected,
                        null
                    )
                binding.fbgGiftItemPartialAmount.setBackground(
                    ContextCompat.getDrawable(
                        context, R.drawable.fbg_partial_edit_idle
                    )
                )
                binding.fbgGiftItemPartialAmount.setEnabled(false)
                // Full use needs no input, so apply is enabled unconditionally.
                enableApplyButton()
                dataItem.selectedGiftType = GiftUseType.FULL
                dataItem.giftUseType = GiftUseType.FULL
            }
        }

    }

    /**
     * Suppresses the lint warning for building display text by concatenation, as in the over-max
     * branch.
     */
    @SuppressLint("SetTextI18n")
    fun onPartialTextChanged(currentInput: String) {
        var editableTextStr = currentInput
        // Keep only the first decimal point
        val parts = editableTextStr.split(".", limit = 2)
        if (parts.size >= 2) {
            editableTextStr = parts[0] + "." + parts[1].replace(".", "")
        }
        // Writes the cleaned text back into the field, so the user sees the single-dot form.
        binding.fbgGiftItemPartialAmount.setText(editableTextStr)

        val editableText =
            editableTextStr.filter { it.isDigit() or (it == '.') }.toString()
        // A lone "." (or ".." after cleanup) counts as a zero amount and disables apply.
        if (editableTextStr.length > 0 && editableText.length > 0 && editableText.equals(".")) {
            binding.errorTxt.setTag("error_text_cant:sg_fbg_dialog")
            val map = HashMap<String, String>()
            map["{currency}"] = dataItem.currency
            map["{amount}"] = "0"
            binding.errorTxt.setText(binding.errorTxt.resources.getString(R.string.fbg_gift_error_partial_text_zero, dataItem.currency))
            CMSUpdate.updateTextView(listOf(binding.errorTxt), map)
            disableApplyButton()
        } else if (editableTextStr.length > 0 && editableText.length > 0 && editableText.toDouble() > 0 && editableText.toDouble() <= dataItem.maxPartialAmount) {
            binding.errorTxt.setText("")
            enableApplyButton()
        } else if (editableTextStr.length > 0 && editableText.length > 0 && editableText.toDouble() > dataItem.maxPartialAmount) {
            binding.errorTxt.setText("")
            binding.fbgGiftItemPartialAmount.setText(dataItem.currency + " " + AmountFormat.amountDisplay(dataItem.maxPartialAmount))
            enableApplyButton()
        } else if (editableTextStr.length > 0 && editableText.isEmpty()) {
            binding.errorTxt.setTag("error_text_cant:sg_fbg_dialog")
            val map = HashMap<String, String>()
            map["{currency}"] = dataItem.currency
            map["{amount}"] = "0"
            binding.errorTxt.setText(binding.errorTxt.resources.getString(R.string.fbg_gift_error_partial_text_zero, dataItem.currency))
            CMSUpdate.updateTextView(listOf(binding.errorTxt), map)
            disableApplyButton()
        } else if (editableTextStr.length <= 0 || editableText.toDouble() <= 0) {
            binding.errorTxt.setTag("error_text_cant:sg_fbg_dialog")
            val map = HashMap<String, String>()
            map["{currency}"] = dataItem.currency
            map["{amount}"] = "0"
            binding.errorTxt.setText(binding.errorTxt.resources.getString(R.string.fbg_gift_error_partial_text_zero, dataItem.currency))
            CMSUpdate.updateTextView(listOf(binding.errorTxt), map)
            disableApplyButton()
        }
    }

    /**
     * Created again in each bind with that row's currency and maximum.
     */
    private lateinit var keyboardUtility: KeyboardUtility

    /**
     * Remembers the watcher from the last bind so it can be detached on rebind.
     */
    private var partialAmountWatcher: TextWatcher? = null

    companion object {
        fun from(
            recyclerView: RecyclerView,
            activity: Activity,
            parent: ViewGroup,
            closeAllGiftBox: (GiftItemExtend)->Unit,
            onGiftUseClick: (GiftItem, Double) -> Unit
        ): SGFreeBetGiftItemViewHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            val binding =
                SgFbgGiftItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SGFreeBetGiftItemViewHolder(
                recyclerView, activity, binding, closeAllGiftBox, onGiftUseClick
            )
        }
    }

}
