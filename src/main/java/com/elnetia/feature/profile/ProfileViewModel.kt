package com.elnetia.feature.profile

import androidx.lifecycle.ViewModel
import com.dorrimex.android.core.model.account.BVNStatus
import com.elnetia.android.auth.AccountHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Loads the signed-in person's profile: the account the app keeps and its details from the server. */
class ProfileViewModel : ViewModel() {
    private val loading = MutableStateFlow(false)
    private val mutableState = MutableStateFlow<ProfileUiState>(ProfileUiState.Loading)
    val state: StateFlow<ProfileUiState> = mutableState
    val events = MutableSharedFlow<Int>()
    val bvnStatus = MutableStateFlow(BVNStatus(-1))

    fun loadingFlow(): Flow<Boolean> = loading

    fun refresh() {
        val account = AccountHelper.getInstance()
        if (!account.isLogin()) {
            mutableState.value = ProfileUiState.Error
            return
        }
        // The account's details (its phone and verified NIN too) as the server holds them now.
        account.loadAccountInfo { details, _, _ ->
            val info = ProfileAccountInfo(account.getLastNickName(""), details?.phone ?: account.phoneNumber.orEmpty(), false, false)
            mutableState.value = ProfileUiState.Success(info, account.avatarUrl, details?.nin, details?.nin, true)
        }
    }
}
