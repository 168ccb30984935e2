/*
 * Shows a user's gifts and lucky-wheel tickets as expandable sections, with a header giving the
 * gift count and value and an empty-state panel that can carry an ad. onViewCreated reads the
 * classify argument and the stored group order, builds the adapter, observes ad state and starts
 * collecting asset info for the header and gift data for the sections. fetchGifts asks the
 * fragment-scoped view model to reload on every resume, after a successful redeem and after BVN
 * verification returns 101. Gift clicks go through a BVN check, a one-time usage dialog or
 * straight navigation chosen by the gift's first bizType code. Both observers drop updates unless
 * the fragment is RESUMED.
 */
package com.elnetia.feature.gift

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrimex.android.common.data.Gift
import com.elnetia.android.bvn.VerifyBvnActivity
import com.elnetia.android.consts.LuckyWheelTicketStatus
import com.elnetia.android.gp.R
import com.elnetia.android.luckywheel.LuckyWheelActivity
import com.elnetia.android.service.AssetsInfo
import com.elnetia.extensions.gone
import com.elnetia.extensions.safeActivity
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible
import com.elnetia.model.luckywheel.TicketInfo
import com.elnetia.plugin.elmelio.activities.RedeemActivity
import com.elnetia.plugin.elmelio.data.AdsData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.gift.GiftItem2
import app.gift.GiftTitleItem
import app.gift.LuckyWheelTicketItem
import app.gift.navigation.Destination
import route.RouteFactory
import app.country.CountryManager
import app.dialog2.EmptyResponse
import app.dialog2.ValueHolder
import app.util.AmountFormatter
import app.util.SharedPrefs
import app.util.ServiceLocator
import app.specifier.EventStatusHelper
import app.torsavik.retrofit.RetrofitProvider2
import app.binding.GiftListBinding

/**
 * Each GiftItem2 row built in showGiftSections receives this fragment as its listener, so row
 * buttons land in onGiftClicked.
 */
class GiftDetailFragment : GiftBaseFragment(R.layout.gifts_fragment), GiftItem2.GiftButtonListener{

    private val binding: GiftListBinding by viewBinding(GiftListBinding::bind)

    private var keyword: String? = null

    /**
     * Assigned in onViewCreated before the collectors start, so setHeader and showGiftSections can
     * rely on it being initialised.
     */
    private lateinit var adapter: BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>

    private lateinit var delegate: BvnVerifyCallback

    /**
     * Group ids in display order: stored ids first, then any default ids not already present.
     */
    private lateinit var order: List<String>

    /**
     * Scoped to the activity, so asset info is shared with other fragments of the same activity;
     * fragmentViewModel has the same type but is private to this fragment and drives gifts and
     * ads.
     */
    private val activityViewModel: GiftDetailViewModel by viewModels(ownerProducer = { requireActivity() })

    private val fragmentViewModel: GiftDetailViewModel by viewModels()

    private val defaultOrder by lazy { listOf("LUCKY_WHEEL", "FREE_BET", "CASH", "DISCOUNT") }

    /**
     * 1 selects available gifts and 3 used or expired ones, judging by the empty hints in
     * setEmptyHint.
     */
    private var giftClassify = 1
    private var ticketStatus: LuckyWheelTicketStatus = LuckyWheelTicketStatus.VALID

    private val pageSize = 100

    /**
     * Reloads only for result code 101; any other result, RESULT_OK included, leaves the list as
     * it is.
     */
    private val bvnVerifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 101) {
            fragmentViewModel.fetchGiftDisplayData(
                status = giftClassify,
                keyword = keyword,
                pageSize = pageSize,
                ticketStatus = ticketStatus
            )
        }
    }

    private val redeemLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            fetchGifts()
        }
    }

    /**
     * Refetching on every resume reloads the list after returning from any screen opened here.
     */
    override fun onResume() {
        super.onResume()
        fetchGifts()
    }

    override fun onViewCreated(roots: View, savedInstanceState: Bundle?) {
        super.onViewCreated(roots, savedInstanceState)

        // Without arguments the defaults 1 and VALID stay; any classify other than 1 asks for USED
        // tickets.
        arguments?.let {
            giftClassify = it.getInt("gift_classify", 1)
            ticketStatus = if (giftClassify == 1) LuckyWheelTicketStatus.VALID else LuckyWheelTicketStatus.USED
        }

        val pref = SharedPrefs.getString(
            requireContext(),
            "elnetia",
            "gift_group_display_order",
            ""
        )
        // Strips brackets and quotes from a JSON-style array, e.g. ["CASH","LUCKY_WHEEL"] becomes
        // CASH and LUCKY_WHEEL. An empty preference yields one empty entry, which matches no group
        // and is ignored by showGiftSections.
        val remoteOrder = pref
            .replace(Regex("[\\[\\]\"]"), "")
            .split(",")
            .map { it.trim() }
            .filter { it != "null" }

        // union keeps the stored order, appends the missing defaults and drops duplicates: CASH,
        // LUCKY_WHEEL becomes CASH, LUCKY_WHEEL, FREE_BET, DISCOUNT.
        order = remoteOrder.union(defaultOrder).toList()

        adapter = GiftsAdapter().also {
            it.bindToRecyclerView(binding.rvGiftList)
        }

        // safeActivity guards against a detached fragment; with no activity nothing is launched.
        delegate = object : BvnVerifyCallback {
            override fun verifyBvn() {
                safeActivity()?.let { bvnVerifyLauncher.launch(Intent(it, VerifyBvnActivity::class.java)) }
            }
        }

        observeAds()
        viewLifecycleOwner.lifecycleScope.launch {
            // Each time the view reaches STARTED both collectors are relaunched as sibling
            // coroutines, and they are cancelled when it drops below STARTED.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectAssetInfo(this)
                collectGiftDisplayData(this)
            }
        }

        // The loading view is shown for unhandled gift states, so tapping it works as a retry.
        binding.loading.setOnClickListener {
            fetchGifts()
        }
    }

    override fun onGiftClicked(
        gift: Gift?
    ) {
        // A null gift skips all handling, but the click event below is still logged.
        gift?.let {
            when {
                // The BVN check comes first; the first-use flag defaults to true and is cleared
                // before the dialog opens, so the dialog appears only once per stored preference.
                it.shouldVerifyBvn() -> delegate.verifyBvn()

                SharedPrefs.getBoolean( requireContext(),"gift_use", "gift_first_use", true) -> {

                    SharedPrefs.putBoolean( requireContext(),"gift_use", "gift_first_use", false)

                    showUseGiftDialog(it)
                }

                else -> navigateByBizType(it)
            }
        }
        EventStatusHelper.logEvent("Gifts_ClickUse")
    }

    /**
     * Positions the no gift layout depending on whether the gift list is shown
     */
    private fun adjustNoGiftLayout() {
        // The vertical bias is a float resource picked by whether the gift list is visible;
        // resolving references lets the integer resource hold a float value.
        val params = binding.noGift.root.layoutParams as ConstraintLayout.LayoutParams
        val value = TypedValue()
        resources.getValue(
            if (binding.rvGiftList.isVisible) R.integer.gift_rv_visible
            else R.integer.gift_rv_gone,
            value,
            true
        )
        params.verticalBias = value.float
        // Also makes the no-gift panel visible, regardless of the list's content.
        binding.noGift.root.run {
            layoutParams = params
            visible()
        }
    }

    private fun collectAssetInfo(coroutineScope: CoroutineScope) = coroutineScope.launch {
        // Every emission rebuilds and replaces the list header.
        activityViewModel.assetsInfoFlow.collect {
            setHeader(it)
        }
    }

    private fun collectGiftDisplayData(coroutineScope: CoroutineScope) = coroutineScope.launch {
        // The no-gift panel is hidden on every emission, even one later dropped by the checks
        // below.
        fragmentViewModel.giftDisplayData.collect { uiState ->
            binding.noGift.root.gone()
            val hostActivity = activity ?: return@collect
            if (hostActivity.isFinishing || isDetached) return@collect
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                timber.log.Timber.tag("SB_COMMON").i("view model state =%s", viewLifecycleOwner.lifecycle.currentState)
                return@collect
            }
            when (uiState) {
                is GiftState.Success -> {
                    binding.loading.hide()

                    // displayedGift destructures into the gift list and the ticket list.
                    val (gifts, tickets) = uiState.displayedGift

                    // When both lists are empty, the pocket is refreshed and the adapter data is
                    // cleared.
                    if (gifts.isEmpty() && tickets.isEmpty()) {
                        fragmentViewModel.refreshPocket()
                        showGiftSections(gifts, tickets)
                    } else {
                        showGiftSections(gifts, tickets)
                    }
                }

                // Loading hides the loading view and asks for a pocket refresh; every other
                // non-success state shows the loading view.
                GiftState.Loading -> {
                    binding.loading.hide()
                    fragmentViewModel.refreshPocket()
                }

                else -> {
                    binding.loading.show()
                }
            }
        }
    }

    private fun navigateByBizType(gift: Gift) {
        // Only the first scope entry counts, and an empty scope counts as 0; e.g. [107, 5] routes
        // to LIVE_GAME, and any unlisted code falls back to SPORTS_MENU.
        val bizType = if (gift.bizTypeScope.size > 0) gift.bizTypeScope[0] else 0
        navigateTo(
            when (bizType) {
                0, 1 -> Destination.SPORTS_MENU

                2, 20, 200 -> Destination.VIRTUALS_LOBBY

                3 -> Destination.JACKPOT

                4 -> Destination.BINGO

                5 -> Destination.GAMES_LOBBY

                30 -> Destination.SPORTY_SOCCER

                10, 11, 12 -> Destination.GAMES_LOBBY

                101 -> {
                    Destination.SPORTY_INSTANT_WIN
                }

                102, 103, 104, 105, 106,
                108, 109, 110, 111, 112, 113,
                115, 116, 117, 118, 119, 120, 121 -> Destination.GAMES_LOBBY

                107 -> Destination.LIVE_GAME

                114 -> Destination.SPORTS_MENU

                else -> Destination.SPORTS_MENU
            }
        )
    }

    private fun navigateTo(destination: Destination) {
        // Converts the destination into a route and hands it to the shared router.
        val route = RouteFactory.create(destination)
        ServiceLocator.getRouter().navigate(route)
    }

    private fun fetchGifts() {
        fragmentViewModel.fetchGiftDisplayData(
            status = giftClassify,
            keyword = keyword,
            pageSize = pageSize,
            ticketStatus = ticketStatus
        )
    }

    /**
     * For a classify other than 1 or 3 the hint text is empty but the hint view is still made
     * visible.
     */
    private fun setEmptyHint() {
        val emptyHint = binding.noGift.hint
        val hintString = when (giftClassify) {
            1 -> getString(R.string.gift__currently_no_available_gifts)
            3 -> getString(R.string.gift__currently_no_used_expired_gifts)
            else -> ""
        }
        emptyHint.text = hintString
        emptyHint.visible()
    }

    @SuppressLint("InflateParams")
    private fun setHeader(info: AssetsInfo?) {
        // A fresh header is inflated on each asset update with no parent, and setHeaderView
        // installs it in place of the previous one.
        val header =
            layoutInflater.inflate(R.layout.gift_list_header_layout, null, false)

        val giftNum: Int
        val giftAmount: String
        // Missing asset info shows as zero gifts and "0.00".
        if (info != null) {
            giftNum = info.validGiftNum
            giftAmount = AmountFormatter.format(info.validGiftAmount)
        } else {
            giftNum = 0
            giftAmount = "0.00"
        }

        val giftInfo = header.findViewById<TextView>(R.id.tv_gift_info)!!
        giftInfo.gone()
        // The summary appears only outside the used/expired view and only when at least one gift
        // exists; one gift takes the singular word, e.g. 2 gifts of 50.00 fills in "2", the plural
        // word, the currency code and "50.00".
        if (giftClassify != 3) {
            if (giftNum > 0) {
                giftInfo.visible()
                giftInfo.text = getString(
                    R.string.gift__you_received_gift_valued_at_curency_amount,
                    giftNum.toString(),
                    getString(
                        if (giftNum == 1) R.string.gift__l_gift
                        else R.string.gift__l_gifts
                    ),
                    CountryManager.getCurrencyCode(),
                    giftAmount
                )
            }
        }
        header.findViewById<TextView>(R.id.tv_redeem_gift)!!
            .setOnClickListener { onRedeemClick(it) }
        adapter.setHeaderView(header)
    }

    private fun onRedeemClick(view: View?) {
        safeActivity()?.let {
            redeemLauncher.launch(
                Intent(it, RedeemActivity::class.java)
            )
        }
    }

    @SuppressLint("InflateParams")
    private fun showUseGiftDialog(gift: Gift) {
        // The dialog is shown before its window is styled, because the window attributes and
        // content view are set on the window directly rather than through the builder.
        val builder = AlertDialog.Builder(requireContext())
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.spr_gift_use_dialog, null)
        val dialog = builder.create()

        dialog.show()
        val window = dialog.window
        window?.setWindowAnimations(R.style.AnimBottom)
        val layout = window?.attributes
        layout?.gravity = Gravity.CENTER
        layout?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layout?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layout
        window?.setContentView(view)

        ServiceLocator.getImageService().loadImageInto(
            CountryManager.getJalvedorImageUrl(),
            view.findViewById<ImageView>(R.id.jalvedor_image)!!
        )
        view.findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
            dialog.dismiss()
        }
        // Each of the three buttons dismisses the dialog first: cancel does nothing more, use_gift
        // opens the web help page and bet_now navigates as a normal click would.
        view.findViewById<TextView>(R.id.use_gift)!!.setOnClickListener {
            dialog.dismiss()
            val url = RetrofitProvider2.getWebUrl("/m/my_accounts/gifts#/how_to_use_gifts")
            ServiceLocator.getRouter().navigate(url)
        }
        view.findViewById<TextView>(R.id.bet_now)!!.setOnClickListener {
            dialog.dismiss()
            navigateByBizType(gift)
        }
    }

    fun observeAds() {
        val giftsBinding = binding
        // The guards match collectGiftDisplayData: no activity, finishing, detached or not RESUMED
        // means the update is ignored.
        fragmentViewModel.uiLiveData.observe(viewLifecycleOwner) { state ->

            val hostActivity = activity ?: return@observe
            if (hostActivity.isFinishing || isDetached) return@observe

            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                timber.log.Timber.tag("SB_COMMON").i("view model state =%s", viewLifecycleOwner.lifecycle.currentState)
                return@observe
            }

            when (state) {
                is ValueHolder<*> -> {
                    giftsBinding.loading.hide()
                    val data = state.value as? AdsData
                    if (data != null) {
                        data.adSpots?.let {
                            if (it.isNotEmpty()) {
                                // Only the first ad spot is checked, and it is used only when its
                                // id is "giftsBottom" and it has a first ad.
                                val giftToBottom = it[0]
                                // Get the first Ad
                                val ad = giftToBottom.firstAd
                                if (giftToBottom.spotId == "giftsBottom" && ad != null) {
                                    // text
                                    if (ad.text.isNullOrEmpty()) {
                                        giftsBinding.noGift.giftAd.gone()
                                    } else {
                                        giftsBinding.noGift.giftAd.let { txt ->
                                            txt.text = ad.text
                                            txt.visible()
                                        }
                                    }

                                    // deposit button
                                    if (ad.btnText.isNullOrEmpty()) {
                                        giftsBinding.noGift.deposit.gone()
                                    } else if (ad.linkUrl.isNullOrEmpty()) {
                                        giftsBinding.noGift.deposit.gone()
                                    } else {
                                        giftsBinding.noGift.deposit.run {
                                            text = ad.btnText
                                            setOnClickListener {
                                                ServiceLocator.getRouter().navigate(ad.linkUrl)
                                            }
                                            visible()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                is EmptyResponse -> {
                    giftsBinding.loading.show()
                }

                else -> {
                    giftsBinding.loading.hide()
                    giftsBinding.noGift.giftAd.gone()
                    giftsBinding.noGift.deposit.gone()
                }
            }

            // Every update that passes the guards resets the hint and repositions and shows the
            // no-gift panel, which collectGiftDisplayData hides again on its next emission.
            setEmptyHint()

            adjustNoGiftLayout()
        }
    }

    interface BvnVerifyCallback {
        fun verifyBvn()
    }

    /**
     * display gifts
     */
    fun showGiftSections(gifts: List<Gift>, tickets: List<TicketInfo>) {

        // Kind 3 feeds the free-bet section, kind 1 the cash section and every other kind the
        // discount section; title codes 4, 3, 1 and 2 mark lucky wheel, free bet, cash and
        // discount.
        val (serviceGifts, otherGifts) = gifts.partition { it.kind == 3 }
        val (cashGifts, discountGifts) = otherGifts.partition { it.kind == 1 }

        val data = ArrayList<MultiItemEntity>()

        // Sections follow order, and an empty group adds no title.
        for (id in order) {
            when (id) {
                "LUCKY_WHEEL" -> if (tickets.isNotEmpty()) {
                    data += GiftTitleItem(4).apply {
                        // Tickets are sorted by status, then by expireDate within the same status.
                        val tks = tickets.sortedWith(compareBy({ it.status }, { it.expireDate }))
                        tks.forEach {ticket ->
                            addSubItem(
                                LuckyWheelTicketItem(
                                    giftClassify,
                                    ticket,
                                    object : LuckyWheelTicketItem.TicketClickListener {
                                        override fun onTicketClick() {
                                            // Opens the lucky wheel for this ticket's type.
                                            val intent = Intent(requireContext(), LuckyWheelActivity::class.java)
                                                .putExtra("KEY_LW_TYPE", ticket.type)
                                            startActivity(intent)
                                        }
                                    }
                                )
                            )
                        }
                    }
                }

                "FREE_BET" -> if (serviceGifts.isNotEmpty()) {
                    data += GiftTitleItem(3).apply {
                        serviceGifts.forEach {
                            addSubItem(
                                GiftItem2(giftClassify, it, this@GiftDetailFragment)
                            )
                        }
                    }
                }

                "CASH" -> if (cashGifts.isNotEmpty()) {
                    data += GiftTitleItem(1).apply {
                        cashGifts.forEach { addSubItem(GiftItem2(giftClassify, it, this@GiftDetailFragment)) }
                    }
                }

                "DISCOUNT" -> if (discountGifts.isNotEmpty()) {
                    data += GiftTitleItem(2).apply {
                        discountGifts.forEach {
                            addSubItem(GiftItem2(giftClassify, it, this@GiftDetailFragment))
                        }
                    }
                }
            }
        }

        // Replaces all previous rows, then expands every title so its sub-items appear without a
        // tap.
        adapter.setNewData(data)

        adapter.expandAll()
    }

    companion object {
        /**
         * Passes classify as the gift_classify argument that onViewCreated reads.
         */
        fun newInstance(classify: Int) = GiftDetailFragment().also {
            it.arguments = Bundle(1).apply {
                putInt("gift_classify", classify)
            }
        }
    }
}
