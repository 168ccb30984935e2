package com.elnetia.android.brimetix.velrivio

import android.view.View
import com.elnetia.android.databinding.FragmentPixWithdrawBinding

/**
 * Function object that binds an already inflated view to FragmentPixWithdrawBinding.
 */
internal object PixWithdrawBinder : (View) -> FragmentPixWithdrawBinding {
    override fun invoke(view: View): FragmentPixWithdrawBinding = FragmentPixWithdrawBinding.bind(view)
}
