package app.torsavik.ticket;

import com.elnetia.android.gp.R;

/** The colours of the Instant Virtuals widgets, by name. */
public final class ColorRes {
    public static final int sub_title_bar_background = R.color.sub_title_bar_background;
    public static final int text_primary = R.color.text_primary;
}
