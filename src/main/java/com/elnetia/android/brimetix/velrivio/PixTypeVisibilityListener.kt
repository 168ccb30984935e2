/*
 * Mirrors the dropdown's visibility on the popupPixType view, using GONE rather than INVISIBLE so
 * the hidden popup takes no layout space.
 */
package com.elnetia.android.brimetix.velrivio

import android.view.View
import app.binding.PixWithdrawBinding
import dropdown.DropdownVisibilityListener

internal class PixTypeVisibilityListener(
    private val binding: PixWithdrawBinding,
) : DropdownVisibilityListener {

    override fun onVisibilityChanged(isVisible: Boolean) {
        binding.popupPixType.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
