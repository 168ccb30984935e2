/*
 * Returns the same fragment it was built with on every call.
 */
package com.velravio.chat.views

import androidx.fragment.app.Fragment

class ThisFragmentProducer(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
