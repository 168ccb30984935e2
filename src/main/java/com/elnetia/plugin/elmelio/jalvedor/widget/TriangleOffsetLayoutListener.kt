package com.elnetia.plugin.elmelio.jalvedor.widget

import android.view.ViewTreeObserver
import android.widget.CheckBox
import app.binding.JalvedorFooterBinding
import app.ui.util.ViewUtils
import com.elnetia.extensions.visible

/**
 * A one-shot layout listener. After the next layout it shows the indicator if the box is enabled
 * and checked, and points the triangle at the box's screen x plus 14dp. It then unregisters
 * itself.
 */
private class TriangleOffsetLayoutListener(
    val box: CheckBox,
    val binding: JalvedorFooterBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // This only ever makes the indicator visible; it never hides it.
        if (box.isEnabled
            && box.isChecked
        ) {
            binding.indicatorLayout.visible()
        }

        val loc = IntArray(2)
        box.getLocationOnScreen(loc)

        binding.indicatorLayout.setTriangleOffset(
            loc[0] + ViewUtils.dpToPx(
                box.context,
                14
            )
        )

        // NOTE: One-time binding
        box.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
