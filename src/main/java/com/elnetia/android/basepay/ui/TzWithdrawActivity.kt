/*
 * Hosts a mobile-money withdrawal screen driven by a view model. onCreate reads the phone number,
 * method id, amount limits and ad flag from the launch extras, then wires listeners and observers.
 * The view model's uiState switches the loading view and puts one of two withdrawal fragments into
 * the frame. accountInfo shows or hides a block banner whose button action depends on the block
 * kind. Pull-to-refresh and onResume ask the view model to reload, and the extras must be read
 * before initViewModel because it and showFragment use those lateinit fields.
 */
package com.elnetia.android.basepay.ui

import action.ActionSource
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnetia.android.account.AccountActivationEffect
import com.elnetia.android.basepay.ui.viewmodel.TzWithdrawViewModel
import com.elnetia.android.gp.R
import com.elnetia.android.service.IRequireAccount
import com.elnetia.android.service.IRequireSportyDeskBtn
import app.binding.TzWithdrawBinding
import app.gift.navigation.Destination
import app.torsavik.retrofit.RetrofitProvider2
import app.paybill.MobileMoneyState
import app.paybill.UiState
import app.paybill.WithdrawBlockMessage
import route.RouteFactory
import app.util.ActivityNavigator
import app.util.ServiceLocator
import app.ui.util.KeyboardUtils

class TzWithdrawActivity : TzWithdrawActivityBase(), AccountActivationEffect,
    IRequireAccount, SwipeRefreshLayout.OnRefreshListener, IRequireSportyDeskBtn {

    /**
     * Scoped to this activity by the viewModels delegate, so it survives configuration changes and
     * keeps its LiveData across them.
     */
    private val viewModel: TzWithdrawViewModel by viewModels()
    /**
     * Holds the fragment last put into the frame; it is only written, in showFragment.
     */
    private var currentFragment: Fragment? = null
    private lateinit var binding: TzWithdrawBinding

    /**
     * Set in onCreate from the launch extras; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneNumber: String
    private lateinit var methodId: String
    /**
     * Stays 0 when the launch intent has no matching extra.
     */
    private var minWithdrawAmount: Long = 0L
    private var maxWithdrawAmount: Long = 0L
    private var supportAd: Boolean = false

    companion object {
        /**
         * Builds the launch intent; the keys below must match the ones onCreate reads back.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            mobile: String,
            methodId: String,
            minWithdrawAmount: Long,
            maxWithdrawAmount: Long,
            supportAd: Boolean,
        ): Intent {
            val intent = Intent(context, TzWithdrawActivity::class.java)
            intent.putExtra(KEY_PHONE_NUMBER, mobile)
            intent.putExtra(KEY_METHOD_ID, methodId)
            intent.putExtra(KEY_MIN_WITHDRAW_AMOUNT, minWithdrawAmount)
            intent.putExtra(KEY_MAX_WITHDRAW_AMOUNT, maxWithdrawAmount)
            intent.putExtra(KEY_SUPPORT_AD, supportAd)
            return intent
        }

        private const val KEY_PHONE_NUMBER = "phoneNumber"
        private const val KEY_METHOD_ID = "methodId"
        private const val KEY_MIN_WITHDRAW_AMOUNT = "minWithdrawAmount"
        private const val KEY_MAX_WITHDRAW_AMOUNT = "maxWithdrawAmount"
        private const val KEY_SUPPORT_AD = "supportAd"
    }

    /**
     * selectMethod uses methodId, so this must run after onCreate has read the extras.
     */
    private fun initViewModel() {
        viewModel
            .selectMethod(methodId = methodId)

        viewModel
            .uiState
            .observe(this) { uiState ->
                when (uiState) {
                    // Idle shows the spinner, a page hides it, and an error shows a message in the
                    // same loading view.
                    UiState.Idle -> {
                        binding.loading.showLoading()
                    }

                    is UiState.PageState -> {
                        showFragment(uiState.page)
                        binding.loading.hide()
                    }

                    is UiState.Error -> {
                        // A ready-made error string wins; otherwise the resource id is resolved to
                        // text.
                        val error = uiState.errorString ?: getString(uiState.errorStringRes)
                        binding.loading.showErrorMessage(error)
                    }
                }
            }

        viewModel
            .accountInfo
            .observe(this) { account ->
                if (null == account) {
                    binding.drawGreyContainer.isVisible = false
                    return@observe
                }
                val blockMessage = account.blockMessage
                binding.drawGreyContainer.isVisible = true
                val label = blockMessage.getLabel(this@TzWithdrawActivity)
                val tip = blockMessage.getTip(this@TzWithdrawActivity)
                val title = blockMessage.getTitle(this@TzWithdrawActivity)
                // Each handled kind sets or clears the button listener, so one banner's action
                // does not carry over to the next. Any other kind leaves the listener and
                // visibility from the previous emission unchanged.
                if (blockMessage == WithdrawBlockMessage.VerifyBlockMessage) {
                    binding.drawVerifyBtn.setOnClickListener {
                        val url = RetrofitProvider2.getWebUrl("/m/my_accounts/transactions/materials_upload?from=withdraw")
                        ServiceLocator.getPiService().navigate(url)
                    }
                    binding.drawVerifyBtn.isVisible = true
                } else if (blockMessage == WithdrawBlockMessage.PendingBlockMessage) {
                    binding.drawVerifyBtn.setOnClickListener(null)
                    binding.drawVerifyBtn.isVisible = false
                } else if (blockMessage == WithdrawBlockMessage.FailedBlockMessage) {
                    binding.drawVerifyBtn.setOnClickListener {
                        ActivityNavigator.openSportyDesk(
                            it.context,
                            ActionSource.WITHDRAW
                        )
                    }
                    binding.drawVerifyBtn.isVisible = true
                }
                // These texts are set for every non-null account, whatever the block kind.
                binding.drawGreyTitle.text = label
                binding.drawGreyDetails.text = tip
                binding.drawVerifyBtn.text = title
            }
    }

    private fun setupListeners() {
        // Tapping the loading view, for example after an error, retries the asset load.
        binding.loading.setOnClickListener {
            viewModel.loadAssets()
        }
        binding.swipe.setOnRefreshListener(this)
        binding.back.setOnClickListener(clickListener)
        binding.helpBtn.setOnClickListener(clickListener)
        binding.home.setOnClickListener(clickListener)
    }

    /**
     * One listener is shared by the back, help and home buttons and dispatches on the view id. An
     * unmatched id does nothing.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.back -> {
                // The keyboard is hidden before the activity finishes.
                KeyboardUtils.hideKeyboard(binding.root)
                finish()
            }
            com.appsflyer.R.id.home -> {
                ServiceLocator.getPiService().navigate(
                    RouteFactory.create(Destination.HOME)
                )
            }
            R.id.help_btn -> {
                val url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/withdraw")
                ServiceLocator.getPiService().navigate(url)
            }
        }
    }

    private fun showFragment(state: MobileMoneyState) {
        // A MobileMoneyPage passes its channel name. EmptyMobileMoneyPage builds the multi-channel
        // fragment with 0 as its first argument and no channel.
        val fragment = when (state) {
            is MobileMoneyState.MobileMoneyPage -> {
                TzMobileMoneyWithdrawFragment.newInstance(
                    phoneNumber,
                    state.channelName,
                    minWithdrawAmount,
                    maxWithdrawAmount,
                    supportAd
                )
            }

            MobileMoneyState.EmptyMobileMoneyPage -> {
                TzMultiChannelMobileMoneyWithdrawFragment.newInstance(
                    0,
                    phoneNumber,
                    minWithdrawAmount,
                    maxWithdrawAmount,
                    supportAd
                )
            }
        }
        // replace swaps out whatever fragment the frame holds. commitAllowingStateLoss does not
        // throw if state is already saved, but the change may then be lost on restore.
        supportFragmentManager.beginTransaction().replace(
            R.id.frame, fragment, "MobileMoneyFragment"
        ).commitAllowingStateLoss()
        currentFragment = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.apply {
            // The phone extra is required, and the !! throws if it is missing. A missing method id
            // falls back to "17".
            phoneNumber = getStringExtra(KEY_PHONE_NUMBER)!!
            methodId = getStringExtra(KEY_METHOD_ID) ?: "17"
            minWithdrawAmount = getLongExtra(KEY_MIN_WITHDRAW_AMOUNT, 0)
            maxWithdrawAmount = getLongExtra(KEY_MAX_WITHDRAW_AMOUNT, 0)
            supportAd = getBooleanExtra(KEY_SUPPORT_AD, false)
        }

        // The binding is inflated before setupListeners and initViewModel because both touch it.
        binding = TzWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        initViewModel()
    }

    override fun onRefresh() {
        // The swipe indicator stops at once and is not tied to the three reloads that follow.
        binding.swipe.isRefreshing = false
        viewModel.loadAssets()
        viewModel.refreshAuditStatus()
        viewModel.refreshPayHint()
    }

    override fun onResume() {
        super.onResume()
        // Audit status is re-fetched each time the screen returns to the foreground, such as after
        // leaving for the verification page.
        viewModel.refreshAuditStatus()
    }
}
