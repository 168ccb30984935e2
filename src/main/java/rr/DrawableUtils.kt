package rr

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {
    /** A copy of the drawable tinted with the colour; the app's shared drawable stays as it is. */
    @JvmStatic
    fun getTintedDrawable(context: Context, @DrawableRes resId: Int, @ColorInt tint: Int): Drawable? =
        ContextCompat.getDrawable(context, resId)?.mutate()?.let { d ->
            DrawableCompat.wrap(d).also { DrawableCompat.setTint(it, tint) }
        }
}
