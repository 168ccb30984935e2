/*
 * Shows a bottom sheet that lists free-bet gifts in a RecyclerView, with SGTotalFreeBetGiftAdapter
 * driving the rows. A caller first stores callbacks with openDialog. Once the view is inflated, it
 * calls setGiftItems, which wraps each GiftItem in a GiftItemExtend with preformatted texts and
 * bet limits and builds the adapter. Later limit changes and enable flags are passed on to that
 * adapter. The sheet is forced fully expanded, undraggable and uncancelable, so the close icon,
 * which dismisses and then runs the close callback, is the only way out.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.models.GiftItem
import com.velravio.commons.models.enums.TotalGiftUseType
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.adapters.SGTotalFreeBetGiftAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFreeBetGiftDialogBinding
import java.util.Locale

class SGTotalFreeBetGiftDialog : BottomSheetDialogFragment() {

    /**
     * Defaults to a no-op so onViewCreated can call it even if openDialog was never called.
     */
    var onDialogShown: () -> Unit = {}

    /**
     * Stays null until setGiftItems runs with a context, so the enable and update methods do
     * nothing before then.
     */
    var adapter: SGTotalFreeBetGiftAdapter? = null
    lateinit var binding: SgFreeBetGiftDialogBinding

    /**
     * These lateinit callbacks are set only by openDialog. setGiftItems reads onGiftUseClick and
     * onErrorClick, and handleCloseClick reads onCloseClick, so reaching either before openDialog
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onCloseClick: () -> Unit
    private lateinit var onErrorClick: (String, Int) -> Unit

    private lateinit var onGiftUseClick: (GiftItem, Boolean) -> Unit

    /**
     * Row model for one gift. itemIndex is its position in the list given to setGiftItems, and the
     * text fields are formatted once up front. expand, the use types and the four bet limits are
     * var, so they can change after the list is built.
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
        var giftUseType: TotalGiftUseType = TotalGiftUseType.BET1,
        var selectedGiftType: TotalGiftUseType,
        var minBetAmount1: Double,
        var minBetAmount2: Double,
        var maxBetAmount1: Double,
        var maxBetAmount2: Double
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Both enable methods only pass the flag to the adapter and are silently ignored while it is
     * null.
     */
    fun enableBet1(enable: Boolean) {
        adapter?.enableAllGiftUse(enable)
    }

    fun enableBet2(enable: Boolean) {
        adapter?.enablePartialGiftUse(enable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // binding is lateinit, so setGiftItems and smoothScrollToPosition must only run after this
        // inflation.
        binding = SgFreeBetGiftDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Setting for non draggable.
        (requireView().parent as View).let { parent ->
            BottomSheetBehavior.from(parent).apply {
                // A peek height equal to the sheet's own height plus the expanded state shows the
                // whole sheet at once; this is done in onStart because the parent view is attached
                // and laid out by then.
                peekHeight = parent.height
                state = BottomSheetBehavior.STATE_EXPANDED
                setDraggable(false)
            }
        }

        // Disable touch outside
        dialog?.setCancelable(false)
        // setCancelable(false) above also blocks the back button, leaving the close icon as the
        // only exit.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CMSUpdate.updateTextView(listOf(binding.title), null)
        binding.closeIcon.setOnClickListener { handleCloseClick(it) }

        // Runs after binding exists, so this callback may call setGiftItems; it only fires if
        // openDialog was called before the view was created.
        onDialogShown()
    }

    /**
     * @param fragManager fragment manager, not used here
     * @param shownDialog action to take when the dialog view has been created
     * @param giftUseClick action to take when clicking use button
     * @param closeClick action to take when clicking close button
     * @param errorClick action to display error when performing betting
     */
    fun openDialog(
        fragManager: FragmentManager,
        shownDialog: () -> Unit,
        giftUseClick: (GiftItem, Boolean) -> Unit,
        closeClick: () -> Unit,
        errorClick: (String, Int) -> Unit
    ) {
        onDialogShown = shownDialog
        this.onGiftUseClick = giftUseClick

        this.onCloseClick = closeClick
        this.onErrorClick = errorClick
    }

    fun setGiftItems(
        giftList: List<GiftItem>,
        minBetAmount1: Double,
        minBetAmount2: Double,
        maxBetAmount1: Double,
        maxBetAmount2: Double
    ) {
        // Without a context getString cannot run, so the list is left empty. Example: curBal 50
        // and initBal 100 make availableText show the initial 100 and giftAmount end with the
        // "left" text; if curBal equals initBal, availableText is empty and the suffix is the
        // "off" text. Both CMS lookups fall back to the local string resources.
        val giftItemTakenList = if (context == null) emptyList<GiftItemExtend>() else giftList.mapIndexed { index, giftItem ->
            GiftItemExtend(
                giftItem = giftItem,
                itemIndex = index.toLong(),
                currency = giftItem.currency.uppercase(Locale.ROOT),
                currentBalanceText = getString(R.string.fbg_gift_amount_text, giftItem.currency.uppercase(Locale.ROOT), AmountFormat.amountDisplay(giftItem.curBal)),
                availableText = if (!giftItem.curBal.equals(giftItem.initBal)) getString(R.string.fbg_available_text, giftItem.currency.uppercase(Locale.ROOT), AmountFormat.amountDisplay(giftItem.initBal)) else "",
                expiryText = getString(R.string.fbg_expiry_text, Utility.getDateFormatted(giftItem.expireTime, "dd/MM/yy")),
                giftAmount = "${
                    getString(
                        R.string.fbg_gift_amount,
                        AmountFormat.amountDisplay(giftItem.curBal)
                    )
                } ${ if (!giftItem.curBal.equals(giftItem.initBal)) CMSUpdate.findValue(getString(R.string.left_text_cms), getString(R.string.left), null) else CMSUpdate.findValue(getString(R.string.off_text_fbg_cms), getString(R.string.off_text), null)}",
                giftUseType = TotalGiftUseType.BET1,
                selectedGiftType = TotalGiftUseType.BET1,
                minBetAmount1 = minBetAmount1,
                minBetAmount2 = minBetAmount2,
                maxBetAmount1 = maxBetAmount1,
                maxBetAmount2 = maxBetAmount2
            )
        }

        (binding.giftItemList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true

        binding.giftItemList.layoutManager = LinearLayoutManager(context)

        // The adapter gets the stored use and error callbacks plus smoothScrollToPosition as its
        // scroll hook; with no context it stays null and the list shows nothing.
        adapter = if (context != null) {
            SGTotalFreeBetGiftAdapter(
                binding.giftItemList,
                requireActivity(),
                giftItemTakenList.toMutableList(),
                { smoothScrollToPosition(it) },
                onGiftUseClick,
                onErrorClick
            )
        } else null

        // The watermark shows only when there is exactly one gift.
        if (giftList.isNotEmpty() && giftList.size == 1) {
            binding.waterMark.visibility = View.VISIBLE
        } else {
            binding.waterMark.visibility = View.GONE
        }
        binding.giftItemList.adapter = adapter
    }

    fun updateMinMaxAmount(
        minBetAmount1: Double,
        minBetAmount2: Double,
        maxBetAmount1: Double,
        maxBetAmount2: Double
    ) {
        adapter?.updateAmount(minBetAmount1, minBetAmount2, maxBetAmount1, maxBetAmount2)
    }

    private fun handleCloseClick(view: View) {
        // Dismisses first, then notifies the caller.
        dismiss()
        onCloseClick()
    }

    private fun smoothScrollToPosition(position: Int) {
        // Scrolls by the row's top offset so the row lines up with the top of the list, e.g. a top
        // of 240 px scrolls 240 px. If the row is not laid out, the view is null and nothing
        // scrolls.
        binding.giftItemList.layoutManager?.findViewByPosition(position)?.top?.also { top ->
            binding.giftItemList.scrollBy(0, top)
        }
        // Each call adds a new listener that removes itself and its pending check once scrolling
        // is idle.
        binding.giftItemList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Checks once after a delay in case the list never starts scrolling
                var runnable = Runnable {
                    makeCallBackWhenScrollComplete(binding.giftItemList.scrollState)
                }
                var handler = Handler(Looper.getMainLooper())

                init {
                    // If no scroll state change ever arrives, this check after 500 ms still
                    // removes the listener when the list is already idle.
                    handler.postDelayed(runnable, 500)
                }

                fun makeCallBackWhenScrollComplete(newScrollState: Int) {
                    if (newScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        binding.giftItemList.removeOnScrollListener(this)
                        handler.removeCallbacks(runnable)
                    }
                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)

                    makeCallBackWhenScrollComplete(newState)
                }
            })
    }

}
