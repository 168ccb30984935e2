package com.elnetia.android.brimetix.data

import com.elnetia.android.account.international.data.model.DropdownData

/**
 * A saved crypto withdrawal wallet; the dropdown shows its name and address.
 */
data class WalletAddressData(
    val walletId: String,
    val name: String?,
    val address: String,
    val currency: String?,
    val status: String?,
    override val isDefault: Boolean,
) : DropdownData {
    override val code: String
        get() = walletId
    override val title: String
        get() = name?.takeIf { it.isNotEmpty() }?.let { "$it - $address" } ?: address
    override val flag: String?
        get() = null
    override var selected: Boolean = false
}
