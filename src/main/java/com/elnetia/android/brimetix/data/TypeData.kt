package com.elnetia.android.brimetix.data

/**
 * One payment type tab ("Pix", "Crypto", ...) with its channels.
 */
data class TypeData(
    val type: String,
    val name: String,
    val channels: List<ChannelData>?
)
