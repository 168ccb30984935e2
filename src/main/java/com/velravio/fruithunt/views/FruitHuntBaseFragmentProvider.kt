/*
 * Function object that hands back the same stored Fragment on every call.
 */
package com.velravio.fruithunt.views

import androidx.fragment.app.Fragment

class FruitHuntBaseFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
