/*
 * Currency entry for dropdowns, using its icon as the flag and keeping the selected flag outside
 * equality.
 */
package com.elnetia.android.account.international.data.model

data class Currency(
    override val code: String,
    override val isDefault: Boolean,
    val name: String,
    val icon: String = "",
    val type: String = "FIAT",
    val displayOrder: Int
) : DropdownData {
    override val flag: String
        get() = icon
    /**
     * For code "EUR" and name "Euro", the title is "EUR - Euro".
     */
    override val title: String
        get() = "$code - $name"
    override var selected: Boolean = false
}
