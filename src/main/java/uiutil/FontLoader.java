package uiutil;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a font from the app's assets once and hands out the same Typeface afterwards.
 */
public final class FontLoader {

    private static final Map<String, Typeface> cache = new HashMap<>();

    private FontLoader() {
    }

    /** The typeface of the asset file; a missing file throws, as Typeface.createFromAsset does. */
    public static synchronized Typeface load(Context context, String assetName) {
        Typeface typeface = cache.get(assetName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            cache.put(assetName, typeface);
        }
        return typeface;
    }
}
