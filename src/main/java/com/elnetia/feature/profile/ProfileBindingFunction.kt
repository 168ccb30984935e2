/*
 * Binds an inflated profile view to FragProfileBinding wherever a (View) -> FragProfileBinding
 * function is expected.
 */
package com.elnetia.feature.profile

import android.view.View
import com.elnetia.android.databinding.FragProfileBinding

internal object ProfileBindingFunction : (View) -> FragProfileBinding {
    override fun invoke(p1: View): FragProfileBinding = FragProfileBinding.bind(p1)
}
