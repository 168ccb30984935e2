package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object ResourceUtil {
    /** The drawable tinted with the colour (a copy, so other users of the resource keep theirs). */
    fun convert2Tinted(context: Context, @DrawableRes resId: Int, @ColorInt color: Int): Drawable? =
        ContextCompat.getDrawable(context, resId)?.mutate()?.let { d ->
            DrawableCompat.wrap(d).also { DrawableCompat.setTint(it, color) }
        }
}
