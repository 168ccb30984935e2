/*
 * Holds one asset's numeric id with nullable account, bank and phone details; only id is non-null,
 * so readers must handle missing strings.
 */
package com.elnetia.android.brimetix.data

data class AssetData(
    val id: Int,
    val name: String?,
    /** account number */
    val accountNumber: String?,
    val accountName: String?,
    val bankCode: String?,
    val bankName: String?,
    /** url 地址 */
    val bankIconUrl: String?,
    /** phone number */
    val phoneNo: String?,
    val channel: String?,
    val assetNumber: String?
)
