/*
 * Exposes the held fragment as a no-argument function that returns that instance.
 */
package app.viewmodel

import androidx.fragment.app.Fragment

class FragmentHolderCopy(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
