/*
 * Wraps the list of per-speed fee options; the list itself may be null.
 */
package com.elnetia.android.brimetix.data

data class CryptoFeeListData(val fees: List<CryptoFeeData>?)
