/*
 * Hosts a nested navigation graph and switches it between the phase 2 and phase 3 cash-out screens
 * as configs arrive from cashOutRelayViewModel. currentPhase records the last screen chosen, so a
 * config navigates only when its phase differs. When the phase matches, the shared MivoRio view
 * model is asked to clear instead. A clear event for a logged-in user hides the container, shows
 * loading and refetches configs, which feeds back into the same collector. onViewCreated attaches
 * both collectors before the eventId argument starts the first fetch.
 */
package cashout

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.util.ServiceLocator
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.cashoutphase3.relay.CashOutRelayViewModel
import com.elnetia.android.databinding.FragCashOutRelayContainerBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible
import com.elnetia.plugin.mivorio.MivoRioSharedViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CashOutRelayContainerFragment : BaseHiltFragment(R.layout.frag_cash_out_relay_container) {

    private val binding by viewBinding(FragCashOutRelayContainerBinding::bind)

    private val cashOutRelayViewModel: CashOutRelayViewModel by viewModels()

    private val mivoRioSharedViewModel: MivoRioSharedViewModel by activityViewModels()

    /**
     * This is null if the child fragment is not a NavHostFragment, and navigate is then skipped.
     */
    private val navController by lazy {
        (childFragmentManager.findFragmentById(R.id.container) as? NavHostFragment)?.navController
    }

    /**
     * Only the config collector changes this value, and it decides whether a new config means a
     * screen switch.
     */
    private var currentPhase = CashOutPhase.Relay

    private fun collectData() {
        with(cashOutRelayViewModel) {
            configsFlow.onEach { configs ->

                // Phase 3 applies when enabled directly, or when both the JS formula and the feature are enabled
                val isPhase3 = configs.isPhase3Enable || (configs.isJSFormulaEnable && configs.isFeatureEnabled)

                // Example: a first config with isPhase3Enable false and both other flags true
                // gives isPhase3 true, so from Relay the action is
                // relay_to_cash_out_fragment_phase3. A later config with all three flags false
                // then moves back to Phase2.
                val navigateToAction: Int? = when {

                    currentPhase == CashOutPhase.Relay -> {
                        when (isPhase3) {
                            true -> {
                                currentPhase = CashOutPhase.Phase3
                                R.id.relay_to_cash_out_fragment_phase3
                            }
                            else -> {
                                currentPhase = CashOutPhase.Phase2
                                R.id.relay_to_cash_out_fragment
                            }
                        }
                    }

                    isPhase3 && currentPhase == CashOutPhase.Phase2 -> {
                        currentPhase = CashOutPhase.Phase3
                        R.id.to_cash_out_fragment_phase3
                    }

                    !isPhase3 && currentPhase == CashOutPhase.Phase3 -> {
                        currentPhase = CashOutPhase.Phase2
                        R.id.to_cash_out_fragment
                    }

                    else -> {
                        // This branch is reached when the config matches the phase already shown.
                        mivoRioSharedViewModel.requestClear()
                        null
                    }
                }

                if (navigateToAction != null) {
                    // Failures are logged rather than thrown. currentPhase has already been set,
                    // so the reported state is the target phase, not the one shown.
                    runCatching {
                        navController?.navigate(navigateToAction)
                    }.getOrElse { exception ->
                        val bundle = Bundle().apply {
                            putString("NAV_ACTION", exception.message)
                            putString("CURRENT_STATE", currentPhase.label)
                        }
                        ServiceLocator.getReportHelperService().logEvent("OPEN_BET_NAVIGATION_ERR", bundle)
                    }
                }

                // This runs for every emission, even after a failed navigation, so the loading
                // view shown by a clear event is dismissed once new configs arrive.
                binding.loadingView.hide()
                binding.container.visible()

            }.flowWithLifecycle(lifecycle).launchIn(viewLifecycleOwner.lifecycleScope)

            mivoRioSharedViewModel.clearEvents.observe(viewLifecycleOwner) {
                val accountHelper = AccountHelper.getInstance()

                // Logged-out users get no refetch and keep the current screen.
                if (accountHelper.isLogin()) {
                    binding.container.gone()

                    binding.loadingView.show()

                    fetchCashOutBOConfigs()
                }
            }
        }
    }

    private fun readEventIdArgument() {
        // Without an eventId argument, no fetch is started here.
        arguments?.getString("eventId")?.let { eventId ->

            mivoRioSharedViewModel.selectedId = eventId

            cashOutRelayViewModel.fetchCashOutBOConfigs()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectData()
        readEventIdArgument()
    }

    private companion object
}
