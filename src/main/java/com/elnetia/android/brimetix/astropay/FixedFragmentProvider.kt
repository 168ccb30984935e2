/*
 * Returns the same fragment on every call and never creates a new one.
 */
package com.elnetia.android.brimetix.astropay

import androidx.fragment.app.Fragment

class FixedFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
