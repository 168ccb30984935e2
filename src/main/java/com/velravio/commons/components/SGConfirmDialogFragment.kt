/*
 * Shows a confirm screen as a plain Fragment whose message, button labels, colors, callbacks and
 * optional promotion-gift panel are all pushed into fields by newInstance before the view exists.
 * onCreateView wires the confirm tap, and onViewCreated renders the message, gift panel, cancel
 * button and colors. A confirm tap calls callBack(true) and a cancel tap calls callBack(false),
 * and both send an analytics event through trackPopupAction. The host later drives the gift panel
 * through showGiftAppliedBox and resetGiftViews, and rewrites the message through
 * updateMessageText or updateRushBetMsg. All of these read binding, so they need onCreateView to
 * have run first.
 */
package com.velravio.commons.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.models.GiftItem
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.SgDataBindingUtil
import com.velravio.commons.utils.setSafeOnClickListener
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgConfirmDialogBinding

import java.text.DecimalFormat
import java.util.Locale

class SGConfirmDialogFragment : Fragment() {
    /**
     * Stored only for the host through setExitDialog and isExitDialog; nothing else in the class
     * reads it.
     */
    private var exitDialog: Boolean = false
    fun isExitDialog(): Boolean {
        return exitDialog
    }
    /**
     * Reading this before onCreateView assigns it throws UninitializedPropertyAccessException, so
     * the public update methods must wait for the view.
     */
    lateinit var binding: SgConfirmDialogBinding
    private var gameViewModel: SoundViewModel? = null
    var message = ""
    var dialogName = ""
    var gameName = ""
    /**
     * Null hides the whole gift panel in onViewCreated; a non-null response keeps the panel, and
     * only a non-empty entityList fills the count text and shows the open button.
     */
    private var promotionGifts: PromotionGiftsResponse? = null
    /**
     * Template for updateMessageText, where every "_AMOUNT_" (any letter case) is replaced by the
     * formatted bet.
     */
    var placeholderMessage: String = ""
    var confirmText: String = ""
    var cancelText: String = ""
    var callBack: (Boolean) -> Unit = {}
    var clickListener: () -> Unit = {}
    /**
     * Zero in either color field means keep the layout's own background, so the color value 0
     * itself can never be applied.
     */
    var buttonBackgroundColor: Int = 0
    var confirmBackgroundColor: Int = 0
    /**
     * Chooses loadHtml or plain text, both here in onViewCreated and again in resetGiftViews.
     */
    var useHtml = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content and callbacks live only in fields set by newInstance, so a screen recreated
        // by the system would be empty and dead: it pops its back-stack entry instead.
        if (savedInstanceState != null) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SgConfirmDialogBinding.inflate(inflater, container, false)
        // The confirm handler is set here rather than in onViewCreated, runs the callback before
        // tracking, and reads the label that onViewCreated sets later.
        binding.confirmLayout.setOnClickListener {
            callBack(true)
            trackPopupAction(
                dialogName,
                binding.confirmButton.text.toString(),
                gameName
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        if (useHtml) {
            SgDataBindingUtil.loadHtml(binding.messageText, message)
        } else {
            binding.messageText.text = message
        }

        val count = binding.messageText.text.lines().size
        var lineCount = 0
        var state = 0
        // Copied into a local so the mutable property can be smart-cast to non-null below.
        val gifts = promotionGifts
        if (gifts != null) {
            val giftCount = gifts.entityList.size
            binding.fbgDialogView.setSafeOnClickListener { clickListener() }
            // Starts the panel in its no-gift-applied state; this also renders the message a
            // second time.
            resetGiftViews()
            if (giftCount > 0) {
                // For three gifts the string is formatted with "3", then the same view and a
                // {giftAvailable} to "3" map go to CMSUpdate.updateTextView.
                binding.giftCountText.text =
                    binding.giftCountText.resources.getString(
                        R.string.fbg_use_gift_confirm_text,
                        giftCount.toString()
                    )
                val giftCountData = HashMap<String, String>()
                giftCountData["{giftAvailable}"] = giftCount.toString()
                CMSUpdate.updateTextView(listOf(binding.giftCountText),giftCountData)
                binding.giftOpenButton.visibility = View.VISIBLE
            }
        } else {
            binding.fbgDialogView.visibility = View.GONE
        }
        // Once laid out, size the message by its line count, then stop listening
        binding.messageText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (state == 0) {
                    // Read from the laid-out TextView, so wrapped lines count: one long sentence
                    // wrapping onto two lines gets 0.063f.
                    lineCount = binding.messageText.lineCount
                    val messageHeight = binding.messageText.layoutParams as ConstraintLayout.LayoutParams
                    // Only one to three lines change the percent height. Any other count writes the params back
                    // unchanged.
                    if (lineCount == 1) {
                        messageHeight.matchConstraintPercentHeight = 0.032f
                    }
                    if (lineCount == 2) {
                        messageHeight.matchConstraintPercentHeight = 0.063f
                    }
                    if (lineCount == 3) {
                        messageHeight.matchConstraintPercentHeight = 0.096f
                    }
                    binding.messageText.layoutParams = messageHeight
                    state = 1
                }
                // Removal sits outside the state check, so the listener acts on one layout pass at
                // most.
                binding.messageText.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        val messageHeight = binding.messageText.layoutParams as ConstraintLayout.LayoutParams
        if (lineCount == 1) {
            messageHeight.matchConstraintPercentHeight = 0.150f
        }
        if (lineCount == 2) {
            messageHeight.matchConstraintPercentHeight = 5.9f
        }
        binding.messageText.layoutParams = messageHeight
        // The labels are set here, and the comparison just below reads the cancel text back from
        // the button.
        binding.cancelButton.text = cancelText
        binding.confirmButton.text = confirmText
        // Only when the cancel label equals the new_round string do the two button layouts get percent
        // widths of 0.4 and 0.6.
        if (binding.cancelButton.text.equals(resources.getString(R.string.new_round))){
            val layoutParams = binding.buttonLayout.layoutParams
            (layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 0.4F
            binding.buttonLayout.layoutParams = layoutParams

            val layoutParamsConfirm = binding.confirmLayout.layoutParams
            (layoutParamsConfirm as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 0.6F
            binding.confirmLayout.layoutParams = layoutParamsConfirm
        }
        // Cancel tracks first and then calls back, the reverse of the confirm order.
        binding.buttonLayout.setOnClickListener {
            trackPopupAction(
                dialogName,
                binding.cancelButton.text.toString(),
                gameName
            )
            callBack(false)
        }
        // Colors are applied last, over whatever background the layout defines.
        if (buttonBackgroundColor != 0) {
            binding.buttonLayout.setBackgroundColor(buttonBackgroundColor)
        }
        if (confirmBackgroundColor != 0) {
            binding.confirmLayout.setBackgroundColor(confirmBackgroundColor)
        }
    }

    fun setExitDialog(exit : Boolean){
        exitDialog = exit
    }

    fun fullDialog() = this

    companion object {
        /**
         * A null model or response leaves the field at its null default, so those let blocks act
         * like plain assignment; colors, useHtml and exitDialog default to 0, false and false.
         */
        fun newInstance(
            model: SoundViewModel?,
            game: String,
            dialogName: String,
            response: PromotionGiftsResponse?,
            message: String,
            placeHolderMessage: String,
            confirmText: String,
            cancelText: String,
            callBack: (Boolean) -> Unit,
            clickListener: () -> Unit,
            buttonBackgroundColor: Int = 0,
            confirmBackgroundColor: Int = 0,
            useHtml: Boolean = false,
            exitDialog : Boolean = false
        ) = SGConfirmDialogFragment().apply {
            this.message = message
            model?.let {
                this.gameViewModel = it
            }
            this.gameName = game
            this.dialogName = dialogName
            response?.let {
                this.promotionGifts = response
            }
            this.placeholderMessage = placeHolderMessage
            this.confirmText = confirmText
            this.cancelText = cancelText
            this.callBack = callBack
            this.clickListener = clickListener
            this.buttonBackgroundColor = buttonBackgroundColor
            this.confirmBackgroundColor = confirmBackgroundColor
            this.useHtml = useHtml
            this.setExitDialog(exitDialog)
        }
    }
    /**
     * Switches the gift panel to its applied state: hides the count and arrow, shows the delete
     * control and both amounts, and drops the panel background. closeDialog runs at the end of
     * every call, not on a tap.
     */
    fun showGiftAppliedBox(
        giftItem: GiftItem,
        creditValue: Double,
        userAmount: Double,
        closeDialog: () -> Unit,
        onDeleteGift: () -> Unit
    ) {
        binding.giftCountText.visibility = View.GONE
        binding.fbgRightArrow.visibility = View.GONE
        binding.fbgDeleteGift.visibility = View.VISIBLE
        binding.giftAmountText.visibility = View.VISIBLE
        binding.fbgGiftUserDeductedAmount.visibility = View.VISIBLE
        binding.giftOpenButton.visibility = View.VISIBLE
        binding.giftAmountText.text =
            binding.giftAmountText.resources.getString(
                R.string.fbg_gift_applied_amount_text,
                giftItem.currency.uppercase(Locale.ROOT),
                AmountFormat.amountDisplay(creditValue)
            )

        val giftAmountData = HashMap<String, String>()
        giftAmountData["{currency}"] = giftItem.currency.uppercase(Locale.ROOT)
        giftAmountData["{amount}"] = AmountFormat.amountDisplay(creditValue)
        CMSUpdate.updateTextView(listOf(binding.giftAmountText),giftAmountData)

        binding.fbgGiftUserDeductedAmount.text =
            binding.fbgGiftUserDeductedAmount.resources.getString(
                R.string.fbg_user_deduct_amount_text,
                giftItem.currency.uppercase(Locale.ROOT),
                AmountFormat.amountDisplay(userAmount)
            )

        val giftData = HashMap<String, String>()
        giftData["{currency}"] = giftItem.currency.uppercase(Locale.ROOT)
        giftData["{amount}"] = AmountFormat.amountDisplay(userAmount)
        CMSUpdate.updateTextView(listOf(binding.fbgGiftUserDeductedAmount),giftData)

        // Amounts below 1 overwrite the text set above with two forced decimals, e.g. 0.5 becomes
        // "0.50" using VelraVioManager's decimal symbols.
        if (userAmount < 1) {
            val formatter = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols)
            val userDeductedAmountStr = formatter.format(userAmount).toString()
            binding.fbgGiftUserDeductedAmount.text =
                binding.fbgGiftUserDeductedAmount.resources.getString(
                    R.string.fbg_user_deduct_amount_text,
                    giftItem.currency.uppercase(Locale.ROOT),
                    userDeductedAmountStr
                )
            val giftDataCurrency = HashMap<String, String>()
            giftDataCurrency["{currency}"] = giftItem.currency.uppercase(Locale.ROOT)
            giftDataCurrency["{amount}"] = userDeductedAmountStr
            CMSUpdate.updateTextView(listOf(binding.fbgGiftUserDeductedAmount),giftDataCurrency)
        }

        binding.fbgDialogView.background = null
        // The delete handler is replaced on each call; it runs the host's onDeleteGift first, then
        // restores the panel through resetGiftViews.
        binding.fbgDeleteGift.setOnClickListener {
            onDeleteGift()
            resetGiftViews()
        }
        closeDialog()
    }
    /**
     * With placeholder "Bet _AMOUNT_" and 0.5, the text is first set from amountDisplay, then
     * replaced by "Bet 0.50" because the amount is below 1.
     */
    fun updateMessageText(newBetAmount: Double) {
        binding.messageText.text = placeholderMessage.replace("_AMOUNT_", AmountFormat.amountDisplay(newBetAmount), ignoreCase = true)
        if (newBetAmount < 1) {
            val formatter = DecimalFormat("0.00", VelraVioManager.decimalFormatSymbols)
            binding.messageText?.text = placeholderMessage.replace("_AMOUNT_", formatter.format(newBetAmount).toString(), ignoreCase = true)
        }
    }
    /**
     * Always renders as HTML whatever useHtml says, and leaves placeholderMessage untouched.
     */
    fun updateRushBetMsg(newBetText: String){
        SgDataBindingUtil.loadHtml(binding.messageText, newBetText)
    }
    /**
     * Besides restoring the panel, this re-renders the original message, discarding text set by
     * updateMessageText or updateRushBetMsg. The rounded background comes back only while a
     * context is attached; otherwise the background is cleared.
     */
    private fun resetGiftViews() {
        binding.giftAmountText.visibility = View.GONE
        binding.fbgDeleteGift.visibility = View.GONE
        binding.fbgGiftUserDeductedAmount.text = ""
        binding.fbgGiftUserDeductedAmount.visibility = View.GONE
        binding.fbgRightArrow.visibility = View.VISIBLE
        binding.giftCountText.visibility = View.VISIBLE
        binding.fbgDialogView.background = context?.let {
            ContextCompat.getDrawable(it, R.drawable.fbg_rounded_corner_dialog_text)
        }
        if (useHtml) {
            SgDataBindingUtil.loadHtml(binding.messageText, message)
        } else {
            binding.messageText.text = message
        }
    }

    /**
     * User state is "logged-in" whenever VelraVioManager holds a non-null user; the four strings
     * go out as one "popup_action" event.
     */
    fun trackPopupAction(popupName:String,buttonName:String,gameName: String){
        val user = VelraVioManager.getInstance().user
        val userState = if (user != null) { "logged-in" } else { "non logged-in" }
        val data = Bundle().apply {
            putString("popup_name", popupName)
            putString("button_name", buttonName)
            putString("game_name", gameName)
            putString("user_state", userState)
        }
        Analytics.sendEvent("popup_action", data)
    }
}
