package app.res.values;

import com.elnetia.android.gp.R;

/**
 * Default style attributes of the app's widgets (0: no theme attribute).
 */
public final class Defaults {
    public static final int defStyleAttr = 0;
    public static final int hintViewStyle = R.attr.hintViewStyle;
    public static final int loadingViewStyle = R.attr.loadingViewStyle;
    public static final int progressButtonStyle = R.attr.progressButtonStyle;
}
