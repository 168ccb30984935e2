package com.elnetia.android.brimetix.velrivio

import android.view.View
import app.binding.PixWithdrawBinding

/**
 * Function object that binds an already inflated view to PixWithdrawBinding.
 */
internal object PixWithdrawBinder : (View) -> PixWithdrawBinding {
    override fun invoke(view: View): PixWithdrawBinding = PixWithdrawBinding.bind(view)
}
