/*
 * Shows a non-dismissable bottom sheet that lists free-bet gifts and reports the chosen gift and
 * amount to a caller. A caller builds it with newInstance, then calls openDialog to show it and
 * register callbacks, then calls setGiftItems to turn raw gifts plus bet limits into
 * GiftItemExtend rows for SGFreeBetGiftAdapter. setGiftItems reads binding, soundViewModel and
 * onGiftUseClick, so it needs the view created, newInstance used and openDialog called first. Only
 * the close icon or closeDialog removes the sheet.
 */
package com.velravio.commons.components

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.models.GiftItem
import com.velravio.commons.models.enums.GiftUseType
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Utility
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.adapters.SGFreeBetGiftAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFreeBetGiftDialogBinding
import java.util.Locale
import kotlin.math.min

class SGFreeBetGiftDialog : BottomSheetDialogFragment() {
    private var soundViewModel: SoundViewModel? = null
    lateinit var binding: SgFreeBetGiftDialogBinding
    lateinit var adapter: SGFreeBetGiftAdapter
    /**
     * Set only by openDialog; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var onGiftUseClick: ((GiftItem, Double) -> Unit)
    private lateinit var onCloseClick: (() -> Unit)
    var onDialogShown: (() -> Unit) = {}

    /**
     * One list row with its display strings computed up front; the var fields carry per-row state
     * such as expansion and the chosen use type.
     */
    data class GiftItemExtend(
        val giftItem: GiftItem,
        val itemIndex: Long,
        val currency: String,
        val currentBalanceText: String,
        val availableText: String,
        val expiryText: String,
        val giftAmount: String,
        var expand: Boolean = false,
        var giftUseType: GiftUseType = GiftUseType.FULL,
        var isAllDisable: Boolean = false,
        var maxPartialAmount: Double,
        var partialTextPlaceHolder: String,
        var selectedGiftType: GiftUseType
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // With skipCollapsed the sheet never rests at peek height, so it is either fully
            // expanded or hidden.
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SgFreeBetGiftDialogBinding.inflate(inflater, container, false)
        CMSUpdate.updateTextView(listOf(binding.title), null)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The fragment's root sits inside the bottom sheet container, and that parent is what
        // carries the BottomSheetBehavior.
        val parentView = requireView().parent as View
        val parentViewBehaviour = BottomSheetBehavior.from(parentView)
        parentViewBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        parentViewBehaviour.peekHeight = parentView.height
        // Dragging, back press and outside touches are all switched off, so the sheet cannot be
        // swiped or cancelled away.
        parentViewBehaviour.isDraggable = false
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeIcon.setOnClickListener {
            // The sound plays before dismiss while the fragment is still attached, and the caller
            // is told only after dismissal starts.
            soundViewModel?.play(requireContext().getString(R.string.click_close))
            dismiss()
            onCloseClick()
        }
        // This still runs the callback from openDialog, because show() commits asynchronously and
        // the assignments in openDialog land before the view is created.
        onDialogShown()
    }

    fun openDialog(
        fragManager: FragmentManager,
        shownDialog: (() -> Unit),
        giftUseClick: ((GiftItem, Double) -> Unit),
        closeClick: (() -> Unit)

    ) {
        // Callbacks are assigned after show(); that is fine only because the fragment transaction
        // has not run yet.
        this.show(fragManager, "TAG")
        this.onDialogShown = shownDialog
        this.onGiftUseClick = giftUseClick
        this.onCloseClick = closeClick
    }

    companion object {
        /**
         * This is the only place soundViewModel is set; without it setGiftItems cannot build an
         * adapter.
         */
        fun newInstance(gameViewModel: SoundViewModel): SGFreeBetGiftDialog {
            val freeBetGiftDialog = SGFreeBetGiftDialog()
            freeBetGiftDialog.soundViewModel = gameViewModel
            return freeBetGiftDialog
        }
    }

    fun setGiftItems(
        giftList: List<GiftItem>,
        minFreeBetGift: Double,
        maxFreeBetGift: Double,
        betAmount: Double,
        oneGiftPerBet: Double,
    ) {
        // Example: minFreeBetGift 50, maxFreeBetGift 100, betAmount 200 gives min(200, 50) = 50;
        // betAmount 80 takes the else branch and also gives 50.
        var giftAmountlimit = if (betAmount > maxFreeBetGift) {
            min(betAmount, minFreeBetGift)
        } else {
            minFreeBetGift
        }

        // A per-bet cap replaces the limit only when it is no larger than both; e.g. oneGiftPerBet
        // 20 with limit 50 gives 20, while 70 leaves 50.
        if (oneGiftPerBet <= minFreeBetGift && (oneGiftPerBet <= giftAmountlimit) ) {
            giftAmountlimit = oneGiftPerBet
        }
        // itemIndex is the gift's position in the incoming list.
        val giftItemList = giftList.mapIndexed { index, giftItem ->
            GiftItemExtend(
                giftItem = giftItem,
                itemIndex = index.toLong(),
                currency = giftItem.currency.uppercase(Locale.ROOT),
                currentBalanceText = getString(
                    R.string.fbg_gift_amount_text,
                    giftItem.currency.uppercase(Locale.ROOT),
                    AmountFormat.amountDisplay(giftItem.curBal)
                ),
                availableText = if (giftItem.curBal != giftItem.initBal) {
                    // Filled only when the gift has been partly used (curBal differs from
                    // initBal); it shows the original balance, through CMS text with currency and
                    // amount keys or the local fallback string.
                    CMSUpdate.findValue(
                        getString(R.string.original_amount_text_cms),
                        getString(R.string.fbg_available_text, giftItem.currency.uppercase(Locale.ROOT), AmountFormat.amountDisplay(giftItem.initBal)),
                        hashMapOf(
                            getString(R.string.currency_cms) to giftItem.currency.uppercase(Locale.ROOT),
                            getString(R.string.amount_cms) to AmountFormat.amountDisplay(giftItem.initBal)
                        )
                    )
                } else {
                    ""
                },
                expiryText = getExpiry(giftItem.expireTime),
                giftAmount = getGiftAmount(giftItem.initBal, giftItem.curBal),
                giftUseType = if (giftItem.curBal > giftAmountlimit) {
                    // Example with limit 50: curBal 80 exceeds it, so the row starts PARTIAL with
                    // isAllDisable true and maxPartialAmount 50; curBal 30 starts FULL with
                    // maxPartialAmount 30.
                    GiftUseType.PARTIAL
                } else {
                    GiftUseType.FULL
                },
                isAllDisable = giftItem.curBal > giftAmountlimit,
                maxPartialAmount = if (giftAmountlimit > giftItem.curBal) {
                    // Works out to min(curBal, limit), the most of this gift that can go on one
                    // bet.
                    giftItem.curBal
                } else {
                    giftAmountlimit
                },
                partialTextPlaceHolder = CMSUpdate.findValue(
                    getString(R.string.max_text_fbg_cms),
                    getString(R.string.max),
                    null
                ) + " " + getString(R.string.fbg_gift_partial_text_placeholder, giftItem.currency.uppercase(Locale.ROOT), AmountFormat.amountDisplay(if (giftAmountlimit > giftItem.curBal) {
                    // The placeholder repeats the same min(curBal, limit) cap, prefixed by the CMS
                    // or default "max" word.
                    giftItem.curBal
                } else {
                    giftAmountlimit
                })),
                selectedGiftType = if (giftItem.curBal > giftAmountlimit) {
                    GiftUseType.PARTIAL
                } else {
                    GiftUseType.FULL
                }
            )
        }
        ((binding.giftItemList.itemAnimator) as SimpleItemAnimator).supportsChangeAnimations = true
        // Change animations are enabled so that updating a row animates it in place.
        binding.giftItemList.layoutManager = LinearLayoutManager(context)
        // Yields an adapter only when soundViewModel is set and the fragment has a context;
        // otherwise the !! throws NullPointerException.
        adapter = (soundViewModel?.let {
            if (context != null) {
                // scrollByPosition smooth-scrolls to a row and hands the adapter's callback to a
                // listener that calls it once scrolling settles.
                SGFreeBetGiftAdapter(
                    recyclerView = binding.giftItemList,
                    context = requireActivity(),
                    gameViewModel = it,
                    giftList = giftItemList.toList(),
                    scrollByPosition = { position, callback ->
                        binding.giftItemList.smoothScrollToPosition(position)
                        binding.giftItemList.addOnScrollListener(
                            SmoothScrollListener(this, callback)
                        )
                    },
                    onGiftUseClick = onGiftUseClick
                )
            } else {
                null
            }
        })!!
        if (giftItemList.size == 1) {
            // The watermark is shown only when exactly one gift is listed.
            binding.waterMark.visibility = View.VISIBLE
        } else {
            binding.waterMark.visibility = View.GONE
        }
        binding.giftItemList.adapter = adapter
    }

    /**
     * A one-shot listener that calls the callback once the list is idle, then detaches itself and
     * cancels the pending fallback.
     */
    private class SmoothScrollListener(
        private val dialog: SGFreeBetGiftDialog,
        private val callback: () -> Unit
    ) : RecyclerView.OnScrollListener() {
        // Fallback check in case the list is already idle and no scroll state change arrives
        var runnable: Runnable = Runnable {
            makeCallBackWhenScrollComplete(newState = dialog.binding.giftItemList.scrollState)
        }
        var handler: Handler = Handler(Looper.getMainLooper())

        init {
            // The fallback check runs 500 ms after creation; if the list is still scrolling then,
            // nothing happens and the listener waits for the state change instead.
            handler.postDelayed(runnable, 500)
        }

        fun makeCallBackWhenScrollComplete(newState: Int) {
            // Only the idle state finishes the job; removing the runnable stops the fallback from
            // calling the callback a second time after the listener has fired.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                callback()
                dialog.binding.giftItemList.removeOnScrollListener(this)
                handler.removeCallbacks(runnable)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            makeCallBackWhenScrollComplete(newState)
        }
    }
    fun getExpiry(expiry: Long): String {
        // The date is formatted as dd/MM/yy and replaces {date} in the CMS text, or goes into the
        // local fallback string.
        var params = hashMapOf("{date}" to Utility.getDateFormatted(expiry, "dd/MM/yy"))
        return CMSUpdate.findValue(
            getString(R.string.use_before_text_cms),
            getString(R.string.fbg_expiry_text, Utility.getDateFormatted(expiry, "dd/MM/yy")),
            pattern = params
        )
    }
    /**
     * Example: initBal 100, curBal 40 gives the formatted 40 followed by the "left" word; an
     * unused gift (100 of 100) gets the "off" word instead.
     */
    fun getGiftAmount(initBal: Double, curBal: Double): String {
        return getString(R.string.fbg_gift_amount, AmountFormat.amountDisplay(curBal)) + " ${
            if (initBal != curBal) {
                CMSUpdate.findValue(
                    getString(R.string.left_text_cms),
                    getString(R.string.left),
                    null
                )
            } else {
                CMSUpdate.findValue(
                    getString(R.string.off_text_fbg_cms),
                    getString(R.string.off_text),
                    null
                )
            }
        }"
    }

    fun closeDialog() {
        // Unlike the close icon, this plays no sound and does not call onCloseClick.
        dismiss()
    }
}
