/*
 * Reports measured content for the current bet type and selection count after a layout pass.
 */
package com.elnetia.plugin.torsavik.fragment

import android.view.ViewTreeObserver
import com.elnetia.android.databinding.IwqkLayoutJalvedorBinding

class JalveDorFragmentLayoutListener(
    private val binding: IwqkLayoutJalvedorBinding,
    private val fragment: JalveDorFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first makes the report run once per registration, not on every later
        // layout.
        binding.jalvedorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val selectionCount = fragment.viewModel.selectionCount
        fragment.layoutListener?.onContentMeasured(fragment.betType, fragment.measureContent(selectionCount))
    }
}
