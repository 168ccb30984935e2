/*
 * Turns an already inflated view into its WithdrawPaymentBinding.
 */
package com.elnetia.android.brimetix.astropay

import android.view.View
import app.binding.WithdrawPaymentBinding

internal val BindingFactory = { v: View -> WithdrawPaymentBinding.bind(v) }
