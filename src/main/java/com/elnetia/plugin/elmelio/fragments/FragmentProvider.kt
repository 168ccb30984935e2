/*
 * A producer that returns the same fragment instance on every call.
 */
package com.elnetia.plugin.elmelio.fragments

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
