/*
 * Exposes password login as LiveData of Result. Loading is emitted first, each repository response
 * becomes Success, and any exception thrown in the flow becomes Failure instead of reaching the
 * observer.
 */
package com.elnetia.plugin.sportydesk.viewmodel

import international.repo.InternationalAccountApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.LoginResponse
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SportyDeskViewModel(
    private val repo: InternationalAccountApi,
) : ViewModel() {

    fun login(email: String, pwd: String): LiveData<Result<BaseResponse<LoginResponse>>> {
        // Collection starts when the returned LiveData gains an active observer and runs in the
        // ViewModel's coroutine context.
        return repo.loginWithPassword(email, pwd)
            .map<BaseResponse<LoginResponse>, Result<BaseResponse<LoginResponse>>> { Result.Success(it) }
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
    }
}
