/*
 * Adapts a Pix key type pair to DropdownData: code returns key, title returns value, flag is
 * always empty, and selected starts false.
 */
package com.elnetia.android.brimetix.velrivio.data

import com.elnetia.android.account.international.data.model.DropdownData

data class PixKeyTypeItem(
    override val isDefault: Boolean,
    val key: String,
    val value: String
) : DropdownData {
    override var selected = false

    override val `flag`: String
        get() = ""

    override val code: String
        get() = key

    override val title: String
        get() = value
}
