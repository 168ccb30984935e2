/*
 * Handles a one-shot CPF validation request by passing each result to the fragment's
 * handleNetworkResult, with a CpfValidateCallback as the success action.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.dorrimex.android.common.util.Result
import com.elnetia.android.brimetix.data.CPFValidateResult

internal class CpfResultObserver(
    private val liveData: LiveData<Result<CPFValidateResult>>,
    private val owner: LifecycleOwner,
    private val fragment: PixDepositFragment,
) : (Result<CPFValidateResult>) -> Unit {

    override fun invoke(result: Result<CPFValidateResult>) {
        handleCpfState(result)
    }

    private fun handleCpfState(result: Result<CPFValidateResult>) {
        fragment.handleNetworkResult(result, onSuccessAction = CpfValidateCallback(fragment))
        // Loading keeps observing; any other result removes every observer this owner has on the
        // LiveData.
        if (result !is Result.Loading) {
            liveData.removeObservers(owner)
        }
    }
}
