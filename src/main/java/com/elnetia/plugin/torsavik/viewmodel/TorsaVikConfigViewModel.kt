/*
 * Exposes configuration to the UI as LiveData fed by flows collected in viewModelScope, and keeps
 * two integer flags in a preference store. The released flag comes from a common-config lookup,
 * and the overall and ticket states come from the repository. None of them load until their fetch
 * or check method is called. Each call starts a new collection that runs until the flow ends,
 * throws, or the view model is cleared. The flag getters read synchronously, and the setters write
 * asynchronously under the same keys.
 */
package com.elnetia.plugin.torsavik.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger
import com.dorrimex.android.common.util.Result
import commonconfigs.CommonConfigsApi
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import com.elnetia.model.commonconfigs.CommonConfigsNamespace
import com.elnetia.model.commonconfigs.CommonConfigsParameter
import app.datastore.PreferenceDataStore
import torsavik.repository.TorsaVikRepo
import torsavik.state.OverAllState
import torsavik.state.TicketConfigState
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

class TorsaVikConfigViewModel(private val torsaVikRepo: TorsaVikRepo,
                                private val dataStore:PreferenceDataStore,
                                private val commonConfigsUseCase: CommonConfigsApi
): ViewModel() {
    companion object

    /**
     * Stays unset until fetchOverAllConfig emits or fails, so observers receive nothing before
     * then.
     */
    private val _overallConfig = MutableLiveData<OverAllState>()
    val overallConfig: LiveData<OverAllState> = _overallConfig
    private val _ticketConfig = MutableLiveData<TicketConfigState>()
    val ticketConfig: LiveData<TicketConfigState>
        get() = _ticketConfig
    //Check One Cut Released
    private val _obrenorReleased = MutableLiveData(false)
    val obreNorReleased: LiveData<Boolean> = _obrenorReleased

    fun checkIvObreNorReleased() {

        // This one parameter object is reused below to pick its own entry out of the response.
        val config = CommonConfigsParameter(
            CommonConfigsAppId.COMMON,
            CommonConfigsNamespace.CONFIG,
            "android_iv_obrenor_released"
        )

        commonConfigsUseCase.fetchCommonConfigsResult(
            listOf(
                config
            )
        )
            .map { result ->
                when (result) {
                    is Result.Loading -> {
                        // Loading is passed through here but then dropped in onEach.
                        Result.Loading
                    }
                    is Result.Success -> {
                        // toBooleanStrictOrNull accepts only the exact strings "true" and "false".
                        // So "True" or "1" becomes null, just like a missing entry or a value of
                        // another type.
                        Result.Success(
                            // the config value may arrive as a Boolean or as its string form
                            when (val value =
                                result.data.getResponse(config)?.configValue) {
                                is Boolean -> value
                                is String -> value.toBooleanStrictOrNull()
                                else -> null
                            }
                        )
                    }
                    is Result.Failure -> {
                        Result.Failure(result.throwable)
                    }
                }
            }
            .onEach { state ->
                when (state) {
                    is Result.Success -> {
                        // A null success leaves the current value unchanged, for example the
                        // initial false.
                        if (state.data != null)
                            _obrenorReleased.value = state.data!!
                    }
                    else -> {}
                }
            }.catch {
                // This only logs. The flow then stops, so obreNorReleased keeps its last value, and
                // Failure results are ignored as well.
                Logger.tag("BO Config Error: $it")
            }
            .launchIn(viewModelScope)
    }
    fun fetchOverAllConfig() {

        torsaVikRepo.overAllConfig()
            .onEach {
                // Every emission replaces the state, so observers see the latest repository value.
                _overallConfig.value = OverAllState.OverAllExist(it)
            }.catch {
                // Any exception ends the collection and reports NotExist, so later repository
                // values are not received.
                _overallConfig.value = OverAllState.OverAllNotExist
            }
            .launchIn(viewModelScope)
    }

    fun fetchTicketConfig() {

        torsaVikRepo.ticketConfig()
            .onEach {
                _ticketConfig.value = TicketConfigState.TicketConfigExist(it)
            }.catch {
                // As with the overall config, an exception stops collection and leaves NotExist as
                // the final state.
                _ticketConfig.value = TicketConfigState.TicketConfigNotExist
            }
            .launchIn(viewModelScope)
    }
    fun getFlexStatus(): Int {
        // runBlocking blocks the calling thread until the store read returns. It returns 2 when
        // the key has never been written.
        return runBlocking {
            return@runBlocking dataStore.getInt("flex_enable_status",2)
        }
    }
    fun getObreNorBetStatus(): Int {
        return runBlocking {
            // Reads the same key that setObreNorBetStatue writes, with the same default of 2.
            return@runBlocking dataStore.getInt("one_cut_enable_statue",2)
        }
    }
    fun setFlexStatus(status:Int) {
        // launch returns at once, so a getFlexStatus call made right after this may still read the
        // previous value.
        viewModelScope.launch {
            dataStore.putInt("flex_enable_status",status)
        }

    }
    fun setObreNorBetStatue(status:Int) {
        viewModelScope.launch {
            dataStore.putInt("one_cut_enable_statue",status)
        }

    }


}
