/*
 * Shows the paybill deposit options as an expandable list, driven by an activity-scoped view
 * model. Each emission of paybillItems becomes title rows, each with one detail row holding the
 * instructions, exclusive offers and a dial callback. The other overrides hand the base class
 * views from the binding. The binding is set only in onCreateView, so no getter may run before it.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.basepay.ui.PaybillListAdapter
import com.elnetia.android.gp.R
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTradingRecyclerBinding
import flow.util.collectWhenStarted
import kotlinx.coroutines.flow.onEach
import viewmodel.DepositHostViewModel
import viewmodel.DepositPaybillViewModel
import com.elnetia.extensions.gone

@AndroidEntryPoint
class DepositPaybillFragment : Hilt_DepositPaybillFragment(R.layout.fragment_trading_recycler) {
    private lateinit var binding: FragmentTradingRecyclerBinding

    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that activity
     * and is returned by both getDepositTradingViewModel and getPresenter.
     */
    private val tradingViewModel: DepositPaybillViewModel by activityViewModels()

    private val paybillAdapter = PaybillListAdapter()

    /**
     * Opens the dialer prefilled with the number rather than placing a call, so "*123#" becomes
     * "tel:*123%23". Any failure, such as no app handling ACTION_DIAL, is swallowed by
     * runCatching.
     */
    private val dialAction: (String) -> Unit = { phone: String ->
        runCatching {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            // '#' has to be encoded so it is not read as a URI fragment
            intent.data = Uri.parse("tel:${phone.replace("#", "%23")}")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTradingRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initTradingViewModel() {
        super.initTradingViewModel()
        tradingViewModel.paybillItems
            .onEach { items ->
                val expandableItems = items.map { item ->
                    PaybillListAdapter.ListItem.TitleItem(item.title, item.iconRes)
                        .apply {
                            // Each title gets exactly one detail sub-item. toString drops any text
                            // styling from the instructions, and requireContext throws if the
                            // fragment is detached when an emission arrives.
                            addSubItem(PaybillListAdapter.ListItem.DetailItem(item.instructions.toCharSequence(requireContext()).toString(), item.exclusiveOffers, dialAction))
                        }
                }
                // Replaces the whole list on each emission, so earlier items are not kept.
                paybillAdapter.setNewData(expandableItems)
            }
            .collectWhenStarted(lifecycle)
    }

    override fun initViews() {
        super.initViews()
        binding.initMask.gone()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            paybillAdapter.bindToRecyclerView(this)
        }
    }

    override fun getDepositTradingViewModel(): DepositHostViewModel {
        return tradingViewModel
    }

    override fun getLoadingMask(): LoadingViewNew {
        return binding.loadingMask
    }

    override fun getRootView(): FrameLayout {
        return binding.root
    }

    override fun getAntiInteractionMask(): FrameLayout {
        return binding.antiInteractionMask
    }

    override fun getInitFailedMask(): LoadingViewNew {
        return binding.initFailedMask
    }

    override fun getInitMask(): ComposeView {
        return binding.initMask
    }

    override fun getHintView(): HintView {
        return binding.hintView
    }

    override fun getDescriptionListView(): SimpleDescriptionListView {
        return binding.descriptionListView
    }

    override fun getPresenter(): DepositPaybillViewModel {
        return tradingViewModel
    }

    /**
     * Empty because this screen takes no amount input. The message, helper and label lists below
     * are empty the same way, and the placeholder is null.
     */
    override fun getAmountInputs(): List<ClearEditText> {
        return emptyList()
    }

    override fun getMessageViews(): List<TextView> {
        return emptyList()
    }

    override fun getHelperViews(): List<TextView> {
        return emptyList()
    }

    override fun getPlaceholderView() = null

    override fun getLabelViews(): List<TextView> {
        return emptyList()
    }
}
