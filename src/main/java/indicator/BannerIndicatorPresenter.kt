package indicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.view.View
import app.ui.util.ViewUtils

/**
 * The page dots under a banner pager: one dot per page, the selected one stands out. The grey
 * version draws the dots in greys (for light backgrounds), else in white.
 */
class BannerIndicatorPresenter(private val context: Context) {
    private val dots = LinearLayout(context)
    private var grey = false
    private var selected = 0

    val indicatorView: View get() = dots

    var count: Int = 0
        set(value) {
            field = value
            dots.removeAllViews()
            val size = ViewUtils.dpToPx(context, 6)
            repeat(value) {
                dots.addView(View(context), LinearLayout.LayoutParams(size, size).apply { marginStart = size / 2; marginEnd = size / 2 })
            }
            paint()
        }

    fun setGreyVersion(grey: Boolean) {
        this.grey = grey
        paint()
    }

    fun onPageSelected(position: Int) {
        selected = position
        paint()
    }

    private fun paint() {
        for (i in 0 until dots.childCount) {
            val on = i == selected
            val color = when {
                grey && on -> 0xFF5F6470.toInt()
                grey -> 0xFFD3D6DC.toInt()
                on -> 0xFFFFFFFF.toInt()
                else -> 0x80FFFFFF.toInt()
            }
            dots.getChildAt(i).background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
        }
    }
}
