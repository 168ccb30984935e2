package app.resources.misc;

import com.elnetia.android.gp.R;

/** The news rows' image placeholders (drawables), under the names they read them by. */
public final class DimensionRes {
    public static final int IMAGE_SIZE = R.drawable.p20_article_placeholder;
    public static final int articlePlaceholder = R.drawable.p20_article_placeholder;
    public static final int imagePlaceholder = R.drawable.p20_article_placeholder;
    public static final int playIcon = R.drawable.p20_play_icon;

    private DimensionRes() {
    }
}
