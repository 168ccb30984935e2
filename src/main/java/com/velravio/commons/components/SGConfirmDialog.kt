/*
 * A non-cancelable bottom-sheet dialog asks the user to confirm a bet, reports the answer through
 * a Boolean callback and logs every tracked tap as a "popup_action" analytics event. Callers must
 * call initDialog before the dialog is first shown, because onCreate copies the stored message and
 * button labels into the inflated binding only once. fullDialog centers the window, clears its
 * blur flag, shows it and then stretches it to full screen. The gift and message methods write to
 * the binding, so they only work after onCreate has run.
 */
package com.velravio.commons.components

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velravio.commons.VelraVioManager
import com.velravio.commons.models.GiftItem
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgConfirmDialogBinding
import java.text.DecimalFormat

class SGConfirmDialog(context: Context, private val game: String, private val dialogName: String) :
    BottomSheetDialog(context) {
    private lateinit var binding: SgConfirmDialogBinding
    private var message = ""
    private var placeHolderMessage = ""
    private var confirmButtonTextRes = R.string.confirm_bet
    private var cancelButtonTextRes: Int = R.string.cancel_bet
    private var callBack: (Boolean) -> Unit = {}

    init {
        // Touches outside cannot close the dialog, but onBackPressed below still dismisses it.
        setCancelable(false)
    }

    fun fullDialog(): SGConfirmDialog {
        window?.apply {
            val windowParams = this.attributes
            windowParams.gravity = Gravity.CENTER
            // ANDing with the inverted flag clears only the blur bit and keeps every other window
            // flag as it was.
            windowParams.flags = windowParams.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
            this.attributes = windowParams
            this.setBackgroundDrawableResource(R.color.trans_black_color)
        }
        try {
            show()
        } catch (e: Exception) {

        }
        // The full-screen size is set after show, once the dialog's content has been created.
        window?.apply {
            this.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        return this
    }

    /**
     * Only stores the values and returns this for chaining; none of them reach the views until
     * onCreate runs.
     */
    fun initDialog(
        model: SoundViewModel?,
        message: String,
        placeHolderMessage: String,
        @StringRes confirmButtonTextRes: Int,
        @StringRes cancelButtonTextRes: Int,
        callBack: (Boolean) -> Unit
    ): SGConfirmDialog {
        this.message = message
        this.placeHolderMessage = placeHolderMessage
        this.confirmButtonTextRes = confirmButtonTextRes
        this.cancelButtonTextRes = cancelButtonTextRes
        this.callBack = callBack
        return this
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back closes the dialog without invoking callBack, so the caller receives neither true
        // nor false in that case.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = SgConfirmDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The plain message is shown first; placeHolderMessage is only used once updateMessageText
        // is called.
        binding.messageText.text = message
        binding.cancelButton.text = context.resources.getString(cancelButtonTextRes)
        binding.confirmButton.text = context.resources.getString(confirmButtonTextRes)
        binding.cancelButton.setOnClickListener {
            trackPopupAction(
                dialogName = dialogName,
                buttonName = binding.cancelButton.text.toString(),
                gameName = game
            )
            // Reports false (cancel) to the caller before closing; confirm below reports true.
            callBack.invoke(false)
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            trackPopupAction(
                dialogName = dialogName,
                buttonName = binding.confirmButton.text.toString(),
                gameName = game
            )
            callBack.invoke(true)
            dismiss()
        }
        // The gift button stays hidden until showGiftSelectionBox receives a positive count or
        // showGiftAppliedBox runs.
        binding.giftOpenButton.visibility = View.GONE
    }

    fun showGiftAppliedBox(
        giftItem: GiftItem,
        minimumBetAmount: Double,
        updatedBalance: Double,
        closeDialog: () -> Unit,
        onDeleteGift: () -> Unit
    ) {
        binding.giftCountText.visibility = View.GONE
        binding.fbgRightArrow.visibility = View.GONE
        binding.fbgDeleteGift.visibility = View.VISIBLE
        binding.giftAmountText.visibility = View.VISIBLE
        binding.fbgGiftUserDeductedAmount.visibility = View.VISIBLE
        binding.giftOpenButton.visibility = View.VISIBLE
        // The currency is uppercased and both amounts go through AmountFormat.amountDisplay.
        binding.giftAmountText.text = binding.giftAmountText.resources.getString(R.string.fbg_gift_applied_amount_text, giftItem.currency.uppercase(), AmountFormat.amountDisplay(minimumBetAmount))
        binding.fbgGiftUserDeductedAmount.text = binding.fbgGiftUserDeductedAmount.resources.getString(R.string.fbg_user_deduct_amount_text, giftItem.currency.uppercase(), AmountFormat.amountDisplay(updatedBalance))
        // Below 1 the deducted text is rebuilt with a fixed two-decimal pattern, so 0.5 becomes
        // "0.50", using the manager's decimal symbols.
        if (updatedBalance < 1) {
            val df = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols)
            val dfs = df.format(updatedBalance)
            binding.fbgGiftUserDeductedAmount.text = binding.fbgGiftUserDeductedAmount.resources.getString(R.string.fbg_user_deduct_amount_text, giftItem.currency.uppercase(), dfs)
        }
        binding.fbgDialogView.background = null
        binding.fbgDialogView.setPadding(0, 0, 0, 10)
        // Removing a gift runs the caller's hook first, then restores the unselected layout and
        // the original message, then logs "remove gift".
        binding.fbgDeleteGift.setOnClickListener {
            onDeleteGift()
            resetGiftViews()
            trackPopupAction(
                dialogName = dialogName,
                buttonName = "remove gift",
                gameName = game
            )
        }
        // closeDialog is called as soon as the applied-gift box is set up.
        closeDialog()
    }

    fun showGiftSelectionBox(
        clickListener: () -> Unit,
        giftCount: Int
    ) {
        binding.fbgDialogView.setOnClickListener {
            trackPopupAction(
                dialogName = dialogName,
                buttonName = "show gift",
                gameName = game
            )
            clickListener()
        }
        // Resetting also puts back the original message, which replaces any text set by
        // updateMessageText.
        resetGiftViews()
        // With a count of zero or less, the count text is left as it was and the gift button keeps
        // its current visibility.
        if (giftCount > 0) {
            binding.giftCountText.text = binding.giftCountText.resources.getString(R.string.fbg_use_gift_confirm_text, giftCount.toString())
            binding.giftOpenButton.visibility = View.VISIBLE
        }
    }

    fun updateMessageText(betAmount: Double) {
        // Every "_AMOUNT_" is replaced regardless of case. For example, with 2.5, "Bet _amount_?"
        // gets the amountDisplay form of 2.5.
        binding.messageText.text = placeHolderMessage.replace("_AMOUNT_", AmountFormat.amountDisplay(betAmount), ignoreCase = true)
        // As in showGiftAppliedBox, amounts below 1 are reformatted with two decimals, so 0.25
        // becomes "0.25".
        if (betAmount < 1) {
            val df = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols)
            val dfs = df.format(betAmount)
            binding.messageText.text = placeHolderMessage.replace("_AMOUNT_", dfs, ignoreCase = true)
        }
    }

    private fun resetGiftViews() {
        binding.giftAmountText.visibility = View.GONE
        binding.fbgDeleteGift.visibility = View.GONE
        binding.fbgGiftUserDeductedAmount.visibility = View.GONE
        binding.fbgRightArrow.visibility = View.VISIBLE
        binding.giftCountText.visibility = View.VISIBLE
        binding.fbgDialogView.background =
            ContextCompat.getDrawable(context, R.drawable.fbg_rounded_corner_dialog_text)
        binding.fbgDialogView.setPadding(10, 10, 10, 10)
        binding.messageText.text = message
    }

    private fun trackPopupAction(dialogName: String, buttonName: String, gameName: String){
        // user_state depends only on whether a user is currently set on VelraVioManager.
        val isUserLoggedIn = VelraVioManager.getInstance().user != null
        val userState = if (isUserLoggedIn) {
            "logged-in"
        } else {
            "non logged-in"
        }
        // The bundle carries the four keys the "popup_action" event is sent with.
        val bundle = Bundle().apply {
            putString("popup_name", dialogName)
            putString("button_name", buttonName)
            putString("game_name", gameName)
            putString("user_state", userState)
        }
        Analytics.sendEvent("popup_action", bundle)
    }
}
