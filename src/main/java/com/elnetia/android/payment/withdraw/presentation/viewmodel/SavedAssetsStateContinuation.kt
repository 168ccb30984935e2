package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.AssetData
import mapping.toAccountBankInfo
import util.mask.MaskUtils

// Drops a selection that is no longer saved and preselects the first saved account when nothing is entered yet.
internal fun WithdrawBankViewModel.onSavedAssetsState(
    state: Result<List<AssetData.AccountsBean>>,
) {
    // Loading and error results leave the current selection untouched.
    val accounts = (state as? Result.Success)?.data ?: return
    val selected = mutableSelectedSavedAccount.value
    if (selected != null && !accounts.contains(selected)) {
        clearSelectedAccount()
    }
    val first = accounts.firstOrNull() ?: return
    // Fills in only when no bank is chosen and nothing is typed, so the user's own input is never
    // overwritten.
    if (mutableSelectedBank.value == null && mutableAccountText.value.isEmpty()) {
        mutableSelectedBank.value = first.toAccountBankInfo()
        mutableAccountText.value = MaskUtils.instance.maskHead(first.accountNumber)
        mutableSelectedSavedAccount.value = first
    }
}
