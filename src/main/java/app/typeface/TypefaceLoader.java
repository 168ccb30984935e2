package app.typeface;

import com.airbnb.lottie.model.MutablePair;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the fonts assets folder and caches them by name and by name + style.
 * The bold and italic flags named in the style are applied to the loaded typeface.
 */
public class TypefaceLoader {
    // Cache typeface + style combinations so we don't have to re-allocate on the heap if we don't have to.
    private final MutablePair<String> fontKey = new MutablePair<>();
    /**
     * Lookups reuse the single fontKey instance instead of allocating a key per call.
     */
    private final Map<MutablePair<String>, Typeface> styledTypefaces = new HashMap<>();
    // Cache typefaces by name on their own so that they can be used by different styles
    private final Map<String, Typeface> fontsByName = new HashMap<>();

    private final AssetManager assets;
    /**
     * Appended to every family name, so "Roboto" is read from fonts/Roboto.ttf.
     */
    private String fileExtension = ".ttf";

    public TypefaceLoader(Drawable.Callback callback, com.airbnb.lottie.FontAssetDelegate lottieDrawable) {
        if (!(callback instanceof View)) {
            // We can't load font assets if the callback isn't a view.
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            // Without a View there is no Context to read assets from, so assets stays null in this
            // case.
            assets = null;
            return;
        }
        assets = ((View) callback).getContext().getAssets();
    }

    public void setLottieDrawable(com.airbnb.lottie.FontAssetDelegate delegate) {
    }

    /**
     * Each family file is read once and kept by name; every style of that family is derived from
     * this cached instance.
     */
    private Typeface loadTypeface(String typefaceName) {
        Typeface typeface = fontsByName.get(typefaceName);
        if (typeface != null) {
            return typeface;
        }

        String path = ("fonts/" + typefaceName + fileExtension);
        Typeface newTypeface = Typeface.createFromAsset(assets, path);
        fontsByName.put(typefaceName, newTypeface);
        return newTypeface;
    }

    /**
     * Flags come from case-sensitive substrings, so "BoldItalic" and "Semi Bold Italic" both give
     * BOLD_ITALIC, "bold" gives NORMAL, and unknown styles fall back to NORMAL.
     */
    private Typeface applyStyle(Typeface typeface, String fontStyle) {
        boolean isItalic = fontStyle.contains("Italic");
        boolean isBold = fontStyle.contains("Bold");
        int typefaceStyle = Typeface.NORMAL;
        if (isItalic && isBold) {
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            typefaceStyle = Typeface.ITALIC;
        } else if (isBold) {
            typefaceStyle = Typeface.BOLD;
        }

        // Reuses the loaded instance when it already carries the requested style, so no extra
        // Typeface is created.
        if (typeface.getStyle() == typefaceStyle) {
            return typeface;
        } else {
            return Typeface.create(typeface, typefaceStyle);
        }
    }

    /**
     * Checks the styled cache first; on a miss it loads the family through the name cache and
     * applies the style. Both caches are plain HashMaps with no locking, so all calls belong on
     * one thread.
     */
    public Typeface getTypeface(String fontFamily, String style) {
        fontKey.set(fontFamily, style);
        Typeface typeface = styledTypefaces.get(fontKey);
        if (typeface != null) {
            return typeface;
        }
        Typeface newTypeface = loadTypeface(fontFamily);
        newTypeface = applyStyle(newTypeface, style);
        styledTypefaces.put(fontKey, newTypeface);
        return newTypeface;
    }
}
