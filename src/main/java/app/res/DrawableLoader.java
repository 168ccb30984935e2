package app.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads a drawable resource the compat way (vector drawables included).
 */
public final class DrawableLoader {
    @Nullable
    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
