/*
 * Function object that builds a new NoResultDropdownItem from the stored context on each invoke.
 */
package com.elnetia.android.brimetix.viewmodel

import android.content.Context

internal class NoResultDropdownFactory(
    private val context: Context
) : () -> NoResultDropdownItem {
    override fun invoke(): NoResultDropdownItem {
        return NoResultDropdownItem(context)
    }
}
