/*
 * Returns the same fragment it was built with, on every call.
 */
package com.velravio.fruithunt.views

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(private val f: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = f
}
