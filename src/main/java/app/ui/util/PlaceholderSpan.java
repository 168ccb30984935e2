package app.ui.util;

import android.content.Context;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;

/**
 * Draws a drawable in place of the character it covers, sitting on the text baseline.
 */
public class PlaceholderSpan extends ImageSpan {

    public PlaceholderSpan(Context context, @DrawableRes int drawableRes) {
        super(context, drawableRes, ALIGN_BASELINE);
    }
}
