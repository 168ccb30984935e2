package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

import resources.DrawableLoader;

/**
 * Tints drawables, given either directly or by resource id, with one color or a ColorStateList.
 * Each drawable is mutated first so the tint does not reach other drawables that share its state.
 * On SDK 22 and up it is tinted in place. On SDK 21 and below it is wrapped and the wrapper is
 * tinted, so callers must use the returned object. A null drawable is returned as null, and any
 * exception also gives null.
 */
public class DrawableTint {
    public static Drawable tintResource(Context context, int resId, int color) {
        return tintDrawable(context, DrawableLoader.getDrawable(context, resId), color);
    }

    public static Drawable tintDrawable(Context context, Drawable drawable, int color) {
        try {
            if (drawable != null) {
                drawable.mutate();
                // The check is strictly greater than 21, so API 21 itself takes the wrapping
                // branch.
                if (Build.VERSION.SDK_INT > 21) {
                    DrawableCompat.setTint(drawable, color);
                } else {
                    // Older platforms need a wrapped drawable for tinting
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable, color);
                }
            }
            return drawable;
        } catch (Exception ex) {
            return null;
        }
    }

    public static Drawable tintResource(Context context, int resId, ColorStateList colorStateList) {
        return tintDrawable(context, DrawableLoader.getDrawable(context, resId), colorStateList);
    }

    public static Drawable tintDrawable(Context context, Drawable drawable, ColorStateList colorStateList) {
        try {
            if (drawable != null) {
                drawable.mutate();
                // Same version split as the single-color method; only the tint call differs.
                if (Build.VERSION.SDK_INT > 21) {
                    DrawableCompat.setTintList(drawable, colorStateList);
                } else {
                    // Older platforms need a wrapped drawable for tinting
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTintList(drawable, colorStateList);
                }
            }
            return drawable;
        } catch (Exception ex) {
            return null;
        }
    }
}
