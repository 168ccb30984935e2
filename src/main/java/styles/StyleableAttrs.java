package styles;

import com.elnetia.android.gp.R;

/**
 * Styleable arrays read by index: loading views (0: progress colour), keyboard view (0: big keys,
 * 1: show the upper spacer), capped lists (0: the maximum height).
 */
public final class StyleableAttrs {
    public static final int[] LOADING_VIEW = R.styleable.LoadingView;
    public static final int[] loadingViewAttrs = R.styleable.LoadingView;
    public static final int[] keyboardViewAttrs = R.styleable.KeyboardView;
    public static final int[] maxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;
}
