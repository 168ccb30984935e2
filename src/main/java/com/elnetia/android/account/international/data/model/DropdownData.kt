package com.elnetia.android.account.international.data.model

/**
 * An entry of the searchable dropdowns: code identifies it, title is the shown text, flag the icon
 * url (null for none). selected is written in place by the lists that show it.
 */
interface DropdownData {
    val code: String
    val title: String
    val flag: String?
    val isDefault: Boolean
    var selected: Boolean
}
