package com.velravio.fruithunt.views

import androidx.fragment.app.Fragment

/**
 * Producer that returns the one fragment it was given on every call.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
