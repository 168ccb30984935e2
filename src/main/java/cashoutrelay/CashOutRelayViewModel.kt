/*
 * Reads three common-config flags in one request and folds them into a RelayState. It then adds,
 * when applicable, whether phase 3 is allowed for the user, and replays the latest state on
 * relayState. An error in the fetch or the mapping publishes a default RelayState instead, with
 * every flag false and version 0.
 */
package cashoutrelay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cashout.CashOutConfigs
import cashout2.CashOutCalcHolder
import com.elnetia.android.auth.AccountHelper
import com.elnetia.extensions.createParameter
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import commonconfigs.CommonConfigsApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The phase-3 relay: which cash-out page the back office's flags pick (phase 3 when enabled, or
 * when available and allowed for the user), with the version of the suspension rule.
 */
class CashOutRelayViewModel(
    private val calcHolder: CashOutCalcHolder,
    private val commonConfigsApi: CommonConfigsApi,
) : ViewModel() {

    data class RelayState(
        val isPhase3Enabled: Boolean = false,
        val isPhase3Available: Boolean = false,
        val isPhase3Allowed: Boolean = false,
        val suspendDeactivateVersion: Int = 0,
        val relayInfo: CashOutConfigs = CashOutConfigs(),
    )

    /**
     * replay = 1 keeps the last state, so a collector that subscribes after it was emitted still
     * receives it.
     */
    private val state = MutableSharedFlow<RelayState>(replay = 1)
    val relayState = state.asSharedFlow()

    fun loadRelay() {
        commonConfigsApi.fetchCommonConfigs(
            listOf(
                createParameter(CommonConfigsAppId.COMMON, key = PHASE3_ENABLE),
                createParameter(CommonConfigsAppId.COMMON, key = JS_FORMULA_ENABLE),
                createParameter(CommonConfigsAppId.COMMON, key = SUSPEND_DEACTIVATE_VERSION),
            )
        ).map { bundle ->
            var relay = RelayState()
            // Each reply is matched by key and copied into the state; unknown keys are ignored and
            // absent keys keep their defaults. The version arrives as a double and is truncated,
            // so 2.9 becomes 2.
            bundle.commonConfigsResponses.forEach { response ->
                when (response.configKey) {
                    PHASE3_ENABLE -> relay = relay.copy(isPhase3Enabled = response.configValueAsBool(false))
                    JS_FORMULA_ENABLE -> relay = relay.copy(isPhase3Available = response.configValueAsBool(false))
                    SUSPEND_DEACTIVATE_VERSION ->
                        relay = relay.copy(suspendDeactivateVersion = response.configValueAsDouble(0.0).toInt())
                }
            }
            relay
        }.flatMapConcat { relay ->
            // Phase 3 is allowed only for a signed-in user whose cash-out formula is served.
            if (relay.isPhase3Available && AccountHelper.getInstance().isLogin) {
                // An error from the feature flow counts as not allowed. Each later emission of
                // that flow produces a new state, so relayState can change while the page is open.
                calcHolder.observeFeatureEnabled().catch { emit(false) }.map { relay.copy(isPhase3Allowed = it) }
            } else {
                // Without availability or a signed-in user, isPhase3Allowed stays false.
                flowOf(relay)
            }
        }.map { relay ->
            relay.copy(relayInfo = CashOutConfigs(relay.isPhase3Enabled, relay.isPhase3Available, relay.isPhase3Allowed))
        }.onEach { state.emit(it) }
            .catch { state.emit(RelayState()) }
            .launchIn(viewModelScope)
    }

    private companion object {
        const val PHASE3_ENABLE = "cashout_phase3_enabled"
        const val JS_FORMULA_ENABLE = "js_cashout_formula_enabled"
        const val SUSPEND_DEACTIVATE_VERSION = "cashout_suspend_deactivate_version"
    }
}
