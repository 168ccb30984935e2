/*
 * Shows a confirmation popup as a plain Fragment whose content comes from private fields that
 * newInstance fills before the fragment is added. onCreateView inflates the layout and wires the
 * confirm area, and onViewCreated fills in the message and button labels, wires the cancel area
 * and adjusts sizes and colours. Each tap calls the Boolean callback (true for confirm, false for
 * cancel) and sends a "popup_action" analytics event carrying the dialog name and the tapped
 * button's label. The click handlers only call the callback and send analytics; they do not remove
 * the fragment.
 */
package com.velravio.lorritec.components

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.Analytics
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ShConfirmDailogBinding

class SHConfirmDialogFragment : Fragment() {
    /**
     * Assigned in onCreateView; onViewCreated and both click lambdas read it, so they depend on
     * onCreateView having run first.
     */
    private lateinit var binding: ShConfirmDailogBinding
    private var message: String? = ""
    private var dialogName: String = ""
    private var confirmText: String? = ""
    private var cancelText: String? = ""
    /**
     * Defaults to a no-op object, so a fragment built without newInstance can still be tapped
     * without failing.
     */
    private var callBack: (isOk: Boolean) -> Unit = DefaultBooleanCallback
    /**
     * Zero means keep the layout's own background; because of that check, a colour whose int value
     * is 0 can never be applied through this field.
     */
    private var buttonBackgroundColor: Int = 0
    private var confirmBackgroundColor: Int = 0
    var isExitDialog: Boolean = false
    private var gameName: String = ""
    private var promotionGiftsResponse: PromotionGiftsResponse? = null
    private var placeHolderMessage: String = ""
    private var clickListener: () -> Unit = DefaultClickAction

    /**
     * Stateless singleton that ignores its argument; it serves as the starting value of callBack.
     */
    private object DefaultBooleanCallback : (Boolean) -> Unit {
        override fun invoke(isOk: Boolean) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A popup recreated by the system has lost its text and callback, so it pops its
        // back-stack entry instead of showing empty and dead.
        if (savedInstanceState != null) {
            parentFragmentManager.popBackStack()
        }
    }

    companion object {
        fun newInstance(
            game: String,
            dialogName: String,
            response: PromotionGiftsResponse?,
            message: String?,
            placeHolderMessage: String,
            confirmText: String?,
            cancelText: String?,
            callBack: (isOk: Boolean) -> Unit,
            clickListener: () -> Unit,
            buttonBackgroundColor: Int = 0,
            confirmBackgroundColor: Int = 0,
            exitDialog: Boolean = false
        ): SHConfirmDialogFragment {
            // Values live in fields, not in the arguments bundle, so a fragment recreated by the
            // system starts with the defaults and pops itself off in onCreate.
            val dialog = SHConfirmDialogFragment()
            dialog.message = message
            dialog.gameName = game
            dialog.dialogName = dialogName
            if (response != null) {
                dialog.promotionGiftsResponse = response
            }
            dialog.placeHolderMessage = placeHolderMessage
            dialog.confirmText = confirmText
            dialog.cancelText = cancelText
            dialog.callBack = callBack
            dialog.clickListener = clickListener
            dialog.buttonBackgroundColor = buttonBackgroundColor
            dialog.confirmBackgroundColor = confirmBackgroundColor
            dialog.isExitDialog = exitDialog
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The confirm listener is attached to the confirmLayout container, so a tap anywhere in
        // that area counts as confirm. The analytics label is read at tap time, so it picks up the
        // confirmText that onViewCreated sets later.
        binding = ShConfirmDailogBinding.inflate(inflater, container, false)
        binding.confirmLayout.setOnClickListener {
            callBack(true)
            Analytics.sendEvents("popup_action", "Sporty Hero",
                dialogName, binding.confirmButton.text.toString())
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding.messageText.text = message
            val textLines = binding.messageText.text.lines().size
            var lineCount = 0
            // Guards the sizing block so it runs only once, even if the layout callback fires
            // again before the listener is removed.
            var flag = 0

            // Resize the dialog parts once the message text has been laid out
            val vto: ViewTreeObserver = binding.messageText.viewTreeObserver
            // The rendered line count is only known after a layout pass; before that, lineCount
            // reads 0.
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (flag == 0) {
                        lineCount = binding.messageText.lineCount
                        val textLayoutParams: ConstraintLayout.LayoutParams =
                            binding.messageText.layoutParams as ConstraintLayout.LayoutParams
                        val contentLayouParams: ConstraintLayout.LayoutParams =
                            binding.dialogContent.layoutParams as ConstraintLayout.LayoutParams
                        val btnLayoutParam: ConstraintLayout.LayoutParams =
                            binding.buttonLayout.layoutParams as ConstraintLayout.LayoutParams
                        val confirmLayoutParam: ConstraintLayout.LayoutParams =
                            binding.confirmLayout.layoutParams as ConstraintLayout.LayoutParams
                        // In each branch the text and button percentages add up to 1. For example,
                        // one line gives 0.58 to the text and 0.42 to the buttons, and the content
                        // area gets 0.16.
                        if (lineCount == 1) {
                            textLayoutParams.matchConstraintPercentHeight = 0.58F
                            btnLayoutParam.matchConstraintPercentHeight = 0.42F
                            confirmLayoutParam.matchConstraintPercentHeight = 0.42F
                            contentLayouParams.matchConstraintPercentHeight = 0.16F
                        }

                        if (lineCount == 2) {
                            textLayoutParams.matchConstraintPercentHeight = 0.67F
                            btnLayoutParam.matchConstraintPercentHeight = 0.33F
                            confirmLayoutParam.matchConstraintPercentHeight = 0.33F
                            contentLayouParams.matchConstraintPercentHeight = 0.18F
                        }

                        if (lineCount == 3) {
                            textLayoutParams.matchConstraintPercentHeight = 0.70F
                            btnLayoutParam.matchConstraintPercentHeight = 0.30F
                            confirmLayoutParam.matchConstraintPercentHeight = 0.30F
                            contentLayouParams.matchConstraintPercentHeight = 0.20F
                        }

                        // Four lines reuse the three-line values. A count of 0 or above 4 matches
                        // no branch and leaves the XML percentages in place.
                        if (lineCount == 4) {
                            textLayoutParams.matchConstraintPercentHeight = 0.70F
                            btnLayoutParam.matchConstraintPercentHeight = 0.30F
                            confirmLayoutParam.matchConstraintPercentHeight = 0.30F
                            contentLayouParams.matchConstraintPercentHeight = 0.20F
                        }

                        // Only the text view gets its params reassigned, which requests a new
                        // layout. The other three params objects are changed in place without
                        // their own setLayoutParams call.
                        binding.messageText.layoutParams = textLayoutParams
                        flag = 1
                    }
                    // Runs on every call, whether or not the block above ran, so the listener
                    // detaches after its first callback.
                    binding.messageText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            binding.cancelButton.text = cancelText
            binding.confirmButton.text = confirmText

            // Compares the label with the new_round string resource. When they match, the widths
            // are split 40% for cancel and 60% for confirm.
            if (binding.cancelButton.text == resources.getString(R.string.new_round)) {
                val layoutParams = binding.buttonLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.matchConstraintPercentWidth = 0.40f
                binding.buttonLayout.layoutParams = layoutParams

                val layoutParams2 = binding.confirmLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams2.matchConstraintPercentWidth = 0.60f
                binding.confirmLayout.layoutParams = layoutParams2
            }

            // The cancel area reports false to the same callback that confirm uses, and logs the
            // cancel button's label.
            binding.buttonLayout.setOnClickListener {
                callBack(false)
                Analytics.sendEvents("popup_action", "Sporty Hero",
                    dialogName, binding.cancelButton.text.toString())
            }

            // On API level 25 and below, both button labels are set to 16; the TextView textSize
            // setter treats this value as sp.
            if (Build.VERSION.SDK_INT <= 25) {
                binding.confirmButton.textSize = 16f
                binding.cancelButton.textSize = 16f
            }
        } catch (exception: Exception) {
        }

        // This runs outside the try block, so the colours are still applied even when an earlier
        // step threw.
        if (buttonBackgroundColor != 0) {
            binding.buttonLayout.setBackgroundColor(buttonBackgroundColor)
        }

        if (confirmBackgroundColor != 0) {
            binding.confirmLayout.setBackgroundColor(confirmBackgroundColor)
        }
    }

    /**
     * No-op default for clickListener, used when newInstance has not replaced it.
     */
    private object DefaultClickAction : () -> Unit{
        override fun invoke() {}
    }

    /**
     * Returns this same instance, not a copy, which allows a chained call after newInstance.
     */
    fun fullDialog(): SHConfirmDialogFragment {
        return this
    }

}
