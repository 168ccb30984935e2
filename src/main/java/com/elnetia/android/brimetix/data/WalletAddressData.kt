package com.elnetia.android.brimetix.data

import android.os.Parcelable
import com.elnetia.android.account.international.data.model.DropdownData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A saved crypto withdrawal wallet; the dropdown shows its name (flag) and address (title), as
 * CurrencyDropdownAdapter hands them (title, flag, code) to the wallet editor as address, name and id.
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
        get() = address
    override val flag: String?
        get() = name
    @IgnoredOnParcel
    override var selected: Boolean = false
}
