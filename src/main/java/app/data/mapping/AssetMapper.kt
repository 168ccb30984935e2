/*
 * Converts two bank asset types into BankInfo by copying the bank code, bank name and icon URL
 * fields one by one.
 */
package app.data.mapping

import app.deposit3.BankInfo
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.BankAsset

/**
 * Both asset shapes map to the same BankInfo.
 */
fun AssetData.AccountsBean.toBankInfo(): BankInfo {
    return BankInfo(
        bankCode = bankCode,
        bankName = bankName,
        bankIconUrl = bankIconUrl
    )
}

fun BankAsset.EntityListBean.toBankInfo(): BankInfo {
    return BankInfo(
        bankCode = bankCode,
        bankName = bankName,
        bankIconUrl = bankIconUrl
    )
}
