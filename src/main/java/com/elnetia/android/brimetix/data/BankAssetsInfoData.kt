package com.elnetia.android.brimetix.data

/**
 * bank 资产信息
 */
data class BankAssetsInfoData(
    val assetTypeList: List<AssetsTypeData>?,
)
