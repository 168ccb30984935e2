/*
 * Returns the fragment it was built with on every call and never creates a new one.
 */
package com.velravio.lorritec.views

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class LorriTecFragmentFragmentProvider3(val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
