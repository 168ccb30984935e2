package app.resources.misc;

import com.elnetia.android.gp.R;

/** The news rows' image placeholders (drawables), under the names they read them by. */
public final class DimensionRes {
    /**
     * Despite its name, IMAGE_SIZE holds a drawable id, not a dimension. It points to the same
     * placeholder as articlePlaceholder and imagePlaceholder.
     */
    public static final int IMAGE_SIZE = R.drawable.p20_article_placeholder;
    public static final int articlePlaceholder = R.drawable.p20_article_placeholder;
    public static final int imagePlaceholder = R.drawable.p20_article_placeholder;
    public static final int playIcon = R.drawable.p20_play_icon;
    /**
     * The video controls' icons for fullscreen and volume.
     */
    public static final int ic_fullscreen_enter = R.drawable.ic_fullscreen_enter;
    public static final int ic_fullscreen_exit = R.drawable.ic_fullscreen_exit;
    public static final int ic_volume_muted = R.drawable.ic_volume_off;
    public static final int ic_volume_on = R.drawable.ic_volume_on;

    private DimensionRes() {
    }
}
