/*
 * Chooses between the phase-3 and the legacy cash-out screen inside a nested navigation host,
 * based on relay state. On view creation it starts a tax-config fetch, collects relay state and
 * observes clear events from the activity-scoped shared view model. Each relay emission updates
 * the suspend/deactivate version and shared relay info, then navigates only when the shown screen
 * doesn't match, and reveals the container. A clear event while logged in hides the container and
 * reloads relay data, which feeds the same collector again.
 */
package com.elnetia.android.cashoutphase3.relay

import com.elnetia.android.auth.AccountHelper
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.elnetia.plugin.mivorio.MivoRioSharedViewModel
import cashoutrelay.CashOutRelayViewModel
import com.elnetia.android.cashoutphase3.CashOutSuspendDeactivateVersion
import com.elnetia.android.databinding.FragCashOutRelayContainerBinding
import com.elnetia.android.gp.R
import com.elnetia.plugin.galtaNor.data.GaltaNor
import app.config.prefix.ConfigUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import page.NamedPage
import page.TrackedPage
import galtanor.GaltaNorRepository
import com.elnetia.extensions.gone
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible

@AndroidEntryPoint
class CashOutRelayContainerFragment : Hilt_CashOutRelayContainerFragment(R.layout.frag_cash_out_relay_container), NamedPage, TrackedPage {

    @Inject
    lateinit var cashOutSuspendDeactivateVersion: CashOutSuspendDeactivateVersion

    @Inject
    lateinit var accountHelper: AccountHelper

    override fun getName() = tag

    private val tag = "CashOutRelayContainerFragment"

    private val binding by viewBinding(FragCashOutRelayContainerBinding::bind)

    private val relayViewModel by viewModels<CashOutRelayViewModel>()

    private val cashOutViewModel by activityViewModels<MivoRioSharedViewModel>()

    /**
     * Resolved on first access and then cached; null when the container child is not a
     * NavHostFragment, so every navigate call below becomes a no-op.
     */
    private val navController by lazy {
        (childFragmentManager.findFragmentById(R.id.container) as? NavHostFragment)
            ?.navController
    }

    // Tax config handed to the cash-out screen; replaced once it has been loaded.
    private var realGaltaNor: GaltaNor = GaltaNor.getDefault()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are registered before applyEventArguments calls loadRelay.
        collectData()
        applyEventArguments()
    }

    private fun collectData() {
        // A null result or a failure keeps the default, so navigation always passes a non-null
        // config.
        GaltaNorRepository.fetchGaltaNor(false, object : ConfigUtils.Callback<GaltaNor?> {
            override fun onSuccess(data: GaltaNor?) {
                data?.let { realGaltaNor = it }
            }

            override fun onFailure() {
            }

        })

        // Collected only while the lifecycle is at least STARTED, in the view-lifecycle scope, so
        // collection stops when the view is destroyed.
        relayViewModel.relayState
            .onEach { relayState ->
                cashOutSuspendDeactivateVersion.update(relayState.suspendDeactivateVersion)
                cashOutViewModel.relayInfo = relayState.relayInfo

                val currentDestinationLabel = navController?.currentDestination?.label
                // && binds tighter than ||, so enabled=false, available=true, allowed=false gives
                // false and the legacy screen.
                val isPhase3Active = relayState.isPhase3Enabled || relayState.isPhase3Available && relayState.isPhase3Allowed
                // Move to the phase-3 or the legacy cash-out screen when the current one doesn't match.
                when {
                    // From the loading screen either destination is chosen; runCatching swallows
                    // exceptions thrown by navigate, such as an action not valid from the current
                    // destination.
                    currentDestinationLabel == "RelayLoadingFragment" -> if (isPhase3Active) {
                        runCatching { navController?.navigate(R.id.relay_to_cash_out_fragment_phase3, bundleOf("key_is_real_tax_config" to realGaltaNor)) }
                    } else {
                        runCatching { navController?.navigate(R.id.relay_to_cash_out_fragment, bundleOf("key_is_real_tax_config" to realGaltaNor)) }
                    }

                    // Switch from the legacy screen to phase 3 when phase 3 became active.
                    isPhase3Active && currentDestinationLabel == "CashOutFragment" -> {
                        runCatching { navController?.navigate(R.id.to_cash_out_fragment_phase3, bundleOf("key_is_real_tax_config" to realGaltaNor)) }
                    }

                    // Switch back to the legacy screen when phase 3 is no longer active.
                    !isPhase3Active && currentDestinationLabel == "CashOutFragment3" -> {
                        runCatching { navController?.navigate(R.id.to_cash_out_fragment, bundleOf("key_is_real_tax_config" to realGaltaNor)) }
                    }

                    else -> {
                        // The shown screen already matches, so the shared view model is asked to
                        // clear instead of navigating.
                        cashOutViewModel.requestClear()
                    }
                }

                // Runs after every branch, including failed navigation, so loading never stays on
                // screen after an emission.
                binding.loadingView.hide()
                binding.container.visible()
            }.flowWithLifecycle(lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        cashOutViewModel.clearEvents.observe(viewLifecycleOwner) { onAccountChanged(it) }
    }

    /**
     * The argument is ignored; nothing reloads while logged out.
     */
    private fun onAccountChanged(o: Any?) {
        if (!accountHelper.isLogin()) return
        binding.container.gone()
        binding.loadingView.show()
        relayViewModel.loadRelay()
    }

    /**
     * Without an eventId argument nothing is selected, no load starts here and the background is
     * left unchanged.
     */
    private fun applyEventArguments() {
        val eventId = arguments?.getString("eventId") ?: return
        cashOutViewModel.selectedId = eventId
        relayViewModel.loadRelay()
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.background_type2_secondary,
            ),
        )
    }

    private companion object
}
