/*
 * A function object that reads the nullable accounts list from AssetData, usable wherever a
 * selector lambda is expected.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.AssetData

internal object AccountsSelector : (AssetData) -> List<AssetData.AccountsBean>? {
    override fun invoke(assetData: AssetData): List<AssetData.AccountsBean>? {
        return assetData.accounts
    }
}
