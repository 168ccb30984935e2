package app.scrollbar

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import k5.c_2
import k5.d_2

object DrawableRepeater {

    /**
     * From P on, only a d_2 wrapping an AnimatedImageDrawable is changed; below P, only a c_2. Any
     * other drawable returns unchanged.
     */
    fun setRepeatCount(drawable: Drawable, count: Int) {
        val actualDrawable = if (SDK_INT >= Build.VERSION_CODES.P) {
            val coilDrawable = drawable as? d_2 ?: return
            coilDrawable.a() as? AnimatedImageDrawable ?: return
        } else {
            drawable as? c_2 ?: return
        }

        if (SDK_INT >= Build.VERSION_CODES.P) {
            (actualDrawable as AnimatedImageDrawable).repeatCount = count
        } else {
            return (actualDrawable as c_2).e(count)
        }

    }
}
