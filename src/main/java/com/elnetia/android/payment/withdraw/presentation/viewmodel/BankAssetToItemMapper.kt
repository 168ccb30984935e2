/*
 * Converts every entity of a BankAsset into a BankInfo, keeping list order; an empty entityList
 * yields an empty list.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.BankAsset
import app.deposit3.BankInfo
import app.data.mapping.toBankInfo

internal object BankAssetToItemMapper : (BankAsset) -> List<BankInfo> {
    override fun invoke(bankAsset: BankAsset): List<BankInfo> {
        return bankAsset.entityList.map { it.toBankInfo() }
    }
}
