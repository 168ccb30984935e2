package app.scrollbar

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import coil.drawable.MovieDrawable
import coil.drawable.ScaleDrawable

object DrawableRepeater {

    /**
     * From P on, only a ScaleDrawable wrapping an AnimatedImageDrawable is changed; below P, only a MovieDrawable. Any
     * other drawable returns unchanged.
     */
    fun setRepeatCount(drawable: Drawable, count: Int) {
        val actualDrawable = if (SDK_INT >= Build.VERSION_CODES.P) {
            val coilDrawable = drawable as? ScaleDrawable ?: return
            coilDrawable.child as? AnimatedImageDrawable ?: return
        } else {
            drawable as? MovieDrawable ?: return
        }

        if (SDK_INT >= Build.VERSION_CODES.P) {
            (actualDrawable as AnimatedImageDrawable).repeatCount = count
        } else {
            return (actualDrawable as MovieDrawable).setRepeatCount(count)
        }

    }
}
