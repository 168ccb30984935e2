/*
 * Forwards state changes to the fragment and ignores the browserShow flag, while cancellation does
 * nothing.
 */
package com.elnetia.plugin.torsavik.fragment

import callback.StateCallback

class JalveDorFragmentCallback(private val fragment: JalveDorFragment) : StateCallback {
    override fun onStateChanged(browserShow: Boolean) = fragment.handleStateChanged()
    override fun onCancel() = Unit
}
