package com.elnetia.android.account.international.data.model

/**
 * A language a country offers at sign-up. lcid is the locale code the app switches to.
 */
data class Language(
    override val code: String,
    val lcid: String,
    val name: String,
    val icon: String = "",
    val defaultValue: Boolean = false
) : DropdownData {
    override val flag: String
        get() = icon
    override val title: String
        get() = name
    override val isDefault: Boolean
        get() = defaultValue
    override var selected: Boolean = false
}
