/*
 * Returns the constructor's fragment on every call and never creates a new one.
 */
package com.elnetia.android.brimetix.astropay

import androidx.fragment.app.Fragment

class FragmentProvider2(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
