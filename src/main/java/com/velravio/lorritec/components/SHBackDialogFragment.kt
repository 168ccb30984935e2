/*
 * Shows a confirm-or-cancel message and reports the user's choice through a Boolean callback: true
 * for confirm, false for cancel. newInstance sets every field directly on a new instance before it
 * is attached. onCreateView inflates the binding and wires the confirm action. onViewCreated then
 * fills in the texts, wires the cancel action and registers a layout listener that resizes the
 * message, buttons and dialog once the rendered line count is known. onDestroy removes that same
 * listener, and updateMessageText writes through binding, so it needs the view to exist.
 */
package com.velravio.lorritec.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.velravio.commons.VelraVioManager
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShConfirmDailogBinding
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

class SHBackDialogFragment : Fragment() {
    private lateinit var binding: ShConfirmDailogBinding
    private var message = ""
    private var placeholderTemplate = ""
    private var confirmTextRes: Int = R.string.confirm_bet
    private var cancelTextRes: Int = R.string.cancel_bet
    /**
     * Starts as a no-op until newInstance replaces it. Both click handlers call it with true or
     * false.
     */
    private var resultCallback: (Boolean) -> Unit = { _ -> }
    private var clickListener: () -> Unit = {}
    private lateinit var gameViewModel: SoundViewModel
    private var gameName = ""
    private var dialogName = ""
    private lateinit var promotionGiftsResponse: PromotionGiftsResponse
    /**
     * Holds the exact listener instance so onDestroy can remove it, because removal needs the same
     * object that was added.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    companion object {
        fun newInstance(
            soundViewModel: SoundViewModel?,
            game: String,
            dialogName: String,
            promotionsData: PromotionGiftsResponse?,
            message: String,
            placeHolderMessage: String,
            confirmTextRes: Int,
            cancelTextRes: Int,
            callBack: (Boolean) -> Unit,
            clickListener: () -> Unit
        ): SHBackDialogFragment {
            val fragment = SHBackDialogFragment()
            fragment.message = message
            // When null is passed, gameViewModel stays uninitialized, and reading it would throw
            // UninitializedPropertyAccessException. The same holds for promotionGiftsResponse
            // below.
            if (soundViewModel != null) {
                fragment.gameViewModel = soundViewModel
            }
            fragment.gameName = game
            fragment.dialogName = dialogName
            if (promotionsData != null) {
                fragment.promotionGiftsResponse = promotionsData
            }
            fragment.placeholderTemplate = placeHolderMessage
            fragment.confirmTextRes = confirmTextRes
            fragment.cancelTextRes = cancelTextRes
            fragment.resultCallback = callBack
            fragment.clickListener = clickListener

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShConfirmDailogBinding.inflate(inflater, container, false)

        // Only confirm is wired here. Cancel is attached to buttonLayout in onViewCreated.
        binding.confirmLayout.setOnClickListener { onConfirmClicked() }
        return binding.root
    }

    override fun onDestroy() {
        // layoutListener is only set after binding exists, so the let body never touches an
        // uninitialized binding.
        layoutListener?.let { binding.messageText.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        super.onDestroy()
    }

    private fun onConfirmClicked() {
        resultCallback.invoke(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageText.text = message
        binding.messageText.text.lines().size
        // IntRef holders give the listener lambda mutable state that lasts across layout passes. A
        // flag of 0 means the sizing has not run yet.
        val flag = Ref.IntRef()
        val lineCount = Ref.IntRef()
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            adjustLayoutForLineCount(flag, lineCount)
        }
        layoutListener = listener
        binding.messageText.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // If the fragment has no context, both button texts are set to null.
        binding.cancelButton.text = context?.resources?.getString(cancelTextRes)
        binding.confirmButton.text = context?.resources?.getString(confirmTextRes)
        binding.buttonLayout.setOnClickListener { onCancelClicked() }
    }

    // Sizes the message and buttons by the rendered line count, once.
    private fun adjustLayoutForLineCount(
        flag: Ref.IntRef,
        lineCount: Ref.IntRef
    ) {
        // Global layout callbacks fire on every layout pass, but the flag limits the resizing to
        // the first pass, where lineCount is read. For example, with 2 lines the message takes
        // 0.7, the buttons 0.3 and the dialog 0.18. Any count other than 1 to 3 leaves the
        // layout's own percentages unchanged.
        if (flag.element == 0) {
            lineCount.element = binding.messageText.lineCount
            val messageTextParams = binding.messageText.layoutParams as ConstraintLayout.LayoutParams
            val dialogParams = binding.dialogContent.layoutParams as ConstraintLayout.LayoutParams
            val buttonParams = binding.buttonLayout.layoutParams as ConstraintLayout.LayoutParams
            val buttonDialogParams = binding.confirmLayout.layoutParams as ConstraintLayout.LayoutParams

            if (lineCount.element == 1) {
                messageTextParams.matchConstraintPercentWidth = 0.58f
                buttonParams.matchConstraintPercentWidth = 0.42f
                buttonDialogParams.matchConstraintPercentWidth = 0.42f
                dialogParams.matchConstraintPercentWidth = 0.16f
            }
            if (lineCount.element == 2) {
                messageTextParams.matchConstraintPercentWidth = 0.7f
                buttonParams.matchConstraintPercentWidth = 0.3f
                buttonDialogParams.matchConstraintPercentWidth = 0.3f
                dialogParams.matchConstraintPercentWidth = 0.18f
            }
            if (lineCount.element == 3) {
                messageTextParams.matchConstraintPercentWidth = 0.7f
                buttonParams.matchConstraintPercentWidth = 0.3f
                buttonDialogParams.matchConstraintPercentWidth = 0.3f
                dialogParams.matchConstraintPercentWidth = 0.2f
            }
            // Only messageText's params are reassigned, which triggers a relayout. The other
            // params are changed in place.
            binding.messageText.layoutParams = messageTextParams
            flag.element = 1
        }
    }

    private fun onCancelClicked() {
        resultCallback.invoke(false)
    }

    /**
     * Returns this same instance without changes.
     */
    fun fullDialog(): SHBackDialogFragment = this

    fun updateMessageText(newBetAmount: Double) {
        // Replaces "_AMOUNT_", ignoring case, with the amount as formatted by AmountFormat.
        binding.messageText.text = placeholderTemplate.replace(
            "_AMOUNT_",
            AmountFormat.amountDisplay(newBetAmount), true
        )
        // Below 1, including zero, the whole message becomes just the amount with two decimals.
        // For example, 0.5 shows as "0.50", using VelraVioManager's separator.
        if (newBetAmount < 1) {
            binding.messageText.text = DecimalFormat(
                "0.00",
                VelraVioManager.decimalFormatSymbols
            ).format(newBetAmount)
        }
    }
}
