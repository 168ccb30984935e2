/*
 * Placeholder dropdown entry whose title is the localized no results string; its code is empty and
 * its flag null.
 */
package com.elnetia.android.brimetix.viewmodel

import android.content.Context
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.gp.R

internal class NoResultDropdownItem(context: Context) : DropdownData {

    override val code: String
        get() = ""
    override val flag: String?
        get() = null
    /**
     * Resolved once at construction, so the item keeps this text even if the locale changes later.
     */
    override val title: String =
        context.getString(R.string.register_login_int__no_results_available)
    override var selected: Boolean = false
    override val isDefault: Boolean = false
}
