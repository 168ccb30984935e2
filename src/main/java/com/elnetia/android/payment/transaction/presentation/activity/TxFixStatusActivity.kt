/*
 * Screen where the user enters a transaction number and confirms it, with the view model driving
 * everything through flows collected while the activity is started. onCreate inflates the layout,
 * wires the views in bindListeners, then initViewModel subscribes to UI events, status-fix
 * results, tips and button state before calling initialize. A fixed status is returned to the
 * caller as the activity result, and the details action opens another screen on top of this one.
 */
package com.elnetia.android.payment.transaction.presentation.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import buttonbinding.setProgressState
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrimex.android.common.uievent.CommonUiEventProcessor
import com.elnetia.android.payment.transaction.presentation.adapter.TxFixStatusTipAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityTxFixStatusBinding
import fixstatus.TxFixStatusEvent
import flow.util.collectWhenStarted
import javax.inject.Inject
import com.elnetia.extensions.hideKeyboard
import kotlinx.coroutines.flow.onEach
import viewmodel.TxFixStatusViewModel
import app.ui.button.ButtonState

@AndroidEntryPoint
class TxFixStatusActivity : Hilt_TxFixStatusActivity() {

    private lateinit var binding: ActivityTxFixStatusBinding
    private val viewModel: TxFixStatusViewModel by viewModels()

    @Inject
    lateinit var commonUiEventProcessor: CommonUiEventProcessor

    private val tipAdapter = TxFixStatusTipAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTxFixStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Listeners run first so the tip adapter is already attached to its RecyclerView before
        // any tips arrive.
        bindListeners()
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.uiEventFlow().onEach {
            commonUiEventProcessor.process(it, this)
        }.collectWhenStarted(lifecycle)

        viewModel.fixStatusEventFlow().onEach { event ->
            when (event) {
                is TxFixStatusEvent.StatusFixed -> {
                    val intent = Intent().apply {
                        putExtra("EXTRA_TRADE_ID", event.tradeId)
                        putExtra("EXTRA_FINAL_STATUS", event.finalStatus)
                    }
                    // Result code 1 equals Activity.RESULT_FIRST_USER; the caller reads the trade
                    // id and final status from the two extras.
                    setResult(1, intent)
                    finish()
                }
                is TxFixStatusEvent.OpenTxDetails -> {
                    TxDetailsActivity.newIntent(this, event.tradeId, 0).also {
                        startActivity(it)
                    }
                }
            }
        }.collectWhenStarted(lifecycle)

        viewModel.tipsFlow().onEach { tips ->
            val items = mutableListOf<AbstractExpandableItem<MultiItemEntity>>()
            // Each tip becomes one header holding exactly one content child.
            tips.forEach { tipItem ->
                TxFixStatusTipAdapter.TipEntity.Header(tipItem.headerTitle, tipItem.headerSubtitle).also {
                    it.addSubItem(
                        TxFixStatusTipAdapter.TipEntity.Content(tipItem.detailTitle, tipItem.detailContent)
                    )
                    items.add(it)
                }
            }
            // setNewData replaces the list with all headers collapsed, so header positions match
            // tip indexes. For example, with tips 0 and 1 both expanded, expanding 0 first would
            // put its child at position 1 and push header 1 to position 2.
            tipAdapter.setNewData(items)
            // Headers are expanded from last to first, so each header is still at its tip index
            tips.withIndex().reversed().forEach { (index, tipItem) ->
                if (tipItem.isExpanded) {
                    // The false argument skips the expand animation.
                    tipAdapter.expand(index, false)
                }
            }
        }.collectWhenStarted(lifecycle)

        viewModel.buttonStateFlow().onEach { state ->
            setProgressState(binding.confirmButton, state)
            // The number field is locked while loading, so it cannot be edited during a request.
            binding.transactionNoEditText.isEnabled = state != ButtonState.LOADING
        }.collectWhenStarted(lifecycle)

        viewModel.initialize()
    }

    private fun bindListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }

        binding.noticeView.run {
            // Notice visibility is decided once, when the screen is created.
            isVisible = viewModel.shouldShowNotice()
        }

        tipAdapter.bindToRecyclerView(binding.tipsRecyclerView)

        // Every edit is forwarded, keeping the view model's copy of the number up to date for
        // confirm.
        binding.transactionNoEditText.setTextChangedListener { s, _, _, _ ->
            viewModel.onTransactionNoChanged(s.toString())
        }

        binding.confirmButton.setOnClickListener {
            binding.transactionNoEditText.hideKeyboard()
            viewModel.onConfirmClick()
        }
    }

    companion object
}
