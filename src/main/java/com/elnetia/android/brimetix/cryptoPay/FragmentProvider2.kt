/*
 * Wraps one fragment in a zero-argument function that returns that same fragment on every call.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider2(
    private val fragment: Fragment
) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment {
        return this.fragment
    }
}
