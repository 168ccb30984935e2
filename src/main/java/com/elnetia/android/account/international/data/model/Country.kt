/*
 * Country entry for dropdowns, exposing its code, icon and name through DropdownData.
 */
package com.elnetia.android.account.international.data.model

data class Country(
    val countryCode: String,
    val countryName: String,
    val countryIcon: String,
    val defaultValue: Boolean = false,
    val currencyVOList: List<Currency>,
    val languageVOList: List<Language>,
    val phoneCountryCode: String? = null
) : DropdownData {
    override val code: String
        get() = countryCode
    override val flag: String
        get() = countryIcon
    override val title: String
        get() = countryName
    /**
     * Declared in the class body, so it is excluded from equals, hashCode and copy, and a copied
     * country starts unselected.
     */
    override var selected: Boolean = false
    override val isDefault: Boolean
        get() = defaultValue
}
