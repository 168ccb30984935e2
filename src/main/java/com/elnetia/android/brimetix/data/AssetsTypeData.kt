/*
 * Groups an optional list of Assets under a nullable integer asset type.
 */
package com.elnetia.android.brimetix.data

data class AssetsTypeData(
    val assetType: Int?,
    val assets: List<Assets>?
)
