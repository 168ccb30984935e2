/*
 * Returns the fragment it was given, as a view model owner.
 */
package com.velravio.spindabottle.views

import androidx.fragment.app.Fragment

class ViewModelOwnerProvider2(
    private val fragment: Fragment
) : () -> Fragment{
    override fun invoke(): Fragment {
        return fragment
    }
}
