package com.elnetia.android.brimetix.cryptoPay

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the view model owner
class OwnerFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    /**
     * Returns the constructor's fragment on every call; nothing is created.
     */
    override fun invoke(): Fragment = fragment
}
