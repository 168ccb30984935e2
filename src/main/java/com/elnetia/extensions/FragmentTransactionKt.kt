/*
 * Shows a dialog fragment under a tag only if no fragment with that tag exists yet.
 */
package com.elnetia.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun DialogFragment.addFragmentOnce(
    supportFragmentManager: FragmentManager,
    tag: String,
) {

    if (supportFragmentManager.findFragmentByTag(tag) != null) return

    val transaction = supportFragmentManager.beginTransaction()
    transaction.add(this, tag)
    // Allowing state loss lets the add go through after state is saved, but it may not survive a
    // restore.
    transaction.commitAllowingStateLoss()
}
