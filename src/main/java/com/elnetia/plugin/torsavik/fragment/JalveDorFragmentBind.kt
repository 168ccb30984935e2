/*
 * Exposes the generated binding's bind as a function that turns a root view into its binding.
 */
package com.elnetia.plugin.torsavik.fragment

import android.view.View
import com.elnetia.android.databinding.IwqkLayoutJalvedorBinding

internal object JalveDorFragmentBind : (View) -> IwqkLayoutJalvedorBinding {
    override fun invoke(view: View) = IwqkLayoutJalvedorBinding.bind(view)
}
