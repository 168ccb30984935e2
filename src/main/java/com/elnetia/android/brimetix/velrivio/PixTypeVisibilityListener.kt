package com.elnetia.android.brimetix.velrivio

import android.view.View
import app.binding.PixWithdrawBinding
import dropdown.OnVisibilityChangedListener

internal class PixTypeVisibilityListener(
    private val binding: PixWithdrawBinding,
) : OnVisibilityChangedListener {

    override fun onPixTypeVisibilityChanged(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden popup takes no layout space.
        binding.popupPixType.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
