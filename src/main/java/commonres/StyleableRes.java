/*
 * Re-exports the IconFontView styleable array and its attribute indices from the app's R class
 * under the same names. Each index is a position in the IconFontView array, so it only applies to
 * a TypedArray obtained with that array.
 */
package commonres;

import com.elnetia.android.gp.R;

/**
 * The common widgets' styleable arrays and attribute indices under the names they read them by.
 */
public final class StyleableRes {
    public static final int[] IconFontView = R.styleable.IconFontView;
    public static final int IconFontView_mirror = R.styleable.IconFontView_mirror;
    public static final int IconFontView_strokeColor = R.styleable.IconFontView_strokeColor;
    public static final int IconFontView_strokeWidth = R.styleable.IconFontView_strokeWidth;
    public static final int IconFontView_circleColor = R.styleable.IconFontView_circleColor;
    public static final int IconFontView_shape = R.styleable.IconFontView_shape;
    public static final int IconFontView_shapeColor = R.styleable.IconFontView_shapeColor;
    public static final int IconFontView_rotation = R.styleable.IconFontView_rotation;
}
