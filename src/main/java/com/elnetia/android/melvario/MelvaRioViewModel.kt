package com.elnetia.android.melvario

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch

/**
 * Reads the Sporty PIN status for a deposit or a withdrawal through the repository.
 */
@HiltViewModel
class MelvaRioViewModel @Inject constructor(
    private val repository: PinStatusRepository,
) : ViewModel() {

    /** Emits Loading, then Success with the server's answer or Failure with the error. */
    fun getPINStatus(target: PinOperation): LiveData<Result<BaseResponse<WithdrawalPinStatusInfo>>> = liveData {
        emit(Result.Loading)
        repository.getPINStatus(target)
            .catch { emit(Result.Failure(it)) }
            .collect { emit(Result.Success(it)) }
    }
}
