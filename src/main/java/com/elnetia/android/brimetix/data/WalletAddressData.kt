package com.elnetia.android.brimetix.data

import android.os.Parcelable
import com.elnetia.android.account.international.data.model.DropdownData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A saved crypto withdrawal wallet; the dropdown shows its name and address.
 */
@Parcelize
data class WalletAddressData(
    val walletId: String,
    val name: String?,
    val address: String,
    val currency: String?,
    val status: String?,
    override val isDefault: Boolean,
) : DropdownData, Parcelable {
    override val code: String
        get() = walletId
    override val title: String
        get() = name?.takeIf { it.isNotEmpty() }?.let { "$it - $address" } ?: address
    override val flag: String?
        get() = null
    @IgnoredOnParcel
    override var selected: Boolean = false
}
