/*
 * Returns the fragment it was built with, for use as a zero-argument producer.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentSelfGetterCopy(private val fragment: Fragment) :
    Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment = fragment
}
