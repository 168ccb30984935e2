/*
 * Fetches market groups from the repository for a request and product type, and publishes the
 * outcome through results as Loading, Success or Failure. Each call to getBelvaDorData cancels the
 * previous collection and starts a new one in viewModelScope, so only the latest request writes to
 * results.
 */
package com.elnetia.plugin.elmelio.belvador

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.belvador.data.MarketGroupData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.elmelio.repo.ElmeLioRepo

class BelvaDorViewModel(private val repository: ElmeLioRepo) : ViewModel() {
    companion object

    private var fetchJob: Job? = null

    private val mutableResults = MutableLiveData<Result<List<MarketGroupData>>>()

    val results: LiveData<Result<List<MarketGroupData>>> = mutableResults

    fun getBelvaDorData(request: String, productType: String) {
        // Without this cancel, an older request could still emit and overwrite the newer one's
        // value.
        fetchJob?.cancel()
        fetchJob = repository
            .getBelvaDor(request, productType)
            // Keep only the market dicts that are flagged for display.
            .map<BaseResponse<List<MarketGroupData?>?>?, Result<List<MarketGroupData>>> {
                // A null response or null data throws here, and because catch sits below map it
                // becomes Result.Failure. Null groups are dropped.
                Result.Success(it!!.data!!.filterNotNull().map { group ->
                    group.copy(marketGroupDicts = group.marketGroupDicts.filter { dict -> dict.isDisplay == true })
                })
            }
            .onEach { mutableResults.value = it }
            .onStart { mutableResults.value = Result.Loading }
            .catch { e -> mutableResults.value = Result.Failure(e) }
            .launchIn(viewModelScope)
    }
}
