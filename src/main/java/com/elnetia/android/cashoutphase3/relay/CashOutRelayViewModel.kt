/*
 * Fetches three remote config flags, saves each returned flag as a boolean in shared preferences,
 * and folds two of them into a CashOutConfigs value published through a shared flow. When the JS
 * formula flag is on and the user is logged in, the config is also combined with each value from
 * the calc holder's feature-enabled stream. fetchCashOutBOConfigs runs the whole chain in
 * viewModelScope, and a failure that reaches the outer catch publishes a default CashOutConfigs
 * instead.
 */
package com.elnetia.android.cashoutphase3.relay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SharedPrefs
import cashout.CashOutConfigs
import cashout2.CashOutCalcHolder
import com.elnetia.android.auth.AccountHelper
import com.elnetia.extensions.createParameter
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import commonconfigs.CommonConfigsApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class CashOutRelayViewModel(
    private val cashOutUseCase: CashOutCalcHolder,
    private val commonConfigsUseCase: CommonConfigsApi
) : ViewModel() {

    /**
     * Created with no replay, so a value emitted before a collector subscribes is never seen by
     * that collector.
     */
    private val configsState = MutableSharedFlow<CashOutConfigs>()
    val configsFlow = configsState.asSharedFlow()

    /**
     * Holds the last launched collection so that a repeated call can be skipped while it is still
     * running.
     */
    private var fetchJob: Job? = null

    fun fetchCashOutBOConfigs() {
        // A fetch is still running; don't start another one
        if (fetchJob?.isActive == true && fetchJob?.isCompleted != true) {
            return
        }
        fetchJob = commonConfigsUseCase.fetchCommonConfigs(
            listOf(
                createParameter(CommonConfigsAppId.COMMON, key = CASHOUT_PHASE3_ENABLE),
                createParameter(CommonConfigsAppId.SERVICE_REAL_SPORTS_GAME, key = CASHOUT_PHASE3_API_V2_ENABLE),
                createParameter(CommonConfigsAppId.COMMON, key = JS_CASHOUT_FORMULA_ENABLE)
            )
        ).map { list ->
            var config = CashOutConfigs()
            // Every returned key is written to preferences under its own name, including the API
            // v2 flag, which never reaches the config object.
            list.commonConfigsResponses.forEach { response ->
                val isOn = response.configValueAsBool(false)
                SharedPrefs.putBoolean(
                    "elnetia",
                    response.configKey,
                    isOn
                )
                // Only these two keys change the config; any other key leaves its fields at their
                // defaults.
                when (response.configKey) {
                    CASHOUT_PHASE3_ENABLE -> config = config.copy(isPhase3Enable = isOn)
                    JS_CASHOUT_FORMULA_ENABLE -> config = config.copy(isJSFormulaEnable = isOn)
                }
            }
            config
        }.flatMapMerge { config ->
            if (config.isJSFormulaEnable && AccountHelper.getInstance().isLogin) {
                // Each value from the feature stream produces a new config, so observers may get
                // several emissions from one fetch.
                fetchCashOutCalcData().map { j -> config.copy(isFeatureEnabled = j) }
            } else {
                // In this branch exactly one config is emitted, with isFeatureEnabled left at its
                // default.
                flow<CashOutConfigs> {
                    emit(config)
                }
            }

        }.onEach {
            Timber.tag("SB_CASHOUT_CALC")
                .d(
                    "[CashOut configs]" +
                            "\nisPhase3Enable: %s" +
                            "\nisJSFormulaEnable: %s" +
                            "\nisFeatureEnabled: %s",
                    it.isPhase3Enable, it.isJSFormulaEnable, it.isFeatureEnabled
                )
            configsState.emit(it)
        }.catch {
            // Emitting a default config means observers still receive a value after a failure.
            configsState.emit(CashOutConfigs())
            Timber.tag("SB_CASHOUT_CALC")
                .d("Fetch CashOut BO configs failed: $it")
        }.launchIn(viewModelScope)
    }

    /**
     * An error in the feature stream becomes a single false, so the outer chain goes on with
     * isFeatureEnabled false instead of reaching its own catch.
     */
    private fun fetchCashOutCalcData() =
        cashOutUseCase.observeFeatureEnabled().catch {
            Timber.tag("SB_CASHOUT_CALC")
                .d("Fetch CashOutCalcData Failed: $it")
            emit(false)
        }

    companion object {
        private const val CASHOUT_PHASE3_ENABLE = "cashout_phase3_enabled"
        private const val CASHOUT_PHASE3_API_V2_ENABLE = "cashout_phase3_api_v2_enabled"
        private const val JS_CASHOUT_FORMULA_ENABLE = "js_cashout_formula_enabled"
    }
}
