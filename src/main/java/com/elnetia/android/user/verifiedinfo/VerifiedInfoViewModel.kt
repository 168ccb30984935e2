/*
 * fetch() publishes Result.Loading at once, then turns each answer the flow emits into a Success
 * or a Failure on the same LiveData.
 */
package com.elnetia.android.user.verifiedinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.verify.api.VerifiedInfoApi
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.VerifiedInfoResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/** The user's verified identity submissions, fetched with the verify token the PIN check returned. */
class VerifiedInfoViewModel(private val api: VerifiedInfoApi) : ViewModel() {
    private val _state = MutableLiveData<Result<List<VerifiedInfoResponse>>>()
    val state: LiveData<Result<List<VerifiedInfoResponse>>> = _state

    fun fetch(token: String) {
        _state.value = Result.Loading
        viewModelScope.launch {
            api.fetchVerifiedInfo(token)
                .catch { _state.value = Result.Failure(it) }
                .collect {
                    // A successful answer with null data becomes an empty list; an unsuccessful
                    // one carries the server message in an IllegalStateException.
                    _state.value = if (it.isSuccessful) Result.Success(it.data.orEmpty())
                    else Result.Failure(IllegalStateException(it.message))
                }
        }
    }
}
