/*
 * Gives back the fragment supplied at construction each time it's invoked.
 */
package com.velravio.redblack.views.fragments

import androidx.fragment.app.Fragment

internal class ViewModelFragmentProvider5(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
