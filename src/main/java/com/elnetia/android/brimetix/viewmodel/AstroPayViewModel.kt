/*
 * Exposes the repository's payment-method flow as LiveData of Result: Loading first, then Success
 * per response, or Failure on error.
 */
package com.elnetia.android.brimetix.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.AstroPayPaymentMethods
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.brimetix.repo.BrimeTixRepo

class AstroPayViewModel(private val repo: BrimeTixRepo) : ViewModel() {

    /**
     * Each call builds a new LiveData with its own collection of the repository flow.
     */
    fun getPaymentMethods(): LiveData<Result<BaseResponse<AstroPayPaymentMethods>>> {
        return repo.astroPayPaymentMethods()
            .map<BaseResponse<AstroPayPaymentMethods>, Result<BaseResponse<AstroPayPaymentMethods>>> {
                Result.Success(it)
            }
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    companion object
}
