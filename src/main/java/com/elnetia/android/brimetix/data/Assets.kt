/*
 * Pairs a channel's id and names with an optional AssetData detail and an optional editable flag.
 */
package com.elnetia.android.brimetix.data

data class Assets(
    val channelId: Int,
    val channelName: String?,
    val providerName: String?,
    val detail: AssetData?,
    val editable: Boolean?
)
